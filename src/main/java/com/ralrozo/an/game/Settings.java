/*
 * Holds one settings-menu entry (caption, options, selection, checkbox state and sprite) plus
 * static game-wide flags, and saves choices through PackSelectView.scoreEditor. setButtonChecked
 * stores a boolean under a key suffixed with the button position and copies it to
 * SettingsScreen.menuItems; position 0 also switches SoundPlayer. setSelectedIndex stores the
 * chosen index under a key suffixed with its first argument.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.sprite.Sprite;

public final class Settings {

	int minIndex, maxIndex;
	public int buttonId, selectedIndex;
	public boolean checked;
	public String caption;
	public String options[];
	public Sprite sprite;
	public static boolean extraLevelsEnabled = false;
	public static boolean localized = false;
	public static int languageItem = 2;
	public static int stateSecond = 3;
	public static void setButtonChecked(int pos, boolean val) {
        PackSelectView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE" + pos, val);
        PackSelectView.scoreEditor.commit();
        SettingsScreen.menuItems[pos].checked = val;

        // Position 0 repeats the same save and assignment, then enables or disables SoundPlayer to
        // match.
        if (pos == 0)
		{
            PackSelectView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE" + 0, val);
            PackSelectView.scoreEditor.commit();
            SettingsScreen.menuItems[0].checked = val;
			SoundPlayer.setEnabled(val);
		}
	}
	
	
	public static void setLocalized(boolean value)
	{
		localized = value;
	}
    
	public static boolean isLocalized()
	{
		return localized;
	}
	
	public static void enableExtraLevels()
	{
		extraLevelsEnabled = true;
	}
	
	public static boolean hasExtraLevels()
	{
		return extraLevelsEnabled;
	}
	
	public final String getSelectedOption() {
		// selectedIndex must lie within options, or this access throws.
		return options[selectedIndex];
	}
	/**
	 * For example, s 1 and pos 3 set selectedIndex to 3 and write 3 under
	 * SETTING_CHECK_BTN_VALUE1.
	 */
	public final void setSelectedIndex(int s, int pos) {
		selectedIndex = pos;
        PackSelectView.scoreEditor.putInt("SETTING_CHECK_BTN_VALUE" + s, pos);
        PackSelectView.scoreEditor.commit();
	}
}
