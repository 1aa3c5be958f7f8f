/*
 * Robolectric tests of how MainActivity handles Dart's calls. Each test launches the activity and
 * plays the Dart side by sending method calls through the Flutter view's DartMessenger. It then
 * runs the main looper and checks what goes back to Dart, either as method call results or as
 * messages recorded by dart.received(). Sdk swaps the ad SDK's load manager to force an unverified
 * reward or the uninitialised state. The tests cover the ad source reset on resume, the lock
 * screen flag, reward video outcomes, how long the interstitial lives and the native page's
 * activity result.
 */
package com.cylabex.mson.shiqu;

import static android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;

import com.cylabex.mson.shiqu.activity.ReaperSplashActivity;
import com.cylabex.mson.shiqu.adpos.AdPosIdManager;
import com.fighter.loader.ReaperLoadManager;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;

import io.flutter.plugin.common.DartMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel name Dart uses for ad requests, each carrying a map with a posid key.
     */
    private static final String REAPER = "com.reaper.ad/reaper";
    /**
     * Messages to Dart are recorded as the channel name, ": " and the content, so this prefix
     * selects what MainActivity sends on the BasicMessageChannelPlugin channel.
     */
    private static final String TO_DART = "BasicMessageChannelPlugin: ";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartMessenger dart;

    /**
     * setup() takes the activity through create, start and resume, so whatever MainActivity
     * registers during those steps is in place before call().
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = activity.getFlutterView().getDartMessenger();
    }

    /** Dart calls method on channel; gives the results that come back. */
    private List<Object> call(String channel, String method, Object arguments) {
        List<Object> results = new ArrayList<>();
        // The assert fails if sendToApp reports that the call was not delivered to a handler.
        assertTrue(dart.sendToApp(channel, new MethodCall(method, arguments), results::add));
        // The ad SDK answers by posting to the main looper, so idling it delivers load and show
        // callbacks, and their messages to Dart, before this returns. Results added later, such as
        // by onActivityResult, still land in the same list.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private static Map<String, Object> posid(String posid) {
        return Collections.singletonMap("posid", posid);
    }

    /**
     * Setup alone leaves FLAG_SHOW_WHEN_LOCKED off. After the keyguard is put in restricted input
     * mode, which KeyguardManager reports as locked, a fresh launch must set the flag.
     */
    @Test
    public void launchResetsAdSourceOnResumeAndShowsOverLockScreenOnlyIfLocked() {
        launch();
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_SHOW_WHEN_LOCKED);
        AdPosIdManager.getInstance().setCurrentSource(R.id.guide_source_chooser_guangdiantong);
        // Pausing then resuming must bring AdPosIdManager back to its default source, whatever was
        // chosen before.
        controller.pause().resume();
        assertTrue(AdPosIdManager.getInstance().isDefaultSource());

        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        launch();
        assertNotEquals(0, activity.getWindow().getAttributes().flags & FLAG_SHOW_WHEN_LOCKED);
    }

    @Test
    public void rewardVideoSendsVideoOkToDart() {
        launch();
        // A numeric posid loads, and showing the video verifies the reward, so exactly one "video
        // ok" message must reach Dart.
        call(REAPER, "ad_reward_video", posid("1537"));
        assertEquals(List.of(TO_DART + "video ok"), dart.received());
    }

    @Test
    public void rewardVideoWhoseRewardIsNotVerifiedSendsVideoError() throws Exception {
        // This load manager's video reports onRewardVerify(false, ...) when shown. Only the
        // videoError prefix is checked, since the rest of the message is free text.
        Sdk.useLoadManager(new ReaperLoadManager() {
            @Override
            public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener) {
                listener.onRewardVideoAdLoad(new RewardeVideoCallBack(listener) {
                    @Override
                    public void showRewardedVideoAd(Activity activity) {
                        listener.onRewardVerify(false, 0, "reward");
                    }
                });
                listener.onRewardVideoCached();
            }
        });
        launch();
        call(REAPER, "ad_reward_video", posid("1537"));
        assertEquals(1, dart.received().size());
        assertTrue(dart.received().get(0).startsWith(TO_DART + "videoError,"));
    }

    @Test
    public void rewardVideoWithoutPosIdSendsVideoError() {
        launch();
        // With no posid key the posid is null. The load manager fails it as not a number ("invalid
        // posId: null"), so the videoError message must mention null.
        call(REAPER, "ad_reward_video", Collections.emptyMap());
        assertEquals(1, dart.received().size());
        String sent = dart.received().get(0);
        assertTrue(sent, sent.startsWith(TO_DART + "videoError,") && sent.contains("null"));
    }

    @Test
    public void noAdIsRequestedWhileSdkIsNotInitialised() throws Exception {
        // With no load manager, isInited() is false: neither request may send anything to Dart or
        // open a dialog.
        Sdk.uninitialise();
        launch();
        call(REAPER, "ad_reward_video", posid("1537"));
        call(REAPER, "ad_interaction", posid("1579"));
        assertEquals(List.of(), dart.received());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsOverActivityUntilItIsDestroyed() {
        launch();
        // The interstitial shows as a Dialog over the activity, and tearing the activity down must
        // take the dialog away.
        call(REAPER, "ad_interaction", posid("1579"));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        controller.pause().stop().destroy();
        assertFalse(ad.isShowing());
    }

    @Test
    public void nativePageOpensForResultAndItsExtraGoesBackToDart() {
        launch();
        // The native channel's handler keeps Dart's result in FlutterNativePlugin.pendingResult
        // and starts ReaperSplashActivity for result with request code 102.
        List<Object> results = call(FlutterNativePlugin.CHANNEL, "open", null);
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReaperSplashActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(102, page.requestCode);
        // receiveResult goes through MainActivity.onActivityResult, which must answer
        // pendingResult with the txAd extra.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("txAd", "done"));
        assertEquals(List.of("done"), results);
    }

    @Test
    public void activityResultSendsNothingForNullDataOrOtherCodes() {
        launch();
        List<Object> results = call(FlutterNativePlugin.CHANNEL, "open", null);
        // Request 102 with null data and request 106 must both leave the result unanswered. That
        // is why it is still open for request 100, whose xiaoxi extra answers it.
        activity.onActivityResult(102, Activity.RESULT_OK, null);
        activity.onActivityResult(106, Activity.RESULT_OK, new Intent().putExtra("txAd", "other"));
        assertEquals(List.of(), results);
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("xiaoxi", "hi"));
        assertEquals(List.of("hi"), results);
    }
}
