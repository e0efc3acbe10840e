/*
 * Dismisses any dialog it is attached to, whichever button was clicked; the settings option list
 * uses it for OK.
 */
package com.ralrozo.an.game;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
