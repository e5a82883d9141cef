package com.xmiles.sceneadsdk.core;

import android.app.Activity;
import android.widget.TextView;

import com.xmiles.sceneadsdk.ad.listener.AdListener;

/**
 * Stand-in for the ad SDK's ad loader: no ads are fetched. load() reports loaded; show() puts a
 * placeholder into the banner container, or, with none, plays a reward ad that finishes at once.
 */
public class AdLoader {
    private final Activity activity;
    private final String position;
    private final AdParams params;
    private final AdListener listener;

    public AdLoader(Activity activity, String position, AdParams params, AdListener listener) {
        this.activity = activity;
        this.position = position;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        listener.onAdLoaded();
    }

    public void show() {
        if (params != null && params.bannerContainer != null) {
            TextView banner = new TextView(activity);
            banner.setText("广告 " + position);
            params.bannerContainer.addView(banner);
        } else {
            listener.onRewardFinish();
        }
    }
}
