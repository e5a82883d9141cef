/*
 * Only getters; SignView.setData turns the two fields into its single line of text.
 */
package com.quavafen.charge.module.dialog.sign;

/** The user's sign-in state: days signed in a row and whether today is signed. */
public class SignInBean {
    private int signDays;
    private boolean todaySigned;

    public int getSignDays() {
        return signDays;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }
}
