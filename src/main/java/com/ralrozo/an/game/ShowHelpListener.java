package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Help button: opens the help popup, mode 6, directly rather than through setMode.
 */
final class ShowHelpListener implements ClickListener {

	final PackSelectView owner;
	ShowHelpListener(PackSelectView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(Sprite s) {
		// Switches the game screen to mode 6 and raises the shared busy flag; the owner view is
		// held but not read here.
		MainGameScreen.currentMode = 6;
		PackSelectView.busy = true;
	}
}
