/*
 * Draws the view's text through its own centred StaticLayout instead of TextView's drawing. Each
 * size change rebuilds a paint and a layout from the current text size, text colour, text and
 * width. onDraw only paints that cached layout.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @model 将文字渲染为中心对齐的自定义TextView
 */
public class CenterTextView extends TextView {


    private StaticLayout layout;
    private TextPaint paint;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void prepareLayout() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(this.getTextSize());
        paint.setColor(this.getCurrentTextColor());
        // Lines wrap at the full view width, with no padding offset. The values 1.0 and 0 keep the
        // default line height.
        layout = new StaticLayout(this.getText(), paint,this.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layout.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareLayout();
    }
}
