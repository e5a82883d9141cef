/*
 * EventBus message carrying one int load state, fixed at construction.
 */
package com.quavafen.stepaward.business.event;

public class LoadStateEvent {
    public final int state;

    public LoadStateEvent(int state) {
        this.state = state;
    }
}
