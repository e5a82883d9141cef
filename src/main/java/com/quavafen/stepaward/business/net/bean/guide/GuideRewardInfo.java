/*
 * No setters: Gson fills the private fields by name from the answer's data, for example
 * newUserReward "0.3元".
 */
package com.quavafen.stepaward.business.net.bean.guide;

/** The new user's guide reward, and whether its watch-ad check is already done. */
public class GuideRewardInfo {
    private boolean checkWatchAd;
    private String newUserReward;

    public boolean isCheckWatchAd() {
        return checkWatchAd;
    }

    public String getNewUserReward() {
        return newUserReward;
    }
}
