package com.cylabex.mson.shiqu

import android.app.Activity
import android.content.Intent

import com.cylabex.mson.shiqu.activity.ReaperSplashActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Opens the app's native page for Dart. The page's answer comes back through
 * MainActivity.onActivityResult to [pendingResult].
 */
class FlutterNativePlugin(private val activity: Activity) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        pendingResult = result
        activity.startActivityForResult(Intent(activity, ReaperSplashActivity::class.java), 102)
    }

    companion object {
        const val CHANNEL = "com.cylabex.mson.shiqu/FlutterNativePlugin"

        /**
         * Dart's pending result, kept until the native page returns.
         */
        lateinit var pendingResult: MethodChannel.Result

        fun registerWith(registrar: PluginRegistry.Registrar) {
            MethodChannel(registrar.messenger(), CHANNEL)
                .setMethodCallHandler(FlutterNativePlugin(registrar.activity()))
        }
    }
}
