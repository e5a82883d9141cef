/*
 * Stores the eye-protect switch and page in the private eye_protect preferences. setConfig writes
 * both keys in one edit so they change together, and the readers fall back to off and an empty
 * page until it has run.
 */
package com.quavafen.charge.module.eyeprotect;

import android.content.Context;
import android.content.SharedPreferences;

/** The eye-protect page's settings, from the server's config. */
public class EyeProtectHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("eye_protect", Context.MODE_PRIVATE);
    }

    public static void setConfig(Context context, boolean enabled, String page) {
        prefs(context).edit().putBoolean("enabled", enabled).putString("page", page).apply();
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", false);
    }

    public static String getPageParam(Context context) {
        return prefs(context).getString("page", "");
    }
}
