/*
 * Click handler that resets the sign-in dialog, clears showSignInPrompt, refreshes ads when
 * ScreenBase has an ad helper, and closes the shared overlay.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class SignInButtonListener implements ClickListener{
	final WordSearchView owner;

	SignInButtonListener(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image) {
		WordSearchView.signInDialog.reset();
		WordSearchView.showSignInPrompt = false;
		// getAdHelper can return null, and then the refresh is skipped.
		if(ScreenBase.getAdHelper() != null) {
			ScreenBase.getAdHelper().refresh();
		}
		ScreenBase.overlayHelper.close();
	}

}
