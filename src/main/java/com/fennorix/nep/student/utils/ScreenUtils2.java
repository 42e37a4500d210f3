/*
 * Reads the display metrics of the given context to report screen width and convert between dp, sp
 * and pixels, with three rounding styles: round to nearest, truncate, and round with a one-pixel
 * minimum.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸与 dp/sp/px 换算
 */
public class ScreenUtils2 {

    /** 屏幕宽度，像素 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; 10dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 100px at density 3 is 33.33, which rounds to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        // scaledDensity also carries the user's font size setting, so the same sp value can give
        // different pixels on the same screen.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** dp 值换成像素偏移（取整） */
    public static int toPixelOffset(Context context, float dpValue) {
        // The cast truncates; 0.5dp at density 1.5 is 0.75px and gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /** dp 值换成像素大小（至少 1 像素） */
    public static int toPixelSize(Context context, float dpValue) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
        int size = (int) (px + 0.5f);
        // A positive value that would round to zero becomes one pixel; 0.3dp at density 1 gives
        // 0.8, cast to 0, then returned as 1.
        return size == 0 && px > 0 ? 1 : size;
    }

    /** 内容区宽度：像素宽度换成 dp */
    public static int getContentWidth(Context context, float widthPx) {
        // Despite the name, the input in pixels is returned in dp, rounded to nearest.
        return px2dip(context, widthPx);
    }
}
