/*
 * A FrameLayout that hides itself when finishLaunch runs and tells a MainEventListener that the
 * page was viewed. Once it is added to a lifecycle as an observer, it drops the listener on
 * destroy, so a later finishLaunch only hides the view.
 */
package com.quavafen.charge.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Covers the page while it launches; finishLaunch() uncovers it and reports the page viewed. */
public class StartupView extends FrameLayout implements LifecycleEventObserver {
    private MainEventListener callback;

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null is allowed.
     */
    public void setOnFinishLaunchCallback(MainEventListener callback) {
        this.callback = callback;
    }

    public void finishLaunch() {
        setVisibility(View.GONE);
        if (callback != null) {
            callback.onPageViewed();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            callback = null;
        }
    }
}
