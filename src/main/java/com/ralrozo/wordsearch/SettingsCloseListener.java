package com.ralrozo.wordsearch;

import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Close button of the settings box: goes back to the pause box.
 */
final class SettingsCloseListener implements ClickListener {
	final GameScreen game;

	SettingsCloseListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		// Back to the pause box, not to play; nothing here resumes the game.
		MainGameScreen.setMode(102);
	}
}
