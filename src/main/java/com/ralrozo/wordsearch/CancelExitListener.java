/*
 * Click handler for the exit dialog's cancel button; clearing the shared flag makes drawing and
 * touch handling leave the dialog.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class CancelExitListener implements ClickListener {

	@Override
	public final void onClick(Sprite s) {
		CrossPromo.exitShowing = false;
		ScreenBase.overlayHelper.isShowing();
	}

}
