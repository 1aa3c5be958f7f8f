/*
 * Checks DemoLog: its tag carries the SDK version, it logs as "[caller] ==> message", and with
 * DEBUG_LOG false both e() and i() log nothing.
 */
package com.cylabex.mson.shiqu.utils;

import static org.junit.Assert.assertEquals;

import com.fighter.reaper.BumpVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoLogTest {
    @Test
    public void logsUnderOneTagWithSdkVersionUnlessSilenced() {
        assertEquals("Reaper_" + BumpVersion.value() + "_Demo", DemoLog.TAG);
        ShadowLog.clear();
        DemoLog.i("Caller", "hello");
        DemoLog.DEBUG_LOG = false;
        // DEBUG_LOG is static, so the finally block restores it even if a call throws, keeping
        // logging on for other tests.
        try {
            DemoLog.e("Caller", "hidden");
            DemoLog.i("hidden");
        } finally {
            DemoLog.DEBUG_LOG = true;
        }
        assertEquals(1, ShadowLog.getLogsForTag(DemoLog.TAG).size());
        assertEquals("[Caller] ==> hello", ShadowLog.getLogsForTag(DemoLog.TAG).get(0).msg);
    }
}
