// Stand-in for the ad SDK (not served here): an ad request's position.
package com.fighter.loader.adspace;

public class ReaperAdSpace {
    private final String posId;

    public ReaperAdSpace(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
