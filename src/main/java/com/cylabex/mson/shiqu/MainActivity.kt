/*
 * Hosts the Flutter UI and connects it to native ad managers and plugins. onCreate builds the
 * interaction and reward-video ad managers, sets the default ad position source, sets or clears
 * show-when-locked from the lock state, and registers generated and custom plugins. It then opens
 * a method channel whose calls pass a posid to the matching ad manager. Results of activities
 * started with request codes 100 to 105 go back to Flutter through
 * FlutterNativePlugin.pendingResult. onDestroy releases the interaction ad manager.
 */
package com.cylabex.mson.shiqu

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager

import com.cylabex.mson.shiqu.admanager.InteractionAdManager
import com.cylabex.mson.shiqu.admanager.RewardVideoAdManager
import com.cylabex.mson.shiqu.adpos.AdPosIdManager
import com.cylabex.mson.shiqu.utils.DemoLog

import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    private val TAG = "MainActivity"
    private var interactionAdManager: InteractionAdManager? = null
    private var rewardVideoAdManager: RewardVideoAdManager? = null
    /**
     * Together with mCall, holds the latest call and result from the method channel; each new call
     * overwrites both.
     */
    private var mResult: MethodChannel.Result? = null
    private var mCall: MethodCall? = null
    private val METHOD_CHANNEL_REAPER = "com.reaper.ad/reaper"
    private val METHOD_AD_INTERACTION = "ad_interaction"
    private val METHOD_AD_REWARD_VIDEO = "ad_reward_video"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        interactionAdManager = InteractionAdManager(this)
        rewardVideoAdManager = RewardVideoAdManager(this)
        AdPosIdManager.getInstance().setDefaultSource()

        if (isScreenLocked(this)) {
            DemoLog.i(TAG, "screen is locked")
            // The window shows over the keyguard only while isScreenLocked reports true; otherwise
            // the flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        } else {
            DemoLog.i(TAG, "screen is not locked")
            window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        GeneratedPluginRegistrant.registerWith(this)
        registerCustomPlugin(this)
        registerCustomView(this)

        MethodChannel(flutterView, METHOD_CHANNEL_REAPER).setMethodCallHandler { call, result ->
            mCall = call
            mResult = result
            Log.i(TAG,"=========接收参数========"+call.arguments.toString())
            // The arguments are read as a map. Interpolating map["posid"] into a string turns a
            // missing key into the text "null" instead of failing, so the ad manager then receives
            // "null" as the position id.
            val map = call.arguments<Map<String, Any>>()
            when (call.method) {
                // Neither ad branch answers through result here; only unknown method names are
                // answered, with notImplemented.
                METHOD_AD_REWARD_VIDEO -> rewardVideoAdManager!!.requestVideo("${map["posid"]}", flutterView)
                METHOD_AD_INTERACTION -> interactionAdManager!!.requestInteractTemplateAD("${map["posid"]}", flutterView)
                else -> result.notImplemented()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so the default source is set each time the activity returns
        // to the foreground.
        AdPosIdManager.getInstance().setDefaultSource()
    }

    fun isScreenLocked(context: Context): Boolean {
        val powerManager = context.getSystemService(POWER_SERVICE) as PowerManager
        val keyguardManager = context.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // True only when the screen is on and the keyguard restricts input, so a locked device
        // with the screen off reports false.
        return powerManager.isScreenOn && keyguardManager.inKeyguardRestrictedInputMode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases only the interaction ad manager.
        destroyAd()
    }

    private fun destroyAd() {
        DemoLog.i(TAG, "destroyAd")
        interactionAdManager?.destroy()
    }

    /**
     * [FlutterNativePlugin] 插件在此注册以供flutter调用
     */
    private fun registerCustomPlugin(registry: PluginRegistry) {
        // The registrar is looked up with FlutterNativePlugin.CHANNEL as its plugin key.
        FlutterNativePlugin.registerWith(registry.registrarFor(FlutterNativePlugin.CHANNEL))
    }

    /**
     * 页面结果返回
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code from 100 to 105 with non-null data completes the pending result with
        // one string extra. Code 100 reads "xiaoxi", 101 reads "message", and 102 to 105 read
        // "txAd". Other codes, or a null data intent, leave the pending result uncompleted.
        if (requestCode == 100 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("xiaoxi"))
        } else if (requestCode == 101 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("message"))
        } else if (requestCode == 102 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("txAd"))
        } else if (requestCode == 103 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("txAd"))
        } else if (requestCode == 104 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("txAd"))
        } else if (requestCode == 105 && data != null) {
            FlutterNativePlugin.pendingResult.success(data.getStringExtra("txAd"))
        }
    }

    private fun registerCustomView(registry: PluginRegistry) {
    }
}
