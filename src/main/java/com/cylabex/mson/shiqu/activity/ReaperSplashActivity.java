/*
 * Shows a splash ad and then closes itself by finishing. onCreate sizes the ad container: it gives
 * the container the whole activity height when full-screen, and otherwise splits the height
 * between the container and a bottom logo area. It then fetches the ad on a new thread. The SDK
 * listener and onResume all end in gotoMain, and the flags isClicked, isAdDismiss and
 * isLeftActivity decide whether a dismiss closes the screen at once or waits until the user comes
 * back. A debug system property can also start MainActivity after a set delay.
 */
package com.cylabex.mson.shiqu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperSplashAdSpace;
import com.fighter.loader.listener.SplashViewListener;
import com.cylabex.mson.shiqu.R;
import com.cylabex.mson.shiqu.utils.DemoLog;
import com.cylabex.mson.shiqu.utils.DeviceUtils;

import org.json.JSONObject;

/**
 * Activity for splash ad demo
 */
public class ReaperSplashActivity extends FragmentActivity {
    private static final String TAG = "ReaperSplashActivity";
    private ViewGroup container;
    private ViewGroup logo;
    /**
     * Set when the ad is tapped, so onResume closes the splash once the user returns from the
     * landing page.
     */
    private boolean isClicked = false;
    /**
     * True from onPause until onResume, so a dismiss that arrives while another screen is in front
     * is deferred rather than acted on.
     */
    private boolean isLeftActivity = false;
    /**
     * Set even when the dismiss is deferred, so onResume can still close the screen later.
     */
    private boolean isAdDismiss = false;
    private boolean fullScreen;
    private boolean isFullScreen;
    /**
     * Ad request timeout in milliseconds handed to the ad space (5000 ms = 5 s).
     */
    private static final long TIMEOUT = 5000L;
    /**
     * Seconds passed to the ad space as its skip time.
     */
    private static final int SKIP_SECOND = 5;

    private static final boolean IS_SHOW_STATUS_BAR = true;

    /**
     * 开屏广告容器宽高比例
     */
    private static final float CONTAINER_WIDTH_HEIGHT_RATE = 2 / 3f;
    /**
     * 开屏广告容器与logo的最小比例，logo占小部分
     */
    private static final float MIN_HEIGHT_RATE = 3 / 4f;
    /**
     * logo最小高度，80单位dp
     */
    private static final int MIN_HEIGHT_LOGO = 80;
    /**
     * logo最大高度，200单位dp
     */
    private static final int MAX_HEIGHT_LOGO = 200;

    /**
     * Ad view height in px given to the SDK; it is set in onCreate before the fetch thread starts,
     * so fetchAd reads the final value.
     */
    private int optimalHeightWithPX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_reaper_splash);
        container = findViewById(R.id.id_splash_container);
        logo = findViewById(R.id.id_bottom_area);
        // isFullScreen returns true, so this path gives the container the full activity height and
        // hides the logo area.
        fullScreen = isFullScreen();
        if (fullScreen) {
            optimalHeightWithPX = getActivityHeight();
            logo.setVisibility(View.GONE);
        } else {
            resetLayoutSize();
        }

        //使用新线程去调用广告sdk拉广告
        Thread newThread = new Thread() {
            public void run() {
                fetchAd();
            }
        };
        newThread.start();
        // If the property holds a number of seconds, MainActivity is started after that delay,
        // e.g. "3" gives 3000 ms; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        String skipDebug = DeviceUtils.getProperty("debug.reaper.skip_time", "");
        if (!TextUtils.isEmpty(skipDebug)) {
            long delay = Long.parseLong(skipDebug) * 1000;
            // Handler() binds to the looper of the calling thread, which is the main thread here
            // because onCreate runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ReaperSplashActivity.this, MainActivity.class);
                    ReaperSplashActivity.this.startActivity(intent);
                }
            }, delay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DemoLog.i(TAG, "onPause. 开屏界面跳转落地页或者拉起应用");
        // Covers a landing page opening, another app being launched, or the Home key.
        isLeftActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 点击广告落地页或者跳过广告从后台切换到应用时跳转到主界面
        // 此处isClicked和isAdDismiss字段两者有其一即可
        if (isClicked || isAdDismiss) {
            DemoLog.i(TAG, "onResume. 返回到开屏界面. 跳转到应用主界面");
            gotoMain();
        }
        // Cleared after the check, so dismiss callbacks that arrive while the splash is in front
        // close it at once.
        isLeftActivity = false;
    }

    void fetchAd() {
        //如果SDK没有初始化，则不展示广告。
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            gotoMain();
            return;
        }
        //上报PV
        ReaperAdSDK.getLoadManager().reportPV("3028");
        // 设置开屏广告容器的宽高，不在此设置的话，以xml里容器宽高为准
        ReaperSplashAdSpace splashAdSpace = new ReaperSplashAdSpace("3028");
        // Height comes from onCreate's sizing; width is the full screen width.
        splashAdSpace.setAdViewHeight(optimalHeightWithPX);
        splashAdSpace.setAdViewWidth(DeviceUtils.getScreenWidth(this));

        splashAdSpace.setSkipTime(SKIP_SECOND);
        splashAdSpace.setTimeout(TIMEOUT);
        //展示开屏悬浮Icon
        String floatIconDebug = DeviceUtils.getProperty("debug.reaper.float_icon_enable", "");
        // Only the exact string "true" enables the floating icon; an empty or any other value
        // leaves it off.
        if ("true".equals(floatIconDebug)) {
            splashAdSpace.setFloatIconRes(R.drawable.ic_launcher);
        }

        // The ad view is placed into container, and the callbacks below decide when the screen
        // closes.
        ReaperAdSDK.getLoadManager().loadSplashAd(splashAdSpace, this, container,
                new SplashViewListener() {
                    @Override
                    public void onSplashAdClick() {
                        DemoLog.i(TAG, "onSplashAdClick. 点击广告");
                        isClicked = true;
                    }

                    @Override
                    public void onJumpClicked() {
                        DemoLog.i(TAG, "onJumpClicked");
                        gotoMain();
                    }

                    @Override
                    public void onSplashAdDismiss() {
                        DemoLog.i(TAG, "onSplashAdDismiss. 点击跳过或展示时间到. 跳转到应用主界面");
                        isAdDismiss = true;
                        // isAdDismiss is already true at this point, so onResume finishes the
                        // screen when the user returns.
                        if (isLeftActivity) {
                            DemoLog.i(TAG,
                                    "onSplashAdDismiss. 广告被点击跳转到其它界面或按HOME键压入后台时，忽略此回调");
                            return;
                        }
                        gotoMain();
                    }

                    @Override
                    public void onSplashAdFailed(String msg) {
                        DemoLog.i(TAG, "onSplashAdFailed. 广告请求失败. 跳转到应用主界面. reason:" + msg);
                        gotoMain();
                    }

                    @Override
                    public void onSplashAdPresent() {
                        DemoLog.i(TAG, "onSplashAdPresent. 广告成功展示");
                    }

                    @Override
                    public void onSplashAdShow() {
                        DemoLog.i(TAG, "onSplashAdShow. 广告在界面曝光");
                    }

                    @Override
                    public void onAdInfo(JSONObject jsonObject) {
                        DemoLog.i(TAG, "onAdInfo. adInfo: " + jsonObject);
                    }
                });

    }

    /**
     * Closing only finishes this activity and starts nothing, so the activity beneath it becomes
     * visible.
     */
    void gotoMain() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获得Activity高度（不包含statusbar）
     *
     * @return 高度，单位PX
     */
    private int getActivityHeight() {
        int screenHeight = DeviceUtils.getScreenHeight(this);
        int statusBarHeight = getStatusBarHeight(this);
        int activityHeight = screenHeight - statusBarHeight;
        DemoLog.e(TAG, "resetLayoutSize statusBarHeight:" + statusBarHeight + ", activityHeight:" + activityHeight);
        return activityHeight;
    }

    /**
     * 重置开屏容器和logo布局大小
     */
    private void resetLayoutSize() {
        int activityHeight = getActivityHeight();
        optimalHeightWithPX = calculateOptimalHeightWithPX(this, activityHeight);//计算
        DemoLog.e(TAG, "resetLayoutSize optimalHeightWithPX:" + optimalHeightWithPX);
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        containerLayoutParams.height = optimalHeightWithPX;
        if (containerLayoutParams.height == activityHeight) {
            logo.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams logoLayoutParams = logo.getLayoutParams();
            logoLayoutParams.height = activityHeight - optimalHeightWithPX;
            logo.setLayoutParams(logoLayoutParams);
        }

        container.setLayoutParams(containerLayoutParams);
    }

    /**
     * 获得状态栏高度
     *
     * @param context 上下文
     * @return 高度，单位PX
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 给出最优的开屏容器尺寸
     */
    private static int calculateOptimalHeightWithPX(Context context, int mainLayoutHeightPX) {
        DemoLog.i(TAG, "calculateOptimalHeightWithPX. 开始计算开屏容器尺寸，给出最优尺寸");
        int screenWidthPX = DeviceUtils.getScreenWidth(context);//px
        int screenHeightPX = DeviceUtils.getScreenHeight(context);//px
        // Height of a 2:3 ad at full screen width, e.g. 1080 / (2/3) = 1620 px.
        int optimalHeightPX = (int) (screenWidthPX / CONTAINER_WIDTH_HEIGHT_RATE);//开屏的宽度 除以 2/3，广告宽高比为2:3

        // 容器最小高度
        int minHeightPX = (int) (screenHeightPX * MIN_HEIGHT_RATE);//容器要是比例为 3/4 那么对象的比例为1/4
        int minHeightLogoPX = DeviceUtils.dp2px(context, MIN_HEIGHT_LOGO);//logo最小高度 80dp
        int maxHeightLogoPX = DeviceUtils.dp2px(context, MAX_HEIGHT_LOGO);//logo最大高度 200dp

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("calculateOptimalHeightWithPX. ");
        stringBuilder.append("screenWidthPX:" + screenWidthPX).append("px").
                append(", screenHeightPX:" + screenHeightPX).append("px").
                append(", mainLayoutHeightPX:" + mainLayoutHeightPX).append("px").
                append(", optimalHeight:" + optimalHeightPX).append("px").
                append(", minHeightPX:" + minHeightPX).append("px").
                append(", MIN_HEIGHT_LOGO_PX:" + minHeightLogoPX).append("px").
                append(", MAX_HEIGHT_LOGO_PX:" + maxHeightLogoPX).append("px");

        // logo 高度
        int finalHeightLogoPX = 0;
        // 容器最终高度
        int finalHeightContainerPX = optimalHeightPX;

        // Room left for the logo if the container keeps its ideal height.
        int heightDiff = mainLayoutHeightPX - optimalHeightPX;
        // Worked case: 1080×1920 screen, activity 1860, density 3. The ideal height is 1620, which
        // is at least the minimum of 1440, and heightDiff is 240. That is not below the minimum
        // logo of 240 and not above the maximum of 600, so the logo gets 240 and the container
        // 1620.
        if (optimalHeightPX >= minHeightPX) {
            if (heightDiff < minHeightLogoPX) {
                // Too little room for the minimum logo, so the container shrinks to leave exactly
                // 80dp; if that falls under the 3/4 minimum, the container takes the full height
                // and the logo gets none.
                finalHeightContainerPX = mainLayoutHeightPX - minHeightLogoPX;
                finalHeightLogoPX = minHeightLogoPX;
                if (finalHeightContainerPX < minHeightPX) {
                    finalHeightContainerPX = mainLayoutHeightPX;
                    finalHeightLogoPX = 0;//最小高度不兼容直接全屏显示
                }
            } else if (heightDiff <= maxHeightLogoPX) {
                finalHeightLogoPX = heightDiff;//logo的高度在80-200dp之间，直接使用，容器高度为实际广告的高度
            } else {
                // More room than the 200dp maximum, so the logo is capped and the container grows
                // into the rest.
                finalHeightContainerPX = mainLayoutHeightPX - maxHeightLogoPX;//减去最大logo高度
                finalHeightLogoPX = maxHeightLogoPX;//logo取最大高度
            }
        } else {
            // The ideal height is below the minimum, so the room left after a minimum-height
            // container picks the case, e.g. 2260 − 1755 = 505 px.
            int containerLogoDiff = mainLayoutHeightPX - minHeightPX;
            if (containerLogoDiff < minHeightLogoPX) {
                finalHeightContainerPX = mainLayoutHeightPX;
                finalHeightLogoPX = 0;
            } else if (containerLogoDiff <= maxHeightLogoPX) {
                finalHeightLogoPX = heightDiff;
                finalHeightContainerPX = minHeightPX;
            } else {
                finalHeightContainerPX = mainLayoutHeightPX - maxHeightLogoPX;
                finalHeightLogoPX = maxHeightLogoPX;
            }
        }
        stringBuilder.append(", finalContainerHeightPX:" + finalHeightContainerPX).append("px").
                append(", finalLogoHeightPX:" + finalHeightLogoPX).append("px");
        DemoLog.i(TAG, stringBuilder.toString());
        // A zero logo height means the full layout height is returned, which resetLayoutSize
        // detects and answers by hiding the logo.
        return finalHeightLogoPX != 0 ? finalHeightContainerPX : mainLayoutHeightPX;
    }

    private static final String SP_DEMO_CONFIG = "sp_demo_config";
    private static final String KEY_SCREEN_FLAG = "key_screen_flag";
    private static final int FLAG_HALF_SCREEN = 0;
    private static final int FLAG_FULL_SCREEN = 1;

    /**
     * 更新是否全面屏
     */
    private void updateFullScreenFlag() {
        // The flag chosen from isFullScreen is written to the private preferences file with
        // commit, which writes synchronously.
        int flag;
        if (isFullScreen) {
            flag = FLAG_HALF_SCREEN;
        } else {
            flag = FLAG_FULL_SCREEN;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(SP_DEMO_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_SCREEN_FLAG, flag).commit();
    }

    /**
     * Returns true in every case, so onCreate always takes the full-screen branch.
     */
    private boolean isFullScreen() {
        return true;
    }
}
