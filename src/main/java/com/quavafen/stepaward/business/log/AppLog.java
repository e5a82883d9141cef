package com.quavafen.stepaward.business.log;

import android.util.Log;

public class AppLog {
    /** Logs the calling method. */
    public static void record() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i("AppLog", caller.getClassName() + "." + caller.getMethodName());
    }
}
