package com.quavafen.charge.module.main.view;

/** The main page's own milestones. */
public interface MainEventListener {
    /** The launch has ended and the page is seen. */
    void onPageViewed();

    /** The agreement is given: the page may start its work. */
    void onMainReady();
}
