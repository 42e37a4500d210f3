/*
 * An ImageView clipped to its full bounds as a rounded rectangle with a separate radius for each
 * corner; the constructor sets 8dp on all four, and setCornerRadii replaces them and redraws.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角各自可设圆角半径（默认都为 8dp）
 */
public class SelectableRoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * Holds x and y radius pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * addRoundRect expects.
     */
    private final float[] radii = new float[8];

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels; density 3 gives 24.
        float radius = 8 * context.getResources().getDisplayMetrics().density;
        setCornerRadii(radius, radius, radius, radius);
    }

    /** 左上、右上、左下、右下的圆角半径，像素 */
    public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        // The setter takes left-bottom before right-bottom, but the array keeps bottom-right
        // before bottom-left, hence the swapped order here.
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip covers the whole view, padding included.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
