/*
 * Hosts the Flutter UI and wires it to native ad support. On creation it builds an interaction ad
 * manager and a reward video ad manager bound to this activity, resets the ad position source, and
 * lets the window show over the lock screen only when the device is locked. The default source is
 * reset again on every resume, FlutterBasicMessageChannel is registered as an engine plugin, and
 * the interaction ad manager is released when the activity is destroyed.
 */
package com.cylabex.mson.shiqu.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cylabex.mson.shiqu.FlutterBasicMessageChannel;
import com.cylabex.mson.shiqu.admanager.InteractionAdManager;
import com.cylabex.mson.shiqu.admanager.RewardVideoAdManager;
import com.cylabex.mson.shiqu.adpos.AdPosIdManager;
import com.cylabex.mson.shiqu.utils.DemoLog;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MainActivity extends FlutterActivity {
    private String TAG = "MainActivity";

    private InteractionAdManager interactionAdManager;

    private RewardVideoAdManager rewardVideoAdManager;

    private final String METHOD_CHANNEL_REAPER = "com.reaper.ad/reaper";
    private final String METHOD_AD_INTERACTION = "ad_interaction";
    private final String METHOD_AD_REWARD_VIDEO = "ad_reward_video";
    private MethodChannel.Result mResult;
    private MethodCall mCall;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers are built after super.onCreate, so they receive an activity that has
        // already been created.
        interactionAdManager = new InteractionAdManager(this);
        rewardVideoAdManager = new RewardVideoAdManager(this);
        // setDefaultSource runs here and again in onResume, so the default source is restored
        // whenever the activity returns to the foreground, for example after the splash screen
        // finishes.
        AdPosIdManager.getInstance().setDefaultSource();
        // The flag is added only while locked and explicitly cleared otherwise, so a window state
        // left by an earlier launch is overwritten.
        if (isScreenLocked(this)) {
            DemoLog.i(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            DemoLog.i(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdPosIdManager.getInstance().setDefaultSource();
    }

    /**
     * Returns true only when both hold, the screen is on and the keyguard restricts input; with
     * the screen off it returns false even if a keyguard is set.
     */
    public static boolean isScreenLocked(Context c) {
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn() && km.inKeyguardRestrictedInputMode();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        destroyAd();

    }

    /**
     * The null check covers the case where onCreate never assigned the manager.
     */
    private void destroyAd(){
        DemoLog.i(TAG, "destroyAd");
        if (interactionAdManager != null) {
            interactionAdManager.destroy();
        }
    }


    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The plugin is added after super has done the default engine setup.
        flutterEngine.getPlugins().add(new FlutterBasicMessageChannel());
    }
}
