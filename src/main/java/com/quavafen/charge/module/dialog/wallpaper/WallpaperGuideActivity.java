/*
 * A routed page that shows only a line of text built in code, with no layout file; ARouter reaches
 * it by /wallpaper/guide once ChargeApplication has initialised it.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Guides the user to set the live wallpaper. */
@Route(path = "/wallpaper/guide")
public class WallpaperGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("设置充电动态壁纸，充电时也能看到电量");
        setContentView(text);
    }
}
