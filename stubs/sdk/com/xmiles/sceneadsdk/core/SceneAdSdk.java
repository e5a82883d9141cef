package com.xmiles.sceneadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: just what the app calls. */
public class SceneAdSdk {
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
