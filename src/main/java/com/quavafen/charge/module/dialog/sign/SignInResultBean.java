/*
 * Holds the coin count that the sign/in request returns.
 */
package com.quavafen.charge.module.dialog.sign;

/** A sign-in's award. */
public class SignInResultBean {
    public int coin;
}
