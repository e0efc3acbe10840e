/*
 * Click handler that tears down the test activity's current banner when the checked radio button
 * names the banner ad unit.
 */
package com.heyzap.sdk.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.heyzap.internal.Constants.AdUnit;

final class BannerDestroyClickListener implements View.OnClickListener
{
    final MediationTestActivity activity;
    final RadioGroup group;

    BannerDestroyClickListener(MediationTestActivity activity, RadioGroup group)
    {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onClick(View view)
    {
        // Assumes one radio button is checked; its visible label text is what getAdUnit maps to an
        // ad unit.
        TextView selected = (TextView) activity.findViewById(group.getCheckedRadioButtonId());
        String adUnitName = selected.getText().toString();
        AdUnit adUnit = activity.getAdUnit(adUnitName);
        if (adUnit == AdUnit.BANNER) 
			if (activity.bannerWrapper != null) 
            {
                // The view is detached from its parent before destroyBanner so it leaves the
                // layout, and the field is nulled afterwards so a later display starts fresh and a
                // second click does nothing.
                final ViewGroup parent = (ViewGroup) activity.bannerWrapper.getRealBannerView().getParent();
                if (parent != null) 
                    parent.removeView(activity.bannerWrapper.getRealBannerView());
                activity.bannerWrapper.destroyBanner();
                activity.bannerWrapper = null;
            }
    }
}
