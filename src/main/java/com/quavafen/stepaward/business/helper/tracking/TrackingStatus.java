/*
 * One static flag for the process: setPermissionGranted writes it and release() returns it to
 * false, its starting value.
 */
package com.quavafen.stepaward.business.helper.tracking;

/** What the tracking knows of this run: whether the auto permission is granted. */
public class TrackingStatus {
    private static boolean permissionGranted;

    public static void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static void release() {
        permissionGranted = false;
    }
}
