/*
 * A mutable holder for the granted flag; it stays false until setGranted is called.
 */
package com.quavafen.charge.module.autopermission.event;

/** The auto permission was asked for in the settings page: whether it is granted now. */
public class AutoPermissionEvent {
    private boolean granted;

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
