/*
 * An award counts only with a positive coin: 0 or fewer is invalid.
 */
package com.quavafen.charge.module.main.bean;

/** The startup award: coins given on opening the app. */
public class MainAwardInfo {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public boolean isValid() {
        return coin > 0;
    }
}
