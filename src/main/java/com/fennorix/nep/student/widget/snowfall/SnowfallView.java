/*
 * Draws a falling-snow animation by redrawing about every 16 ms while the view is attached.
 * onSizeChanged scatters 60 flakes with random position, speed and radius. Each onDraw both paints
 * the flakes and advances them one step, so the frame Runnable's invalidate calls are what drive
 * the motion. Flakes that pass the bottom edge re-enter from just above the top at a new random x.
 */
package com.fennorix.nep.student.widget.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 飘雪效果：一组雪花从上往下飘落，落出底部后从顶部重来
 */
public class SnowfallView extends View {
    private static final int FLAKE_COUNT = 60;
    private static final long FRAME_DELAY = 16;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are parallel arrays indexed by flake. They stay null until the first size change.
     */
    private float[] x, y, speed, size;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Redraws this frame and schedules the next one, so the loop runs until the Runnable
            // is removed in onDetachedFromWindow.
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arrays are rebuilt on every size change, so resizing restarts all flakes at random
        // spots within the new bounds.
        x = new float[FLAKE_COUNT];
        y = new float[FLAKE_COUNT];
        speed = new float[FLAKE_COUNT];
        size = new float[FLAKE_COUNT];
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKE_COUNT; i++) {
            x[i] = random.nextFloat() * w;
            y[i] = random.nextFloat() * h;
            // Speed and radius each range over 1 to 4 dp. At density 3 that gives 3 to 12 px per
            // frame and a 3 to 12 px radius.
            speed[i] = (1 + random.nextFloat() * 3) * density;
            size[i] = (1 + random.nextFloat() * 3) * density;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the view has a size.
        if (x == null) {
            return;
        }
        for (int i = 0; i < FLAKE_COUNT; i++) {
            canvas.drawCircle(x[i], y[i], size[i], paint);
            y[i] += speed[i];
            // A flake wraps once it is fully below the bottom edge. It restarts at -size so that
            // it slides in from above instead of popping into view.
            if (y[i] > getHeight() + size[i]) {
                y[i] = -size[i];
                x[i] = random.nextFloat() * getWidth();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the loop when the view is attached, and removing it when detached, keeps the
        // frame Runnable from running for a view that is no longer in a window.
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
