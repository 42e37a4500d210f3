/*
 * Reads the display size from the window service and converts dp to pixels with the screen
 * density.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and dp/px conversion.
 */
public class ScreenUtils {

    /**
     * 屏幕尺寸（像素），x为宽，y为高
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }
}
