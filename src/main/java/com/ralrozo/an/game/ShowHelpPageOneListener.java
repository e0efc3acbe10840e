package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * First button of the help popup (mode 6): switches to mode 7 and loads the bitmap described by
 * MainScreen.pageOneSprite.
 */
final class ShowHelpPageOneListener implements ClickListener {
	
	final PackSelectView screen;
	
	ShowHelpPageOneListener(PackSelectView value) {
		screen = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.setMode(7);
		// Loaded here and recycled by CloseHelpPageOneListener, so each opening pairs with a close
		// under the same key.
		BitmapCache.load(MainScreen.pageOneSprite.left, 
				MainScreen.pageOneSprite.bottom, MainScreen.pageOneSprite.radius, true);
	}
	
}
