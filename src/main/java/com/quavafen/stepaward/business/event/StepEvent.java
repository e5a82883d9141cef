/*
 * Immutable step number, often posted sticky so that later subscribers still get the latest step.
 */
package com.quavafen.stepaward.business.event;

/** A step of the page's dialog chain; subscribers act on the steps above or at their own priority. */
public class StepEvent {
    public final int step;

    public StepEvent(int step) {
        this.step = step;
    }
}
