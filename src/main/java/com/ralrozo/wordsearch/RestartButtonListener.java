package com.ralrozo.wordsearch;

import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Restart button of the pause box: starts the level again.
 */
final class RestartButtonListener implements ClickListener {
	final GameScreen game;

	RestartButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		MainGameScreen.setSubMode(2);
		// Sub-mode 2 with mode 3, the same pair the resume button uses to restart the level.
		MainGameScreen.setMode(3);
	}
}
