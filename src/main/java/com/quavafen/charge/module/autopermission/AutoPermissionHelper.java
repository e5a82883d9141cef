/*
 * Checks and requests the permission to draw over other apps. check() reads
 * Settings.canDrawOverlays and posts the answer on the default EventBus instead of returning it,
 * so the page learns it through a subscriber. showDialog() sends the user to the system overlay
 * settings page for this package, and the activity's onActivityResult receives REQUEST_CODE when
 * that page returns.
 */
package com.quavafen.charge.module.autopermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quavafen.charge.module.autopermission.event.AutoPermissionCheckEvent;
import com.quavafen.stepaward.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The permission to show over other apps, which the charge screen needs. check() posts its state as
 * an AutoPermissionCheckEvent; showDialog() opens its settings page for result 110.
 */
public class AutoPermissionHelper {
    public static final int REQUEST_CODE = 110;
    /**
     * Once setDestroyed(true) has run, check() posts nothing, so no event follows a page that has
     * gone.
     */
    private boolean destroyed;

    public AutoPermissionHelper(Activity activity) {
    }

    public void check(Activity activity) {
        if (!destroyed) {
            EventBus.getDefault().post(new AutoPermissionCheckEvent(Settings.canDrawOverlays(activity)));
        }
    }

    public void showDialog(Activity activity) {
        // Cancel only dismisses; nothing is posted until check() runs again.
        new AlertDialog.Builder(activity)
                .setMessage("开启悬浮窗权限，充电时为你展示充电动画")
                .setPositiveButton("去开启", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE))
                .setNegativeButton("取消", null)
                .show();
    }

    public void onGranted(Activity activity) {
        ToastUtils.showToast(activity, "权限开启成功");
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
