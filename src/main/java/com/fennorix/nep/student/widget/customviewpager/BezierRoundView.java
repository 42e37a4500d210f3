/*
 * Draws one dot per adapter page of an attached pager, in a centered row. The page last reported
 * as selected gets a filled dot and the others are outlined. The page count is read from the
 * adapter on every draw, so a change in the adapter's size appears after the next redraw.
 */
package com.fennorix.nep.student.widget.customviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under a BezierViewPager: one round dot per page, the current one filled.
 */
public class BezierRoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public BezierRoundView(Context context) {
        super(context);
    }

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachViewPager(ViewPager pager) {
        viewPager = pager;
        // Starts from the pager's current page, because the listener only reports later changes.
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the view height and centers are four radii apart, leaving a
        // gap of two radii between dots.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // This left offset centers the row: 3 dots on a 200 px wide, 20 px high view give radius
        // 5, step 20, and a first center at 80.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
