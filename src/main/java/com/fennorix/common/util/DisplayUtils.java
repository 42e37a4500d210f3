/*
 * Reads screen size from the resources' display metrics, finds the status-bar height through the
 * framework dimension, and converts sp to pixels.
 */
package com.fennorix.common.util;

import android.content.Context;

/**
 * 屏幕宽高、状态栏高度、sp 换像素
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size; 15sp at 1.5 gives 22.5 + 0.5 = 23px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
