package com.xmiles.sceneadsdk.core;

import android.view.ViewGroup;

/** Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: just what the app calls. */
public class AdParams {
    ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
