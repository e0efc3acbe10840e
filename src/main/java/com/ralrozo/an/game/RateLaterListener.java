/*
 * Dismisses the rate prompt for now: clears rateBannerVisible, records the current time as the
 * rate-it shown time in memory and in the score editor, then shows the overlay banner.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class RateLaterListener implements ClickListener {

	final PackSelectView owner;
	RateLaterListener(PackSelectView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(Sprite s) {
		PackSelectView.rateBannerVisible = false;
		owner.rateItShownTime = System.currentTimeMillis();
		PackSelectView.scoreEditor.putLong("RATE_IT_SHOWN", owner.rateItShownTime);
		PackSelectView.scoreEditor.commit();
		ScreenBase.overlayHelper.showBanner();
	}
}
