package com.xmiles.sceneadsdk.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the ad SDK's statistics: it logs the event. */
public class SceneStatistics {
    private static final SceneStatistics INSTANCE = new SceneStatistics();

    public static SceneStatistics getInstance(Context context) {
        return INSTANCE;
    }

    public void track(String event, JSONObject properties) {
        Log.i("SceneStatistics", event + " " + properties);
    }
}
