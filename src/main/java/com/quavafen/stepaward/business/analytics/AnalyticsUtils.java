/*
 * Static pass-throughs to the Sensors Analytics shared instance: track records an event with its
 * properties, profileSet writes a user property, and profileSetOnce uses the SDK's set-once form;
 * only the profile calls take a context.
 */
package com.quavafen.stepaward.business.analytics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/** Hands the app's events and user properties to the Sensors Analytics SDK. */
public class AnalyticsUtils {
    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void profileSet(String key, Object value, Context context) {
        SensorsDataAPI.sharedInstance(context).profileSet(key, value);
    }

    public static void profileSetOnce(String key, Object value, Context context) {
        SensorsDataAPI.sharedInstance(context).profileSetOnce(key, value);
    }
}
