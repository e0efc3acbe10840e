// Stand-in for Heyzap's MediationTestActivityDisabledNetworks (Heyzap SDK): the networks switched off on the test
// screen, kept in shared preferences.
package com.heyzap.sdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class MediationTestActivityDisabledNetworks {
    private MediationTestActivityDisabledNetworks() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("heyzap_disabled_networks", Context.MODE_PRIVATE);
    }

    public static void disableNetwork(Context context, String network, boolean disabled) {
        prefs(context).edit().putBoolean(network, disabled).commit();
    }

    public static boolean isNetworkDisabled(Context context, String network) {
        return prefs(context).getBoolean(network, false);
    }
}
