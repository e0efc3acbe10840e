package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Switches to mode 8 and loads the bitmap described by MainScreen.bgSprite.
 */
final class StateEightListener implements ClickListener {
	
	final PackSelectView screen;
	
	StateEightListener(PackSelectView value) {
		screen = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.setMode(8);
		BitmapCache.load(MainScreen.bgSprite.left, 
				MainScreen.bgSprite.bottom, MainScreen.bgSprite.radius, true);
	}
	
}
