package com.ralrozo.wordsearch;

import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Main menu button of the pause box: leaves the level for the menu.
 */
final class MenuButtonListener implements ClickListener {
	final GameScreen game;

	MenuButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		// Sub-mode first, then the mode, as the restart path does.
		MainGameScreen.setSubMode(1);
		MainGameScreen.setMode(1);
	}
}
