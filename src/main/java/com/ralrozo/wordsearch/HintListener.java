package com.ralrozo.wordsearch;

import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Hint button: spends one of the day's hints to point at the next unfound word.
 */
final class HintListener implements ClickListener {
	final GameScreen game;

	HintListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		// At zero no hint is spent, so the count never goes below zero here.
		if (GameScreen.commonHints > 0) {
			// drawGame shows the pulse and the moving hand from the next unfound word's start.
			GameScreen.hintRequested = true;
			GameScreen.hintReset = true;
			GameScreen.commonHints--;
			// Committed at once so a spent hint stays spent if the game is killed.
			GameScreen.commonHintEditor.putInt("igt_key_common_hint", GameScreen.commonHints);
			GameScreen.commonHintEditor.commit();
		} else {
			// startLevel tops the hints back up to 3 once a day.
			TextPopup.show("No hints left. You get 3 new hints every day.");
		}
	}
}
