/*
 * Draws its text one character per row from top to bottom, filling a column before starting the
 * next one. Columns advance leftward from the right edge, or rightward from the left edge when the
 * start align is LEFT. The setters change the shared paint or the text, then ask for a new measure
 * and/or a redraw. onMeasure and onDraw both get rows per column from the content height divided
 * by one character's line height, so they break columns at the same places.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖排文字：一字一行从上往下排，排满一列后从右往左换列
 */
public class TextViewVertical extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Paint.Align startAlign = Paint.Align.RIGHT;

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // The default size is 14 scaled pixels, so it follows the user's font scale setting.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        // CENTER alignment lets onDraw pass each column's middle as x.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null is stored as empty, so length() and charAt() never see null.
        this.text = text == null ? "" : text;
        // Text length changes the column count and so the width, which needs a new measure as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** 字号，像素 */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /** 第一列在左边（LEFT）还是右边（其余） */
    public void setTextStartAlign(Paint.Align align) {
        // This only redraws, because the side the columns start from does not change the measured
        // size.
        this.startAlign = align;
        invalidate();
    }

    private float charHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One row's height is the full span from the ascent (negative) down to the descent.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float charHeight = charHeight();
        // With no height limit, the view asks for a single column tall enough for every character;
        // otherwise it takes the given height and wraps into more columns.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (charHeight * text.length()) + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getSize(heightMeasureSpec);
        // There is at least one row, so a height smaller than one character still works. For
        // example, 100 px of content with 20 px rows gives 5 per column.
        int perColumn = Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight));
        // Ceiling division: 12 characters at 5 per column give (12+4)/5 = 3 columns, and empty
        // text still reserves one column.
        int columns = Math.max(1, (text.length() + perColumn - 1) / perColumn);
        // Each column is 1.2 times the text size wide, the same factor onDraw uses.
        int width = (int) (columns * paint.getTextSize() * 1.2f) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float charHeight = charHeight();
        float columnWidth = paint.getTextSize() * 1.2f;
        int perColumn = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / charHeight));
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < text.length(); i++) {
            int column = i / perColumn;
            int row = i % perColumn;
            // x is the column's center, counted from the left padding for LEFT and from the right
            // padding otherwise.
            float x = startAlign == Paint.Align.LEFT
                    ? getPaddingLeft() + columnWidth * (column + 0.5f)
                    : getWidth() - getPaddingRight() - columnWidth * (column + 0.5f);
            // Subtracting the negative ascent moves the baseline down, so the glyph's top sits at
            // the top of its row.
            float y = getPaddingTop() + row * charHeight - fm.ascent;
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
        }
    }
}
