// Stand-in for Google Play services (client library, not on Maven Central): the services' error dialogs.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public final class g {
	/**
	 * The error dialog for errorCode. There is no services app here to show one, so this gives
	 * null and the caller makes its own.
	 */
	public static Dialog a(int errorCode, Activity activity) {
		return null;
	}
}
