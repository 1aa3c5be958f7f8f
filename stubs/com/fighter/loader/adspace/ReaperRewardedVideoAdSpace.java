// Stand-in for the ad SDK (not served here): a reward video request.
package com.fighter.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {
    private int orientation;

    public ReaperRewardedVideoAdSpace(String posId) {
        super(posId);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
