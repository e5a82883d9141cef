/*
 * A one-call switch over the Sensors SDK's network sending, made through its shared instance;
 * nothing is stored here.
 */
package com.quavafen.stepaward.business.helper.tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class TrackingUtils {
    /** Lets the analytics SDK send what it has tracked, or holds it back. */
    public static void setEnabled(boolean enabled) {
        SensorsDataAPI.sharedInstance().enableNetworkRequest(enabled);
    }
}
