/*
 * An AlertDialog whose message and positive text a subclass may replace while the negative button
 * stays fixed. Both buttons forward to one DialogCallback that is read at click time, so
 * setCallback may come after construction.
 */
package com.quavafen.charge.module.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** Asked before leaving the app: the positive button stays, the negative one leaves. */
public class ExitConfirmDialog extends AlertDialog {
    private DialogCallback callback;

    public ExitConfirmDialog(Activity activity) {
        this(activity, "今天的金币还没领完，再看看吧", "回到首页");
    }

    protected ExitConfirmDialog(Activity activity, String message, String positive) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, positive, (dialog, which) -> {
            // Without a callback the click only dismisses the dialog.
            if (callback != null) {
                callback.onPositive();
            }
        });
        setButton(BUTTON_NEGATIVE, "残忍退出", (dialog, which) -> {
            if (callback != null) {
                callback.onNegative();
            }
        });
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
