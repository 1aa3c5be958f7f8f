package com.cylabex.mson.shiqu

import android.app.Application

import com.fighter.loader.ReaperAdSDK

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every ad request checks ReaperAdSDK.isInited() first.
        ReaperAdSDK.init(this)
    }
}
