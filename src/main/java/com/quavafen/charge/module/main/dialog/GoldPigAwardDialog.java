/*
 * Reuses ExitConfirmDialog with other texts only; the negative button and callback handling stay
 * the same.
 */
package com.quavafen.charge.module.main.dialog;

import android.app.Activity;

/** The exit confirm while a gold-pig award waits: the positive button goes to claim it. */
public class GoldPigAwardDialog extends ExitConfirmDialog {
    public GoldPigAwardDialog(Activity activity) {
        super(activity, "金猪奖励还没领取，领完再走吧", "去领取");
    }
}
