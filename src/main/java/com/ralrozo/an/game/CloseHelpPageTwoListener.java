package com.ralrozo.an.game;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Click listener for the button on help page two (mode 8): back to the help popup (mode 6)
 */
final class CloseHelpPageTwoListener implements ClickListener {

	final MainScreen owner;
	
	CloseHelpPageTwoListener(MainScreen mainScreen) {
		owner = mainScreen;
	}

	@Override
	public final void onClick(Sprite sprite) {
		// The mode is switched before the background bitmap is recycled, so the main screen is no
		// longer in the active mode when the bitmap goes away.
		MainGameScreen.setMode(6);
		// The page's scroll returns to 0, so its next opening starts from the start.
		owner.scrollY = 0;
		// Frees the bitmap ShowHelpPageTwoListener loaded from the same bgSprite fields.
		BitmapCache.recycle(MainScreen.bgSprite.left);
		Ad_Handler.ad_ints_displayAd();
	}
}
