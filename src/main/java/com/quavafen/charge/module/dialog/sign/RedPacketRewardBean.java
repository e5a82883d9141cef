/*
 * Holds the coin count that the red packet request returns.
 */
package com.quavafen.charge.module.dialog.sign;

/** A red packet's award. */
public class RedPacketRewardBean {
    public int coin;
}
