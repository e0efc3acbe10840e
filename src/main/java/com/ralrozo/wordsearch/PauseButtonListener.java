package com.ralrozo.wordsearch;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Pause button: pauses the game and opens the pause box, as the idle pause does.
 */
final class PauseButtonListener implements ClickListener {
	final GameScreen game;

	PauseButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		// Settings are snapshotted before the pause box opens, since its settings box may change
		// them.
		GameScreen.snapshotSettings();
		GameScreen.pauseGame();
		MainGameScreen.setMode(102);
		// The banner shows while paused; resuming hides it again.
		Ad_Handler.ad_ban_showAdView();
	}
}
