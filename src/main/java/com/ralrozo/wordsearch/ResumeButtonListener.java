/*
 * Resume-button handler. A changed grid size, or an unchanged theme with a changed difficulty,
 * sets sub-mode 2 and mode 3 and stops there. A changed theme is reapplied and lines recoloured,
 * and in that case a difficulty change goes unchecked. Otherwise the game resumes in mode 3,
 * unsuspended, with message 4 sent and the banner hidden.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ResumeButtonListener implements ClickListener {
	final GameScreen game;

	ResumeButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public final void onClick(Sprite s) {
		if (GameScreen.gridSizeChanged()) {
			MainGameScreen.setSubMode(2);
			MainGameScreen.setMode(3);

		} else {

			if (GameScreen.themeChanged()) {

				game.applyTheme(s.context);
				GameScreen.recolourLines();
			} else if (GameScreen.difficultyChanged()) {
				MainGameScreen.setSubMode(2);
				MainGameScreen.setMode(3);
				return;
			}
			MainGameScreen.setMode(3);
			GameScreen.suspended = false;
			WordSearchActivity.getGameHandler().sendEmptyMessage(4);
			Ad_Handler.ad_ban_hideAdView();// hide the banner ad
		}
	}
}
