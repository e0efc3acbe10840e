/*
 * Keeps the top ad's show limits. The window start, shown count and last show time are read from
 * the private "timePrefTop" file when the object is built, while the interval and max count stay 0
 * until the controller's setConfig fills them in.
 */
package com.ralrozo.ads.panel;

import android.content.Context;
import android.content.SharedPreferences;

public final class TopTimePrefs {
	
	//Shared Preference timer for top ad
	final public String timeKey = "TIME_PREF_KEY";
	final public String countKey = "COUNT_PREF_KEY";
	final public String lastShownKey = "LAST_AD_SHOWN_TIME";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	long windowStart;
	long lastShownTime = 0;
	boolean loaded = false;
	int intervalMinutes = 0;
	int maxCount = 0;
	int shownCount = 0;
	
	public TopTimePrefs(Context context) {
		String prefString = "timePrefTop";
		
		prefs = context.getSharedPreferences(prefString, 0);
		editor = prefs.edit();
		// A stored 0 means no window has begun yet, so the next canShow starts a fresh 24-hour
		// window.
		windowStart = prefs.getLong(timeKey, 0);
		shownCount = prefs.getInt(countKey, 0);
		lastShownTime = prefs.getLong(lastShownKey, 0);
	}

}
