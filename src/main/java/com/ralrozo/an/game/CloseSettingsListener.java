package com.ralrozo.an.game;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Click listener for the settings screen back button
 */
final class CloseSettingsListener implements ClickListener {

	/**
	 * Held but not read by the click.
	 */
	final SettingsScreen owner;

	CloseSettingsListener(SettingsScreen playScreen) {
		owner = playScreen;
	}

	@Override
	public final void onClick(Sprite sprite) {
		// The mode is set directly here, not through setMode as the main screen listeners do.
		MainGameScreen.currentMode = 5;
		
		// A refresh is flagged only when the game is localized and the selected option of the
		// language item differs, ignoring case, from PackSelectView.languageOnOpen.
		if(Settings.localized && !PackSelectView.languageOnOpen.equalsIgnoreCase(SettingsScreen.menuItems[Settings.languageItem].getSelectedOption())){
			SettingsScreen.needsRefresh = true;
		}

		// The ad shows on every close, whether or not a refresh was flagged.
		Ad_Handler.ad_ints_displayAd();
	}
}
