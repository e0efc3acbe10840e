package com.ralrozo.wordsearch;

import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Settings button of the pause box: opens the settings box.
 */
final class SettingsButtonListener implements ClickListener {
	final GameScreen game;

	SettingsButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		// Mode 103 is the settings box; SettingsCloseListener returns to 102, the pause box.
		MainGameScreen.setMode(103);
	}
}
