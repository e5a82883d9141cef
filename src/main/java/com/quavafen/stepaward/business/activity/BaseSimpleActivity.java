/*
 * Adds a presenter to BaseActivity: it is created before initView() runs, and it is told it is
 * gone after the page's own destroy steps.
 */
package com.quavafen.stepaward.business.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.quavafen.stepaward.business.presenter.BasePresenter;

/** A page with a presenter, made before initView() and told when the page is destroyed. */
public abstract class BaseSimpleActivity extends BaseActivity {
    protected BasePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDialogStyle()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        // This runs before super.onCreate, so no view is bound yet when createPresenter() builds
        // it; a null presenter is tolerated in onDestroy.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
        }
    }

    protected abstract BasePresenter createPresenter();

    protected boolean isDialogStyle() {
        return false;
    }
}
