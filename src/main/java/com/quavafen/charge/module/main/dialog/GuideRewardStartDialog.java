/*
 * An Activity, though routed as a dialog, that shows the reward extra after a fixed label; a
 * missing extra prints as null, because string joining turns null into that word.
 */
package com.quavafen.charge.module.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Shows the new user's guide reward. */
@Route(path = "/main/Dialog/GuideRewardStartDialog")
public class GuideRewardStartDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("新人奖励 " + getIntent().getStringExtra("reward"));
        setContentView(text);
    }
}
