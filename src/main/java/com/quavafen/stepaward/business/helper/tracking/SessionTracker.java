package com.quavafen.stepaward.business.helper.tracking;

import android.os.SystemClock;

import com.quavafen.stepaward.business.analytics.AnalyticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's use session: it starts when the app loads and ends on release(). */
public class SessionTracker {
    private static long sessionStart = SystemClock.elapsedRealtime();

    public static void release() {
        try {
            AnalyticsUtils.track("session_end", new JSONObject()
                    .put("duration", SystemClock.elapsedRealtime() - sessionStart));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sessionStart = SystemClock.elapsedRealtime();
    }
}
