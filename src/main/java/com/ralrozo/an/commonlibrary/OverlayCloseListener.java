/*
 * Click listener for the close button; hides the shared overlay.
 */
package com.ralrozo.an.commonlibrary;

import android.view.View;

final class OverlayCloseListener implements View.OnClickListener{

	@Override
	public final void onClick(View v) {
		MoreGamesOverlay.hide();
	}
}
