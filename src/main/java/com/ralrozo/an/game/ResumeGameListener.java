package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Sets mode 2 directly and raises busy, which blocks TouchListener until cleared.
 */
final class ResumeGameListener implements ClickListener {
	
	final PackSelectView owner;
	
	ResumeGameListener(PackSelectView value) {
		owner = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.currentMode = 2;
		PackSelectView.busy = true;
		if (Settings.isLocalized())
			PackSelectView.languageOnOpen = SettingsScreen.menuItems[Settings.languageItem].getSelectedOption();
	}

}
