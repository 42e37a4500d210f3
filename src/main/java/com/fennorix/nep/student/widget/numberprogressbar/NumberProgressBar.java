/*
 * Draws a thin horizontal bar split by a text label. The reached segment runs up to the label,
 * then comes the label, then the unreached segment out to the right padding. progress is clamped
 * to 0..100 and scales the part of the width left after the label and its gaps, so the label
 * slides right as progress grows. The label shows the percentage unless a description text is set.
 */
package com.fennorix.nep.student.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向进度条：已完成段、进度文字（默认为百分比，可设为说明文字）、未完成段
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private String desText;

    /**
     * Colors are fixed in the constructor: the bar is 2dp high, the text 10sp, with 3dp gaps on
     * either side of the text.
     */
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(0xFFFF3D00);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFFFF3D00);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    public int getProgress() {
        return progress;
    }

    /** 进度 0 到 100，超出时取边界值 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** 进度条上显示的文字，不设时显示百分比 */
    public void setDesText(String desText) {
        this.desText = desText;
        invalidate();
    }

    /** 当前显示的文字 */
    public String getCurrentDrawText() {
        // A set description replaces the percentage, and setting null brings the percentage back.
        return desText != null ? desText : progress + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the taller of the bar and one line of text, plus the vertical padding.
        int minHeight = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getCurrentDrawText();
        float textWidth = textPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached space excludes the text and both gaps. Example: content width 200, text 30
        // and gaps 3 each give 200 - 36 = 164px at 100, so the label ends one gap before the right
        // padding.
        float reachedEnd = getPaddingLeft() + (width - textWidth - textOffset * 2) * progress / MAX;
        if (progress > 0) {
            canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At 0 no reached bar is drawn, and the text starts at the left padding with no gap.
        float textStart = reachedEnd + (progress > 0 ? textOffset : 0);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the center line and centers the text vertically.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // Skipped when the text already reaches the right padding, as it does at 100.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, unreachedPaint);
        }
    }
}
