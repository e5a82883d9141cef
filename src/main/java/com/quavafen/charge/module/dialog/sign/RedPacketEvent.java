package com.quavafen.charge.module.dialog.sign;

/** A red packet was claimed: the sign info changes. */
public class RedPacketEvent {
}
