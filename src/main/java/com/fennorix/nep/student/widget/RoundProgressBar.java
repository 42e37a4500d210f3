/*
 * A custom view that draws a background ring, an arc clockwise from the top for the progress out
 * of 100, and the percentage text in the middle. setProgress clamps the value and uses
 * postInvalidate, so callers need not be on the UI thread; the colour, size and width setters only
 * store values and take effect on the next redraw.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底圈、进度弧与中间的百分比文字；setProgress 可在任意线程调用
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = Color.LTGRAY;
    private int cricleProgressColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private float textSize = 36;
    private float roundWidth = 15;
    /**
     * Volatile because setProgress may write it from a worker thread while onDraw reads it on the
     * UI thread.
     */
    private volatile int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getProgress() {
        return progress;
    }

    /** 进度 0 到 100，超出时取边界值 */
    public void setProgress(int progress) {
        // Clamped to the range: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // The radius comes from the width alone so the stroke's outer edge touches the sides;
        // width 200 with a 15px ring gives radius 92.5.
        float radius = center - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(center, getHeight() / 2f, radius, paint);

        paint.setColor(cricleProgressColor);
        oval.set(center - radius, getHeight() / 2f - radius, center + radius, getHeight() / 2f + radius);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = progress + "%";
        // The text is centred horizontally by its measured width; ascent is negative, so
        // subtracting half of descent plus ascent puts the glyphs' middle on the view's centre
        // line.
        canvas.drawText(text, center - paint.measureText(text) / 2,
                getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
