/*
 * Tells whether a given live wallpaper service is the one set now.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

public class WallpaperStateUtils {
    /** True when the current wallpaper is the live wallpaper service of this class name. */
    public static boolean isLiveWallpaperRunning(Context context, String serviceClassName) {
        // getWallpaperInfo gives null when a still image is set, and that counts as not running.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && serviceClassName.equals(info.getServiceName());
    }
}
