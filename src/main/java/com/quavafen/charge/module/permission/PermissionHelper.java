/*
 * Requests the phone state and storage permissions and reports the answers. requestPermissions
 * asks only for those still missing, under request code 100. handleResult takes the arguments of
 * the activity's onRequestPermissionsResult, ignores other codes and calls the callback once per
 * permission.
 */
package com.quavafen.charge.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.quavafen.stepaward.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The runtime permissions the app asks for on the main page: phone state and storage. */
public class PermissionHelper {
    private static final int REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for those not granted yet. */
    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are granted no request is made, so no result follows.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Calls back once for each permission of this helper's request. */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                    ResultCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Bounded by both arrays; when the request is interrupted they come back empty and no
        // callback runs.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            callback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static void showResultToast(Activity activity, String permissionName, String text) {
        // Joins the permission name and the text with nothing between them.
        ToastUtils.showToast(activity, permissionName + text);
    }

    public interface ResultCallback {
        void onResult(String permission, boolean result);
    }
}
