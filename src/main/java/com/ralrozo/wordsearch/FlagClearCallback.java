/*
 * Click handler that clears PackSelectView.unlockRequested and then closes the overlay held by
 * ScreenBase.overlayHelper, leaving the owning view untouched.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class FlagClearCallback implements ClickListener {
	final WordSearchView owner;

	FlagClearCallback(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image) {
		PackSelectView.unlockRequested = false;
		ScreenBase.overlayHelper.close();
	}

}
