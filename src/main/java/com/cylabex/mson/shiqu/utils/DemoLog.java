/*
 * Static helpers forward info and error messages to Android's log under one fixed tag, skipping
 * everything while DEBUG_LOG is false.
 */
package com.cylabex.mson.shiqu.utils;

import android.util.Log;

import com.fighter.reaper.BumpVersion;

public class DemoLog {
    /**
     * Built once at class initialisation, so it keeps the BumpVersion value read then.
     */
    public static final String TAG = "Reaper_" + BumpVersion.value() + "_Demo";
    public static boolean DEBUG_LOG = true;

    public static void i(String msg) {
        if (!DEBUG_LOG) {
            return;
        }
        Log.i(TAG, msg);
    }

    /**
     * The caller's tag goes into the message text as a bracketed prefix, not into the log tag.
     */
    public static void i(String tag, String msg) {
        if (!DEBUG_LOG) {
            return;
        }
        Log.i(TAG, "[" + tag + "] ==> " + msg);
    }

    public static void e(String msg) {
        if (!DEBUG_LOG) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG_LOG) {
            return;
        }
        Log.e(TAG, "[" + tag + "] ==> " + msg);
    }
}
