/*
 * Sends a session_end analytics event with empty properties; it keeps no state, so every release()
 * call sends one more.
 */
package com.quavafen.stepaward.business.helper.tracking;

import com.quavafen.stepaward.business.analytics.AnalyticsUtils;

import org.json.JSONObject;

/** The app's use session. */
public class SessionTracker {
    /** Ends the session. */
    public static void release() {
        AnalyticsUtils.track("session_end", new JSONObject());
    }
}
