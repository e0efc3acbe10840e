package com.ralrozo.an.game;

import java.util.TimerTask;

/**
 * Closes the rate overlay and clears the pending flag once the delay set by RateButtonListener
 * passes.
 */
final class RateResetTask extends TimerTask {

	final RateButtonListener parent;
	
	RateResetTask(RateButtonListener value) {
		parent = value;
	}
	
	@Override
	public final void run() {
		PackSelectView.achievementOpen = false;
		parent.owner.ratePending = false;
		ScreenBase.overlayHelper.hide();
	}	

}
