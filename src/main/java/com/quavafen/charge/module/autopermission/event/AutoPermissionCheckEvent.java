/*
 * Carries one immutable answer from AutoPermissionHelper.check(): whether drawing over other apps
 * is allowed right now.
 */
package com.quavafen.charge.module.autopermission.event;

/** The result of an auto-permission check. */
public class AutoPermissionCheckEvent {
    private final boolean granted;

    public AutoPermissionCheckEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
