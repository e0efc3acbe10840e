/*
 * Click handler that starts a fetch for the selected non-banner ad unit on one network and reports
 * the outcome with toasts. It records the unit in the network's fetch request store, starts the
 * adapter if needed, then waits on awaitAvailability, whose future drives FetchResultToastRunnable
 * while FetchingToastRunnable announces the wait.
 */
package com.heyzap.sdk.ads;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.AuctionType;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.LargeSet;
import com.heyzap.sdk.mediation.testactivity.NetworkStatus;

final class FetchAdClickListener implements View.OnClickListener
{
    final MediationTestActivity activity;
    final RadioGroup group;
    final NetworkStatus status;

    FetchAdClickListener(MediationTestActivity activity, RadioGroup group, NetworkStatus status)
    {
        this.activity = activity;
        this.group = group;
        this.status = status;
    }

    @Override
    public final void onClick(View view)
    {
        TextView selected = (TextView) activity.findViewById(group.getCheckedRadioButtonId());
        String adUnitName = selected.getText().toString();
        AdUnit adUnit = activity.getAdUnit(adUnitName);
        // Banners are handled by BannerDisplayClickListener; a null status or a null fetch request
        // store leaves the click without effect.
        if (adUnit == AdUnit.BANNER || status == null)
		{ 

		} 
		else if (status.getFetchRequestStore() != null) 
        {
            // Takes whichever creative type the set yields first, so the set must not be empty;
            // interstitials always fetch the static type instead.
            CreativeType creativeType = (CreativeType) adUnit.creativeTypes().iterator().next();
            if (adUnit == AdUnit.INTERSTITIAL) 
                creativeType = CreativeType.STATIC;
            status.getFetchRequestStore().add(adUnit);
            // The auction type comes from the adapter's canonical name: a name ending in
            // cross_promo gives CROSS_PROMO, any other name gives MONETIZATION.
            FetchOptions fetchOptions = new FetchOptions(status.getNetworkAdapter().getCanonicalName(),
														 creativeType, 
                    status.getNetworkAdapter().getCanonicalName().endsWith("cross_promo") 
						? AuctionType.CROSS_PROMO : AuctionType.MONETIZATION, 
                    LargeSet.of(new AdUnit[]{adUnit}), LargeSet.ofEverything());
            // start runs only when the adapter reports it is not already started for these
            // options.
            if (!status.getNetworkAdapter().isStarted(fetchOptions)) 
                status.getNetworkAdapter().start(fetchOptions);
            DisplayOptions displayOptions = new DisplayOptions(adUnit, Constants.DEFAULT_TAG, 
															   LargeSet.ofEverything(), 
															   LargeSet.ofEverything(), 
                    LargeSet.of(new CreativeType[]{creativeType}));
            // Display options are limited to the same creative type the fetch used, so
            // availability is awaited for what was fetched.
            final SettableFuture future = status.getNetworkAdapter().awaitAvailability(displayOptions);
            future.addListener(new FetchResultToastRunnable(this, future), activity.uiThreadExecutorService);
            activity.runOnUiThread(new FetchingToastRunnable(this));
        }
    }
}
