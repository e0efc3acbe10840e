package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Second button of the help popup (mode 6): switches to mode 8 and loads the bitmap described by
 * MainScreen.bgSprite.
 */
final class ShowHelpPageTwoListener implements ClickListener {
	
	final PackSelectView screen;
	
	ShowHelpPageTwoListener(PackSelectView value) {
		screen = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.setMode(8);
		// Loaded here and recycled by CloseHelpPageTwoListener, so each opening pairs with a close
		// under the same key.
		BitmapCache.load(MainScreen.bgSprite.left, 
				MainScreen.bgSprite.bottom, MainScreen.bgSprite.radius, true);
	}
	
}
