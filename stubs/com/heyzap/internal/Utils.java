// Stand-in for Heyzap's Utils (Heyzap SDK): dp to pixels, and whether the app is a debug build.
package com.heyzap.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class Utils {
    private Utils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
