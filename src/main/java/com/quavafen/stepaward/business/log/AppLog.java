/*
 * Index 1 of a fresh stack trace is the caller, which is logged at info level under the tag
 * AppLog.
 */
package com.quavafen.stepaward.business.log;

import android.util.Log;

public class AppLog {
    /** Logs the calling method. */
    public static void record() {
        Log.i("AppLog", String.valueOf(new Throwable().getStackTrace()[1]));
    }
}
