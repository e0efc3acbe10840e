package com.ralrozo.wordsearch;

import android.app.Activity;
import android.content.Context;

import com.ralrozo.an.game.ScreenBase;

/**
 * Shows the ad that follows a pack's last two levels.
 */
public final class ByShowAd {

	public static void show(Context context) {
		// The context must be an Activity; this starts the share of ScreenBase.statusMessage.
		ScreenBase.getAdHelper().showAd(ScreenBase.statusMessage, (Activity) context);
	}
}
