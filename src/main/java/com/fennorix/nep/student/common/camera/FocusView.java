/*
 * Draws a rectangular frame around its bounds, and the frame's color shows the focus state.
 * CameraPreview.autoFocus calls beginFocus before focusing and endFocus with the result
 * afterwards; each call repaints through invalidate.
 */
package com.fennorix.nep.student.common.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框：对焦中为白色，对焦成功变绿、失败变红
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** 开始对焦 */
    public void beginFocus() {
        paint.setColor(Color.WHITE);
        invalidate();
    }

    /** 对焦结束 */
    public void endFocus(boolean success) {
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke, which is centered on the rectangle's edge, is
        // not clipped by the view's bounds.
        float inset = paint.getStrokeWidth();
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
