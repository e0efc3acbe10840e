/*
 * Click handler that clears WordSearchView's static showCongratsDialog flag, then resets the
 * owning view's congrats dialog.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ClearNotifyCallback implements ClickListener {
	final WordSearchView owner;

	ClearNotifyCallback(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image) {
		WordSearchView.showCongratsDialog = false;
		owner.congratsDialog.reset();
	}
}
