/*
 * Tests ReaperSplashActivity with the ad SDK's load manager. launch() waits until the splash ad
 * view lands in the container; each test then checks the ad's size, the back key, the skip button,
 * a click on the ad, the uninitialised SDK or the debug skip time property.
 */
package com.cylabex.mson.shiqu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cylabex.mson.shiqu.R;
import com.cylabex.mson.shiqu.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReaperSplashActivityTest {
    private ActivityController<ReaperSplashActivity> controller;
    private ReaperSplashActivity activity;

    /** Launches the splash and waits for the answer to its worker thread's request: the ad view. */
    private ViewGroup launch() throws InterruptedException {
        controller = Robolectric.buildActivity(ReaperSplashActivity.class).setup();
        activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.id_splash_container);
        // Polls up to 250 rounds of 20 ms real time (about 5 s), idling the main looper each round
        // so that the answer posted there runs. It stops early once a view arrives or the activity
        // finishes, and gives null when no view arrived.
        for (int i = 0; i < 250 && container.getChildCount() == 0 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void splashFillsActivityHoldsBackAndFinishesOnDismiss() throws Exception {
        ViewGroup ad = launch();
        Resources res = activity.getResources();
        // The ad must be screen width by screen height less the status bar: 1080 x 1920 with a 63
        // px status bar gives 1080 x 1857.
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(res.getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        assertEquals(res.getDisplayMetrics().heightPixels - statusBar, ad.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.id_bottom_area).getVisibility());

        // Back is consumed and must not finish the activity. Finishing comes only from the dismiss
        // that the load manager posts after the skip time, expected between 4 s and 5 s of looper
        // time.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipFinishes() throws Exception {
        // The ad's first child is the skip button. Its click cancels the pending dismiss and
        // reports a jump, which must finish the activity at once.
        launch().getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickFinishesOnlyOnceUserReturns() throws Exception {
        // A click on the ad itself must not finish the activity until it is paused and resumed, as
        // when the user comes back from the ad.
        launch().performClick();
        assertFalse(activity.isFinishing());
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAdWhenSdkIsNotInitialised() throws Exception {
        // With no load manager no request is made: launch() gives null and the activity finishes
        // at once.
        Sdk.uninitialise();
        assertEquals(null, launch());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugSkipTimeOpensMainActivityAfterItsSeconds() throws Exception {
        // A debug.reaper.skip_time of 2 makes the activity start MainActivity 2 s after launch:
        // nothing has started at 1.9 s, and MainActivity has at 2.0 s.
        ShadowSystemProperties.override("debug.reaper.skip_time", "2");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
