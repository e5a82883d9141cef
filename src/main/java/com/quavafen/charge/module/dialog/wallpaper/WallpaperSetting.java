/*
 * Keeps one boolean in the private wallpaper_setting preferences file; every getInstance call
 * builds a new object over that same file, so all of them see the same value.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the live wallpaper is offered, as the server's wallpaper switch last said. */
public class WallpaperSetting {
    private final SharedPreferences prefs;

    private WallpaperSetting(Context context) {
        prefs = context.getSharedPreferences("wallpaper_setting", Context.MODE_PRIVATE);
    }

    public static WallpaperSetting getInstance(Context context) {
        return new WallpaperSetting(context);
    }

    public void setShowWallpaper(boolean show) {
        prefs.edit().putBoolean("show_wallpaper", show).apply();
    }

    public boolean isShowWallpaper() {
        // Defaults to true, so the wallpaper is offered until false has been stored.
        return prefs.getBoolean("show_wallpaper", true);
    }
}
