/*
 * Draws a filled wave that scrolls leftward across the view. onMeasure lays out a row of points a
 * quarter wavelength apart, alternating baseline, trough, baseline and crest. A java.util.Timer
 * fires every 10 ms and posts to a Handler, which shifts every point and trailX left by speed and
 * requests a redraw. onDraw joins the points with quadratic curves, closes the shape down to the
 * bottom of the view and fills it. The pattern repeats every wavelength, so the points jump back
 * to their starting positions each time phase reaches wavelength, and the motion loops.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaterWaveView extends View {

    //波纹起始点
    private float baseline = 500;
    // 波纹的振幅
    private float amplitude = 50;

    /**
     * Horizontal length of one full wave; onMeasure sets it to 1.5 times the view width.
     */
    private float wavelength;
    // 波纹的移动速度
    public float speed = 1.7f;
    // 波纹行进时的偏移像素
    private float phase = 0;
    // 波纹的颜色
    private int color;
    // 波纹的画笔
    private Paint wavePaint;
    private Paint textPaint;
    // 波纹的透明度
    private int alpha;
    // 视图高度
    private int viewHeight;
    // 视图宽度
    private int viewWidth;
    // 画波纹的路径
    private Path wavePath;

    /**
     * Makes onMeasure build the points only once, from the first measurement.
     */
    private boolean measured = false;
    // 波纹形状节点集合
    private List<WavePoint> points;

    //顶点X坐标
    private float trailX;

    private Timer timer;
    private WaveTimerTask timerTask;

    public WaterWaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaterWaveView(Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public WaterWaveView(Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    class WavePoint {
        public WavePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Called after the wave has moved one wavelength. It restores each point's starting x, which
     * draws the same shape because the pattern repeats every four points, and brings trailX back
     * in line with point 0.
     */
    private void repositionPoints() {


        trailX = wavelength + getWidth();
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setX(wavelength + getWidth() - i * wavelength / 4);
        }
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Styleable indices read below are 0 color, 1 amplitude, 2 alpha, 3 baseline and 4 speed;
        // amplitude and baseline pass through ScreenUtils2.dip2px.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.waveviewstyle);
        alpha = styledAttributes.getInteger(2, 255);
        color = styledAttributes.getColor(0, 0xFF0000FF);
        amplitude = ScreenUtils2.dip2px(context, styledAttributes.getInteger(1, 50));
        speed = styledAttributes.getFloat(4, speed);
        baseline = ScreenUtils2.dip2px(context, styledAttributes.getInteger(3, 500));
        styledAttributes.recycle();
    }

    /**
     * Creates the point list and the timer as well as the paints, so every constructor must call
     * it. Color is read from the field, so readAttributes has to run first.
     */
    private void initPaints() {
        points = new ArrayList<>();
        timer = new Timer();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(color);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);

        wavePath = new Path();

    }

    /**
     * Cancels any running task before scheduling a new one, so repeated focus changes never leave
     * two tasks advancing the wave at once.
     */
    private void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new WaveTimerTask(handler);
        timer.schedule(timerTask, 0, 10);
    }

    /**
     * Created on the thread that constructs the view, so the updates below run on that thread's
     * looper rather than on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // phase counts how far the wave has moved since the last reset. The y values are
            // reapplied on each tick using the same four-step pattern as onMeasure.
            phase += speed;
            trailX -= speed;
            for (int i = 0; i < points.size(); i++) {
                points.get(i).setX(points.get(i).getX() - speed);
                switch (i % 4) {
                    case 0:
                    case 2:
                        points.get(i).setY(baseline);
                        break;
                    case 1:
                        points.get(i).setY(baseline + amplitude);
                        break;
                    case 3:
                        points.get(i).setY(baseline - amplitude);
                        break;
                }
            }
            // Example: a 400 px wide view has wavelength 600, so at speed 1.7 the reset comes
            // after about 353 ticks, because 600 / 1.7 ≈ 352.9.
            if (phase >= wavelength) {
                phase = 0;
                repositionPoints();
            }
            invalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        wavePath.reset();
        // Needs onMeasure to have filled points first. Points run from right to left; even-indexed
        // points are curve ends and odd-indexed points are the control points between them.
        wavePath.moveTo(points.get(0).getX(), points.get(0).getY());

        int l;
        for (l = 0; l < points.size() - 2; l += 2) {
            wavePath.quadTo(points.get(l + 1).getX(), points.get(l + 1).getY(), points.get(l + 2).getX(), points.get(l + 2).getY());
        }
        // After the loop, l is the last end point (index 8 with nine points). The path drops to
        // the bottom there, runs right along the bottom to trailX, and close() climbs back to
        // point 0.
        wavePath.lineTo(points.get(l).getX(), viewHeight);
        wavePath.lineTo(trailX, viewHeight);
        wavePath.close();
        wavePaint.setAlpha(alpha);
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!measured) {
            measured = measured || true;
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();

            // Example: width 400 gives wavelength 600, trailX 1000 and numPoints = round(400/600 +
            // 0.5) = 1. That makes 9 points at x = 1000, 850, ... down to -200, reaching past both
            // edges.
            wavelength = (float) (viewWidth * 1.5);

            float x;
            float y = 0;
            trailX = wavelength + viewWidth;

            int numPoints = (int) Math.round((viewWidth / wavelength + 0.5));

            // numPoints * 4 + 5 is always odd, so the pairs consumed by onDraw's quadTo loop end
            // exactly on the last point.
            for (int i = 0; i < numPoints * 4 + 5; i++) {

                x = wavelength + viewWidth - i * wavelength / 4;
                switch (i % 4) {
                    case 0:
                    case 2:
                        y = baseline;
                        break;
                    case 1:
                        y = baseline + amplitude;
                        break;
                    case 3:
                        y = baseline - amplitude;
                        break;
                }
                points.add(new WavePoint(x, y));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Restarts the animation on every focus change, whether focus is gained or lost.
        startTimer();
    }

    class WaveTimerTask extends TimerTask {
        Handler handler;

        public WaveTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so point updates and invalidate
            // happen on the Handler's thread.
            Message m = handler.obtainMessage();
            handler.sendMessage(m);
        }
    }
}
