/*
 * Runs once on the Timer's background thread after a rate click: it hides the rate banner and
 * overlay and clears rateChecked.
 */
package com.ralrozo.an.game;

import java.util.TimerTask;

final class RateResetTask extends TimerTask {

	final RateButtonListener parent;
	
	RateResetTask(RateButtonListener value) {
		parent = value;
	}
	
	@Override
	public final void run() {
		PackSelectView.rateBannerVisible = false;
		parent.owner.rateChecked = false;
		ScreenBase.overlayHelper.hide();
	}	

}
