/*
 * Immutable EventBus message pairing a dialog type with its Bundle; for TYPE_SIGN_RESULT the main
 * page starts a page whose extras come from the bundle, so a baseCoin of 20 arrives as extra
 * baseCoin 20.
 */
package com.quavafen.stepaward.business.event;

import android.os.Bundle;

/** Asks the main page to show a dialog of the given type with its data. */
public class StepDialogEvent {
    public static final String TYPE_SIGN_RESULT = "sign_result";

    private final String dialogType;
    private final Bundle dialogData;

    public StepDialogEvent(String dialogType, Bundle dialogData) {
        this.dialogType = dialogType;
        this.dialogData = dialogData;
    }

    public String getDialogType() {
        return dialogType;
    }

    public Bundle getDialogData() {
        return dialogData;
    }
}
