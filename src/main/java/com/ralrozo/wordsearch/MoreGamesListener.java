/*
 * Click handler for the exit dialog's more-games button, which is shown when no ad is available;
 * it opens the more-games overlay.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.commonlibrary.MoreGamesOverlay;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class MoreGamesListener implements ClickListener {

	@Override
	public final void onClick(Sprite s) {
		MoreGamesOverlay.show();
	}

}
