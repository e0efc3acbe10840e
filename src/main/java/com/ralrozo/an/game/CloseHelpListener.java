package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Close button of the help popup (mode 6): switches the main game screen back to mode 5.
 */
final class CloseHelpListener implements ClickListener {
	
	/**
	 * The owner view is kept but not read; the click only changes the mode.
	 */
	final PackSelectView owner;
	
	CloseHelpListener(PackSelectView value) {
		owner = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.setMode(5);
	}

}
