/*
 * Click handler that asks the selected network's adapter to show a banner on the mediation test
 * screen. It acts only when the checked radio button maps to the banner unit; it then builds a
 * request, a result and display options, calls show, and subscribes BannerDisplayEventListener and
 * BannerClickEventListener to the returned AdDisplay, which place the banner and report clicks.
 */
package com.heyzap.sdk.ads;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.LargeSet;
import com.heyzap.mediation.MediationResult;
import com.heyzap.mediation.abstr.NetworkAdapter;
import com.heyzap.mediation.request.MediationRequest;
import com.heyzap.sdk.mediation.testactivity.NetworkStatus;

final class BannerDisplayClickListener implements View.OnClickListener
{
    final MediationTestActivity activity;
    final RadioGroup group;
    final NetworkStatus status;

    BannerDisplayClickListener(MediationTestActivity activity, RadioGroup group, NetworkStatus status)
    {
        this.activity = activity;
        this.group = group;
        this.status = status;
    }

    @Override
    public final void onClick(View view)
    {
        String adUnitName = ((TextView) activity.findViewById(group.getCheckedRadioButtonId())).getText().toString();
        AdUnit adUnit = activity.getAdUnit(adUnitName);
        if (adUnit == AdUnit.BANNER)
        {
            // status must hold a network adapter; FetchAdClickListener ignores the banner unit, so
            // banners go straight to show here.
            NetworkAdapter adapter = status.getNetworkAdapter();
            MediationRequest mediationRequest = new MediationRequest(adUnit, Constants.DEFAULT_TAG, activity);
            MediationResult result = new MediationResult();
            // A fixed id is set on the result before it is handed to show together with the
            // request.
            result.id = "mediationbannerid-00000000000000000000";
            // Only the BANNER creative type is allowed; the other two sets are left unrestricted.
            DisplayOptions displayOptions = new DisplayOptions(
															adUnit, 
															Constants.DEFAULT_TAG, 
															LargeSet.ofEverything(), 
															LargeSet.ofEverything(), 
															LargeSet.of(new CreativeType[]{CreativeType.BANNER}));
            // Smart banner size is requested for both the AdMob-specific and the generic banner
            // setting, and these options travel on the request.
            HeyzapAds.BannerOptions bannerOptions = new HeyzapAds.BannerOptions();
            bannerOptions.setAdmobBannerSize(HeyzapAds.CreativeSize.SMART_BANNER);
            bannerOptions.setGenericBannerSize(HeyzapAds.CreativeSize.SMART_BANNER);
            mediationRequest.setBannerOptions(bannerOptions);
            AdDisplay adDisplay = adapter.show(mediationRequest, result, displayOptions);
            // Both listeners are given the activity's uiThreadExecutorService as their executor,
            // and both touch views or show toasts.
            adDisplay.displayEventStream.addListener(new BannerDisplayEventListener(this), activity.uiThreadExecutorService);
            adDisplay.clickEventStream.addListener(new BannerClickEventListener(this), activity.uiThreadExecutorService);
        }
    }
}
