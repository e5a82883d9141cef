package com.xmiles.sceneadsdk.widget;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the ad SDK's home-screen widget offer: a plain dialog. */
public class WidgetDialogHelper {
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("添加桌面小组件").setPositiveButton("知道了", null).show();
    }
}
