/*
 * Routes a tap on the bottom panel's close button to the controller's dismiss, which removes
 * whichever panel is showing.
 */
package com.ralrozo.ads.panel;

import android.view.View;

final class BottomCloseListener implements View.OnClickListener {
	final PanelAdController panel;

	BottomCloseListener(PanelAdController panel) {
		this.panel = panel;
	}
	
	public final void onClick(View v) {
		panel.dismiss();
	}

}
