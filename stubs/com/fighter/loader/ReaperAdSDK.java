// Stand-in for the ad SDK (not served here): no ad service behind it; ReaperLoadManager answers
// each request through the app's own listeners.
package com.fighter.loader;

import android.content.Context;

public final class ReaperAdSDK {
    private static ReaperLoadManager loadManager;

    public static void init(Context context) {
        loadManager = new ReaperLoadManager();
    }

    public static boolean isInited() {
        return loadManager != null;
    }

    public static ReaperLoadManager getLoadManager() {
        return loadManager;
    }
}
