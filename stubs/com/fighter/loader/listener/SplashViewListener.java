// Stand-in for the ad SDK (not served here): what a splash request reports.
package com.fighter.loader.listener;

import org.json.JSONObject;

public interface SplashViewListener {
    void onSplashAdClick();

    void onJumpClicked();

    void onSplashAdDismiss();

    void onSplashAdFailed(String msg);

    void onSplashAdPresent();

    void onSplashAdShow();

    void onAdInfo(JSONObject jsonObject);
}
