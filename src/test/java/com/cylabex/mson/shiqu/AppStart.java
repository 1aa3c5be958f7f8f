package com.cylabex.mson.shiqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.DartMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

/**
 * The app's start (not a test; see README): launches the manifest's launcher, or the activity
 * named by -Dactivity (such as activity.MainActivity), plays the Dart side with the calls it is
 * given (-Dmethod and -Dposid on the reaper channel, -Dnative on FlutterNativePlugin's channel,
 * -Dmessage on FlutterBasicMessageChannel), runs the app and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, context.getPackageName() + "." + name);
        Activity activity = launch(intent).get();
        DartMessenger dart = activity instanceof io.flutter.app.FlutterActivity
                ? ((io.flutter.app.FlutterActivity) activity).getFlutterView().getDartMessenger()
                : ((io.flutter.embedding.android.FlutterActivity) activity).getFlutterEngine().getDartMessenger();
        BasicMessageChannel.Reply<Object> print = result -> System.out.println("result to Dart: " + result);
        String method = System.getProperty("method");
        if (method != null) {
            String posid = System.getProperty("posid");
            dart.sendToApp("com.reaper.ad/reaper", new MethodCall(method,
                    posid == null ? Collections.emptyMap() : Collections.singletonMap("posid", posid)), print);
        }
        if (System.getProperty("native") != null) {
            dart.sendToApp(FlutterNativePlugin.CHANNEL, new MethodCall(System.getProperty("native"), null), print);
        }
        if (System.getProperty("message") != null) {
            dart.sendToApp("plugins.flutter.io/FlutterBasicMessageChannel", System.getProperty("message"), print);
        }
        run(activity);
        for (String message : dart.received()) {
            System.out.println("to Dart: " + message);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs the main looper for up to 10 s of app time, and each activity that the app starts as
     * Android would: until it finishes, then hands its result back to the one that asked for it.
     */
    private static void run(Activity activity) throws Exception {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            System.out.println("start " + next.intent.getComponent().getClassName());
            Activity page = launch(next.intent).get();
            run(page);
            if (page.isFinishing() && next.requestCode >= 0) {
                shadowOf(activity).receiveResult(next.intent, shadowOf(page).getResultCode(),
                        shadowOf(page).getResultIntent());
            }
        }
    }
}
