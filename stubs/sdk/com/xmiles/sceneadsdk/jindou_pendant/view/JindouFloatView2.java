package com.xmiles.sceneadsdk.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the ad SDK's gold-bean float: a TextView that shows and takes clicks. */
public class JindouFloatView2 extends TextView {
    public JindouFloatView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setOnFloatClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
