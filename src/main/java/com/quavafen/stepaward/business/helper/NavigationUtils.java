/*
 * Prefixes the slash that ARouter paths need, so main/MainPage?tabId=5 becomes
 * /main/MainPage?tabId=5, and navigates from the given context.
 */
package com.quavafen.stepaward.business.helper;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

public class NavigationUtils {
    /** Opens a router path given without its leading slash, with its query as extras. */
    public static void navigate(Context context, String path) {
        ARouter.getInstance().build(Uri.parse("/" + path)).navigation(context);
    }
}
