/*
 * Click handler that resets the sign-in dialog, clears showSignInPrompt and closes the shared
 * overlay; unlike SignInButtonListener it does not refresh ads.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class SignInCloseListener implements ClickListener{
	final WordSearchView owner;

	SignInCloseListener(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image) {
		WordSearchView.signInDialog.reset();
		WordSearchView.showSignInPrompt = false;
		ScreenBase.overlayHelper.close();
	}
}
