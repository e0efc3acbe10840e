/*
 * Handler that turns message codes into UI actions on the activity: 2 shows and 3 cancels the
 * shared progress dialog, and 4 sets keep-screen-on from the game mode.
 */
package com.ralrozo.wordsearch;

import android.os.Handler;
import android.os.Message;
import com.ralrozo.an.game.MainGameScreen;

public final class DialogMessageHandler extends Handler {
	final WordSearchActivity activity;

	public DialogMessageHandler(WordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 2:
			WordSearchActivity.progressDialog.show();
			break;
		case 3:
			WordSearchActivity.progressDialog.cancel();
			break;
		case 4:
			// Only mode 3 keeps the screen on; any other mode clears it, and unknown codes do
			// nothing.
			if(MainGameScreen.getMode() == 3) {
				activity.rootLayout.setKeepScreenOn(true);
			} else {
				activity.rootLayout.setKeepScreenOn(false);
			}
			break;
		default:
		}
	}
}
