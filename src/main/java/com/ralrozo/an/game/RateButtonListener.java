/*
 * Marks the rate link as clicked and checked and saves RATE_IT_CLICKED through
 * PackSelectView.scoreEditor. It then schedules RateResetTask to clear the checked state one
 * second later.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

import java.util.Timer;

final class RateButtonListener implements ClickListener {
	
	final PackSelectView owner;
	
	RateButtonListener(PackSelectView value) {
		owner = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		owner.rateItClicked = true;
		owner.rateChecked = true;
		Timer timer = new Timer();
		RateResetTask task = new RateResetTask(this);
		long delay = 1000L;
		timer.schedule(task, delay);
		PackSelectView.scoreEditor.putBoolean("RATE_IT_CLICKED", owner.rateItClicked);
		PackSelectView.scoreEditor.commit();
	}
	
}
