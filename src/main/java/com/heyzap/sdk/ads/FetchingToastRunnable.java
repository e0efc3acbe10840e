/*
 * Shows a long toast on the activity saying a fetch has begun; FetchAdClickListener posts it
 * through runOnUiThread.
 */
package com.heyzap.sdk.ads;

import android.widget.Toast;

final class FetchingToastRunnable implements Runnable
{
    final FetchAdClickListener outer;

    FetchingToastRunnable(FetchAdClickListener outer)
    {
        this.outer = outer;
    }

	@Override
	public void run()
	{
		Toast.makeText(outer.activity, "Fetching (may take up to 60 seconds)", Toast.LENGTH_LONG).show();
	}
}
