/*
 * Opens the app's store listing through a market: URI built from the clicked sprite's package
 * name. Only when an activity accepted the intent is rate-it marked as clicked, in memory and in
 * the score editor.
 */
package com.ralrozo.an.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class RateNowListener implements ClickListener {

	final PackSelectView owner;
	RateNowListener(PackSelectView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(Sprite s) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + s.context.getPackageName()));
		try {
			s.context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			return; // no store app: nothing was rated
		}
		// Only reached when startActivity returned normally, so the flag is never saved when the
		// intent could not be handled.
		owner.rateItClicked = true;
		PackSelectView.scoreEditor.putBoolean("RATE_IT_CLICKED", owner.rateItClicked);
		PackSelectView.scoreEditor.commit();
	}
}
