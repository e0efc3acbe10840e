package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Settings button of the corner menu: sets mode 2 (the settings overlay) directly and raises
 * busy, which blocks TouchListener until cleared.
 */
final class OpenSettingsListener implements ClickListener {
	
	/**
	 * Held but not read by the click.
	 */
	final PackSelectView owner;
	
	OpenSettingsListener(PackSelectView value) {
		owner = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.currentMode = 2;
		PackSelectView.busy = true;
		// The language on opening is kept so CloseSettingsListener can tell whether it changed.
		if (Settings.isLocalized())
			PackSelectView.languageOnOpen = SettingsScreen.menuItems[Settings.languageItem].getSelectedOption();
	}

}
