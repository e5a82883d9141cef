/*
 * Receives which button of an ExitConfirmDialog was pressed.
 */
package com.quavafen.charge.module.main.dialog;

public interface DialogCallback {
    void onPositive();

    void onNegative();
}
