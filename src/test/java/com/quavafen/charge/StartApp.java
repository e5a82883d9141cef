/*
 * Launches MainActivity with the launcher intent and waits until the loading view is no longer
 * shown. It then prints, depth-first in child order, every shown non-empty TextView of the window
 * and of the latest dialog.
 */
package com.quavafen.charge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.charge.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start: runs the app as the launcher would and prints the texts that the screen shows. */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).get();
        await(() -> !activity.findViewById(R.id.layout_loading).isShown());
        print(activity.getWindow().getDecorView());
        // A dialog must have been shown by now; with none, getLatestDialog gives null and this
        // line fails.
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The loop runs only for ViewGroups; isShown above also skips texts under a hidden parent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
