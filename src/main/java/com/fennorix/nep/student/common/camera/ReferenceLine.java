/*
 * Draws two vertical and two horizontal lines over the whole view, splitting it into a
 * three-by-three grid; the view keeps no state beyond its paint.
 */
package com.fennorix.nep.student.common.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照参考线：把画面横竖各分成三等分
 */
public class ReferenceLine extends View {
    private final Paint paint = new Paint();

    public ReferenceLine(Context context) {
        this(context, null);
    }

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x80FFFFFF);
        // Stroke width equals the display density, so the lines are one dp thick on any screen.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // i takes only 1 and 2, the lines at one and two thirds; with w = 300 they fall at x = 100
        // and 200, and float division keeps sizes such as 100 at 33.3 instead of truncating.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
    }
}
