/*
 * Exit dialog try-now handler, shown while an ad is available; it opens the ad link.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class TryNowListener implements ClickListener {

	@Override
	public final void onClick(Sprite s) {
		CrossPromo.adView.openAdLink();
	}

}
