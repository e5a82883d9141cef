package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Umeng's share SDK, which no registry serves: no share is ever pending. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    /**
     * The body is empty here, so no share or login result is handled; Umeng's SDK passes it on to
     * the pending callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
