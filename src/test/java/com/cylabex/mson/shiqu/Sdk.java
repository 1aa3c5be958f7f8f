package com.cylabex.mson.shiqu;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.ReaperLoadManager;

import java.lang.reflect.Field;

/** Sets the ad SDK's state that MainApplication's init gives, for the "not init" and SDK-answer paths. */
public final class Sdk {
    public static void uninitialise() throws ReflectiveOperationException {
        useLoadManager(null);
    }

    /** Has the ad SDK answer through the given load manager. */
    public static void useLoadManager(ReaperLoadManager manager) throws ReflectiveOperationException {
        Field loadManager = ReaperAdSDK.class.getDeclaredField("loadManager");
        loadManager.setAccessible(true);
        loadManager.set(null, manager);
    }
}
