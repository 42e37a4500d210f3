/*
 * Draws a detached view into a new ARGB_8888 bitmap, measuring and laying it out first because
 * drawing needs those sizes.
 */
package com.fennorix.nep.student.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a view that is not on screen (e.g. a share card inflated without a parent) into a
 * bitmap: it is measured at its layout width (or unbounded when it has none), laid out and drawn.
 */
public class BitmapHelper {

    public static Bitmap createBitmapFromView(View view) {
        // A fixed width such as 720 px is measured exactly. MATCH_PARENT, WRAP_CONTENT (both
        // negative) and missing LayoutParams give an unbounded width; height is always unbounded.
        int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                ? view.getLayoutParams().width : 0;
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap rejects a zero width or height, so an empty view still yields a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
