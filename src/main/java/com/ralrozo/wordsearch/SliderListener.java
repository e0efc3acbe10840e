/*
 * Slider click handler: while an ad is available, a finished slider opens the ad link, and
 * otherwise only the first click starts a 1500 ms scroll left of sliderWidth minus 78, which is
 * 192 units.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class SliderListener implements ClickListener {

	@Override
	public final void onClick(Sprite s) {
		if (CrossPromo.adView.shouldShowAd()) {
			if (CrossPromo.scrollFinished) {
				CrossPromo.adView.openAdLink();
			} else {
				if (!CrossPromo.scrolling) {
					CrossPromo.scrolling = true;// just to make sure it's only
												// handled once
					CrossPromo.scroller.startScroll(0, 0,
							CrossPromo.sliderWidth - 78, CrossPromo.sliderHeight, 1500);
				}
			}
		}
	}

}
