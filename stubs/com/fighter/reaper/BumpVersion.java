// Stand-in for the ad SDK (not served here): the version of this stand-in.
package com.fighter.reaper;

public final class BumpVersion {
    public static String value() {
        return "stub-1.0";
    }
}
