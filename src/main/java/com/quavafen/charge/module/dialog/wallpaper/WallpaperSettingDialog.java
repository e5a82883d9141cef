/*
 * A DialogFragment whose AlertDialog is created here but not shown, because the fragment shows it.
 * The positive button starts the chooser from the fragment, and cancel has no listener, so it only
 * dismisses.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Offers to set the app's live wallpaper through the system's live wallpaper chooser. */
public class WallpaperSettingDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("设置充电动态壁纸")
                .setPositiveButton("去设置", (dialog, which) ->
                        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)))
                .setNegativeButton("取消", null)
                .create();
    }
}
