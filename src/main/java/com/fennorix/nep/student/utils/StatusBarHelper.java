/*
 * Wraps one activity and changes its window's status bar: setTranslucent adds or clears the
 * translucent-status flag, and setColor paints the bar on API 21 and later.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置: translucency and colour of the status bar of one activity's window.
 */
public class StatusBarHelper {

    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 透明状态栏: the window's content is drawn under the status bar
     */
    public void setTranslucent(boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            // Content is laid out under the status bar; the activity's own layout has to leave
            // room at the top.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏颜色 (Android 5.0 and later; earlier versions keep the system's)
     */
    public void setColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The window only paints the colour set below when it draws the system bar backgrounds
            // itself, and the colour shows only while the translucent flag from setTranslucent is
            // off.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
