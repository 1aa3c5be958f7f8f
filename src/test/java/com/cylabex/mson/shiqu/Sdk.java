package com.cylabex.mson.shiqu;

import com.fighter.loader.ReaperAdSDK;

import java.lang.reflect.Field;

/** Puts the ad SDK back to before MainApplication's init, for the "not init" paths. */
public final class Sdk {
    public static void uninitialise() throws ReflectiveOperationException {
        Field loadManager = ReaperAdSDK.class.getDeclaredField("loadManager");
        loadManager.setAccessible(true);
        loadManager.set(null, null);
    }
}
