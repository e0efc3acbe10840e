package com.ralrozo.an.game;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Click listener for the close button on help page one (mode 7): back to the help popup (mode 6)
 */
final class CloseHelpPageOneListener implements ClickListener {

	final MainScreen owner;
	
	CloseHelpPageOneListener(MainScreen mainScreen) {
		owner = mainScreen;
	}

	@Override
	public final void onClick(Sprite sprite) {
		// Both animators are restarted and dragOffset goes back to its load-time value before the
		// page-one bitmap is recycled and the ad is shown.
		MainGameScreen.setMode(6);
		owner.emitter.restart(false);
		owner.auxEmitter.restart(false);
		// 240 is the value the screen loads with, so the next opening of page one starts
		// unscrolled.
		owner.dragOffset = 240;
		// Frees the bitmap ShowHelpPageOneListener loaded under the same pageOneSprite key.
		BitmapCache.recycle(MainScreen.pageOneSprite.left);
		Ad_Handler.ad_ints_displayAd();
	}
}
