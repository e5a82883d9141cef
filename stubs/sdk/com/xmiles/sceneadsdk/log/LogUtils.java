package com.xmiles.sceneadsdk.log;

import android.util.Log;

/** Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: just what the app calls. */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
