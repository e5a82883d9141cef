package com.xmiles.sceneadsdk.guideAdInstalledAppReward;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's reward check for apps installed from ads: it only keeps its on/off state. */
public class GuideAdRewardManager {
    private static final GuideAdRewardManager INSTANCE = new GuideAdRewardManager();
    private boolean checking;

    public static GuideAdRewardManager getInstance(Context context) {
        return INSTANCE;
    }

    public void startCheck() {
        checking = true;
    }

    public void stopCheck() {
        checking = false;
    }

    public void checkReward() {
        Log.d("GuideAdReward", "checkReward, checking: " + checking);
    }
}
