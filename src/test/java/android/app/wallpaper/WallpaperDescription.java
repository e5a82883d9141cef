package android.app.wallpaper;

/**
 * Host-side fix: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its method
 * signatures, which SDK 35 lacks, so any use of WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
