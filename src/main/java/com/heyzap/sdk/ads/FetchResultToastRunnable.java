/*
 * Runs once the availability future completes and shows a long toast saying whether an ad became
 * available.
 */
package com.heyzap.sdk.ads;

import android.widget.Toast;

import com.heyzap.common.concurrency.FutureUtils;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.common.lifecycle.FetchResult;
import com.heyzap.internal.Constants.FetchFailureReason;

final class FetchResultToastRunnable implements Runnable
{
    final FetchAdClickListener outer;
    final SettableFuture future;

    FetchResultToastRunnable(FetchAdClickListener outer, SettableFuture future)
    {
        this.outer = outer;
        this.future = future;
    }

    @Override
    public final void run()
    {
        // The fallback result is a failure with reason UNKNOWN, so whenever the future's value
        // cannot be taken, the toast reports an error.
        FetchResult result = (FetchResult) FutureUtils.getImmediatelyOrDefault(future, 
                new FetchResult(FetchFailureReason.UNKNOWN, "future failure"));
        String message = result.success ? "Ad available" : "There was an error fetching an ad.";
        Toast.makeText(outer.activity, message, Toast.LENGTH_LONG).show();
	}
}
