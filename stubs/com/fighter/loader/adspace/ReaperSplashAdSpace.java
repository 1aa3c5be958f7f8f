// Stand-in for the ad SDK (not served here): a splash request, sized in px, skip time in seconds.
package com.fighter.loader.adspace;

public class ReaperSplashAdSpace extends ReaperAdSpace {
    private int adViewWidth;
    private int adViewHeight;
    private int skipTime;
    private long timeout;
    private int floatIconRes;

    public ReaperSplashAdSpace(String posId) {
        super(posId);
    }

    public void setAdViewWidth(int adViewWidth) {
        this.adViewWidth = adViewWidth;
    }

    public int getAdViewWidth() {
        return adViewWidth;
    }

    public void setAdViewHeight(int adViewHeight) {
        this.adViewHeight = adViewHeight;
    }

    public int getAdViewHeight() {
        return adViewHeight;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setFloatIconRes(int floatIconRes) {
        this.floatIconRes = floatIconRes;
    }
}
