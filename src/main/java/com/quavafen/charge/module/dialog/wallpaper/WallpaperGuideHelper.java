/*
 * Answers whether the guide may show by reading WallpaperSetting; each getInstance call makes a
 * fresh helper that keeps no state but the context.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.content.Context;

/** Decides whether the wallpaper guide may show. */
public class WallpaperGuideHelper {
    private final Context context;

    private WallpaperGuideHelper(Context context) {
        this.context = context;
    }

    public static WallpaperGuideHelper getInstance(Context context) {
        return new WallpaperGuideHelper(context);
    }

    public boolean canShowGuide() {
        return WallpaperSetting.getInstance(context).isShowWallpaper();
    }
}
