/*
 * Opens a bare WebView that fills the page and loads the string passed to start() as its URL; the
 * page travels as the page extra of the launching intent.
 */
package com.quavafen.charge.module.eyeprotect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the eye-protect web page. */
public class EyeProtectWraperActivity extends Activity {
    private static final String KEY_PAGE = "page";

    public static void start(Context context, String page) {
        // Builds the explicit intent itself so callers pass only the page.
        context.startActivity(new Intent(context, EyeProtectWraperActivity.class).putExtra(KEY_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(KEY_PAGE));
    }
}
