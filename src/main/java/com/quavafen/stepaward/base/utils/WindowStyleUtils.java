/*
 * Applies one status bar style to an activity's window.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class WindowStyleUtils {
    /** Draws the page under a transparent status bar, with dark or light status bar icons. */
    public static void apply(Activity activity, boolean darkIcons) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These two flags lay the content out under the status bar; the light flag turns its icons
        // dark, so true suits light pages.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(
                darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }
}
