/*
 * On click, asks ScreenBase's ad helper to show an ad with ScreenBase.statusMessage, casting the
 * sprite's context to Activity, which it must be.
 */
package com.ralrozo.an.game;

import android.app.Activity;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ShowAdWithActivityListener implements ClickListener {
	final PackSelectView owner;
	ShowAdWithActivityListener(PackSelectView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(Sprite sprite) {
		ScreenBase.getAdHelper().showAd(ScreenBase.statusMessage, (Activity) sprite.context);
	}
}
