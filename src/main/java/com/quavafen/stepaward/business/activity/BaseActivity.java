/*
 * Gives every page the same start-up order, with each step switched by a subclass hook. The
 * full-screen flag goes on before the layout, views are bound and router extras injected before
 * any event subscription, and initView() runs last. A later intent replaces getIntent() and is
 * injected again. onDestroy undoes the subscription, so isRegisterEventBus() must give the same
 * answer both times.
 */
package com.quavafen.stepaward.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/** Sets the layout, binds the views, injects the router extras and registers for events, then initView(). */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // Binding looks up views in the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        if (isRegisterEventBus()) {
            // EventBus hands over sticky events inside register(), so their handlers run here,
            // before initView().
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // inject() reads getIntent(), so without setIntent the old intent's extras would be
        // injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }
}
