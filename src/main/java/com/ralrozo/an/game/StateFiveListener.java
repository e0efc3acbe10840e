package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

/**
 * Switches the main game screen to mode 5.
 */
final class StateFiveListener implements ClickListener {
	
	final PackSelectView owner;
	
	StateFiveListener(PackSelectView value) {
		owner = value;
	}
	
	@Override
	public final void onClick(Sprite sprite) {
		MainGameScreen.setMode(5);
	}

}
