/*
 * Static helpers for device facts: a system property read by reflection on
 * android.os.SystemProperties, the screen size in pixels from the display metrics, and conversion
 * from dp to px.
 */
package com.cylabex.mson.shiqu.utils;

import android.content.Context;

public class DeviceUtils {
    /**
     * Reads an Android system property; gives def when it is unset or cannot be read.
     */
    public static String getProperty(String key, String def) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative dp: 10 dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which is cut to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
