package com.ralrozo.an.game;

import android.app.AlertDialog;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Click listener for a settings item: toggles a checkbox or shows the option list
 */
final class SettingsItemListener implements ClickListener {

	final SettingsScreen owner;
	private final int index;
	
	SettingsItemListener(SettingsScreen settingsScreen, int itemIndex) {
		owner = settingsScreen;
		this.index = itemIndex;
	}

	@Override
	public final void onClick(Sprite sprite) {
		// Checkbox rows flip through Settings.setButtonChecked rather than writing the checked
		// field directly.
		if (SettingsScreen.menuItems[index].buttonId == 0) {
			if (SettingsScreen.menuItems[index].checked) {
				Settings.setButtonChecked(index, false);
			}
			else {
				Settings.setButtonChecked(index, true);
			}
		}
		else {
			int i = index;

			// The dialog cannot be cancelled, so the user must press OK. The choice itself is
			// applied by DialogClickListener as soon as a row is picked.
			new AlertDialog.Builder(sprite.context)
				.setTitle(SettingsScreen.menuItems[i].caption)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogDismissListener())
				.setSingleChoiceItems(SettingsScreen.menuItems[i].options, SettingsScreen.menuItems[i].selectedIndex, new DialogClickListener(i))
				.create().show();
		}
	}
}
