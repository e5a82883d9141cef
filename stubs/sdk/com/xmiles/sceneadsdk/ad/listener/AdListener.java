package com.xmiles.sceneadsdk.ad.listener;

/** Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: just what the app calls. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onRewardFinish() {
    }

    public void onAdFailed(String msg) {
    }
}
