/*
 * Keeps one static click time for the whole process; isBlocked only reads it, while isFastClick
 * reads it and then records, even for a fast click.
 */
package com.quavafen.stepaward.business.utils;

import android.os.SystemClock;

/** Guards against repeated clicks: a click within INTERVAL of the last one counts as too fast. */
public class ClickGuard {
    private static final long INTERVAL = 500;
    /**
     * Starting at -INTERVAL makes the first click slow: with now at 0 or more, sinceLast is at
     * least 500.
     */
    private static long lastClickTime = -INTERVAL;

    /** Records this click; true when it came within the interval after the last one. */
    public static boolean isFastClick() {
        boolean fast = isBlocked();
        lastClickTime = SystemClock.elapsedRealtime();
        return fast;
    }

    /** True while the interval after the last click runs. */
    public static boolean isBlocked() {
        long sinceLast = SystemClock.elapsedRealtime() - lastClickTime;
        // Clicks at 1000 and 1300 ms give 300, which is fast; a click at 1500 gives 500, which is
        // not. A stored time ahead of now counts as not blocked.
        return sinceLast >= 0 && sinceLast < INTERVAL;
    }
}
