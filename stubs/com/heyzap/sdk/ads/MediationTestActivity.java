// Stand-in for Heyzap's MediationTestActivity (Heyzap SDK): the test screen that the SDK's listeners act on; it holds
// the shown banner, the networks by name, and an executor that runs on the UI thread.
package com.heyzap.sdk.ads;

import android.app.Activity;

import com.heyzap.common.banner.BannerWrapper;
import com.heyzap.internal.Constants.AdUnit;

import java.util.TreeMap;
import java.util.concurrent.Executor;

public class MediationTestActivity extends Activity {
    public BannerWrapper bannerWrapper;
    public TreeMap currentNetworks = new TreeMap();
    public final Executor uiThreadExecutorService = new Executor() {
        public void execute(Runnable command) {
            runOnUiThread(command);
        }
    };

    /** The ad unit whose name is shown on a radio button, e.g. "Banner"; null for none. */
    public AdUnit getAdUnit(String name) {
        for (AdUnit unit : AdUnit.values())
            if (unit.name().equalsIgnoreCase(name))
                return unit;
        return null;
    }
}
