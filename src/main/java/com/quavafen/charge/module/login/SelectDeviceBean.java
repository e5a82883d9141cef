package com.quavafen.charge.module.login;

/** A device the user picks to log in with. */
public class SelectDeviceBean {
}
