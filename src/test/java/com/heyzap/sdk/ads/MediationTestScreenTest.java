/*
 * Drives the mediation test screen's click listeners against a hand-built radio group of ad units.
 * The steps run in the order written: fetch an interstitial, show and destroy a banner, then
 * uncheck a network in the list adapter. The activity, the NetworkStatus put in its
 * currentNetworks map and the FetchRequestStore are shared by every step, so later checks depend
 * on the earlier ones.
 */
package com.heyzap.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.mediation.FetchRequestStore;
import com.heyzap.mediation.abstr.NetworkAdapter;
import com.heyzap.sdk.mediation.testactivity.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediationTestScreenTest {

    /**
     * Searches the view tree depth first and returns the first CheckBox it finds. It returns null
     * when there is none, and the caller's isChecked would then throw NullPointerException.
     */
    private static View findCheckBox(View view) {
        if (view instanceof CheckBox)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void listenersFetchShowAndDestroyABannerAndDisableANetwork() {
        MediationTestActivity activity = Robolectric.buildActivity(MediationTestActivity.class).setup().get();
        NetworkAdapter adapter = new NetworkAdapter("admob");
        FetchRequestStore store = new FetchRequestStore();
        NetworkStatus status = new NetworkStatus("AdMob", adapter, store);
        activity.currentNetworks.put("admob", status);
        RadioGroup units = new RadioGroup(activity);
        RadioButton banner = new RadioButton(activity);
        banner.setText("Banner");
        banner.setId(View.generateViewId());
        RadioButton interstitial = new RadioButton(activity);
        interstitial.setText("Interstitial");
        interstitial.setId(View.generateViewId());
        units.addView(banner);
        units.addView(interstitial);
        // The buttons get generated ids because RadioGroup.check selects by id. The listeners are
        // handed this group as the unit choice.
        activity.setContentView(units);

        units.check(interstitial.getId());
        new FetchAdClickListener(activity, units, status).onClick(null);
        // Idling the main looper runs whatever the listener posted to the main thread. Only then
        // are the store and the latest toast read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.contains(AdUnit.INTERSTITIAL));
        assertEquals("Ad available", ShadowToast.getTextOfLatestToast());

        units.check(banner.getId());
        new BannerDisplayClickListener(activity, units, status).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        View bannerView = activity.bannerWrapper.getRealBannerView();
        assertTrue(bannerView.getParent() != null);
        // No idle is needed here: the asserts right after expect the banner view detached and
        // bannerWrapper cleared at once.
        new BannerDestroyClickListener(activity, units).onClick(null);
        assertNull(bannerView.getParent());
        assertNull(activity.bannerWrapper);

        // The debuggable flag is set on the activity's ApplicationInfo before the adapter builds
        // its row.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        NetworkListAdapter list = new NetworkListAdapter(activity, activity, new String[] {"AdMob"}, activity.currentNetworks);
        CheckBox enabled = (CheckBox) findCheckBox(list.getView(0, null, null));
        assertTrue(enabled.isChecked());
        // Clicking the checked box unchecks it. The disabled state is then read back under the
        // lowercase key "admob", not the display name "AdMob".
        enabled.performClick();
        assertTrue(MediationTestActivityDisabledNetworks.isNetworkDisabled(activity, "admob"));
    }
}
