/*
 * Draws three white bars whose heights cycle through five levels, advanced by a runnable that
 * bumps a frame counter every 150 ms. The runnable is started when the view becomes visible and
 * removed when it stops being visible or is detached.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正在播放的跳动音柱：可见时三根竖条高度不停变化
 */
public class MusicPlayIndicator extends View {
    private static final int BAR_COUNT = 3;
    private static final long FRAME_DELAY = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    /**
     * Reschedules itself only while this view itself is VISIBLE, so hiding it ends the chain after
     * at most one more tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public MusicPlayIndicator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public MusicPlayIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars with a bar-wide gap between each make five equal slots; a 50px width gives
        // 10px bars starting at 0, 20 and 40.
        float barWidth = getWidth() / (BAR_COUNT * 2f - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Levels run from 0.2 to 1.0; at frame 0 the bars stand at 0.2, 0.6 and 1.0 of the
            // height, and the offset of 2 per bar keeps them out of step.
            float level = ((frame + i * 2) % 5 + 1) / 5f;
            float left = i * barWidth * 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Clearing any pending tick before posting keeps just one tick chain running; the
        // visibility given is that of changedView, which may be an ancestor.
        removeCallbacks(tick);
        if (visibility == VISIBLE) {
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no tick stays queued after the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
