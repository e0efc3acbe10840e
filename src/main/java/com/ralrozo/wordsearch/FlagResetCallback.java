/*
 * Click handler that clears PackSelectView.removeAdsDialogVisible and then closes the overlay held
 * by ScreenBase.overlayHelper, leaving the owning view untouched.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class FlagResetCallback implements ClickListener{
	final WordSearchView owner;

	FlagResetCallback(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image) {
		PackSelectView.removeAdsDialogVisible = false;
		ScreenBase.overlayHelper.close();
	}

}
