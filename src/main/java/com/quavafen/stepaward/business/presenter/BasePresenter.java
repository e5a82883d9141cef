/*
 * Holds the page's context and view. onViewDestroyed sets mDestroyed before calling destroy(), so
 * an override already sees the flag. resume, pause and destroy are empty hooks.
 */
package com.quavafen.stepaward.business.presenter;

import android.content.Context;

public abstract class BasePresenter<V> {
    protected Context mContext;
    protected V mView;
    /** True once the page is gone: view callbacks stop then. */
    protected boolean mDestroyed;

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
    }

    public void onViewDestroyed() {
        mDestroyed = true;
        destroy();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
