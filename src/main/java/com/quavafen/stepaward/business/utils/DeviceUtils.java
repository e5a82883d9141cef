/*
 * Asks the system on every call whether it flags this device as low-RAM; nothing is cached.
 */
package com.quavafen.stepaward.business.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class DeviceUtils {
    /** Low-RAM devices run the app in its simple mode. */
    public static boolean isSimpleMode() {
        return ((ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }
}
