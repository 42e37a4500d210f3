/*
 * Draws a circular progress ring with a percentage in its centre. XML attributes set the colours,
 * sizes and starting values, and setCurrentProgress animates progress from zero to a target. Each
 * frame redraws the text, a full background ring and a progress arc that starts at twelve o'clock.
 * One Paint is shared by all three drawing steps, so each step sets the colour, style and stroke
 * it needs before drawing. Both the percent and the arc angle come from currentProgress /
 * totalProgress at draw time.
 */
package com.fennorix.nep.student.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.fennorix.android.AppResources;

/**
 * description：自定义View  环形动画进度条
 */

public class CircularAnimationProgress extends View {

    private static final String TAG = CircularAnimationProgress.class.getSimpleName();
    /**
     * Static, so it switches the angle logging on or off for every instance at once.
     */
    private static boolean logEnabled = true;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;
    private static final int DEFAULT_PROGRESS_COLOR = Color.GREEN;

    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    /**
     * 默认的最大进度值
     */
    private static float defaultTotalProgress = 50f;

    private int backgroundColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float strokeWidth;

    /**
     * 当前进度
     */
    private float currentProgress;

    /**
     * 设置最大进度值
     */
    private float totalProgress;

    /**
     * 当前进度百分比
     */
    private int percent;

    /**
     * 百分比文字宽度
     */
    private float textWidth;

    /**
     * 绘制区域
     */
    private RectF arcRect = new RectF();

    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only counts text draws for the log line in drawPercentText.
     */
    int drawCount = 0;



    public CircularAnimationProgress(Context context) {
        this(context, null);
    }

    public CircularAnimationProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularAnimationProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 读取XML的自定义属性~~~
        readAttributes(context, attrs);
        // 初始化画笔
        initPaint();
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 读取XML的自定义属性~~~
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable array: 0 background, 1 progress colour,
        // 2 text colour, 3 text size, 4 current, 5 total and 7 stroke width, so that array's order
        // must match. Index 6 is not read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.CircularAnimationProgress);
        backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        progressColor = typedArray.getColor(1, DEFAULT_PROGRESS_COLOR);
        strokeWidth = typedArray.getDimension(7, 20f);
        currentProgress = typedArray.getDimension(4, 0f);
        totalProgress = typedArray.getDimension(5, defaultTotalProgress);

        textColor = typedArray.getColor(2, DEFAULT_TEXT_COLOR);
        // The default text size is 24dp converted to pixels and truncated to an int.
        textSize = typedArray.getDimension(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics()));
        typedArray.recycle();
    }


    /**
     * 绘制当前进度百分比的文字
     */
    private void drawPercentText(Canvas canvas) {
        // 计算百分比的文字的宽度，以及起始的X坐标~~~
        percent = (int) (this.currentProgress / totalProgress * 100);
        textWidth = paint.measureText(percent + "%");
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        //         设置文字字体
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 设置文字画笔风格（填充）
        paint.setStyle(Paint.Style.FILL);
        // 获取当前画笔的字体度量
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 文字的行高
        final float pennerToBasePoint = Math.abs(fm.bottom - fm.top);
        Log.e(TAG, "drawText: " + drawCount++);
        // drawText's y is the baseline, so the text is shifted left by half its width and down by
        // a quarter of the line height to sit near the centre.
        canvas.drawText(String.valueOf(percent + "%"), x - textWidth / 2, y + pennerToBasePoint / 4, paint);
    }


    /**
     * 绘制环形背景
     *
     * @param canvas 画布
     */
    private void drawBackgroundArc(Canvas canvas) {
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float left = getPaddingLeft() + strokeWidth / 2;
        float top = getPaddingTop() + strokeWidth / 2;
        float right = getWidth() + left + getPaddingRight() - strokeWidth;
        float bottom = getHeight() + top + getPaddingBottom() - strokeWidth;
        arcRect.set(left, top, right, bottom);
        // 从顶部开始画一整圈
        canvas.drawArc(arcRect, -90f, 360f, false, paint);
    }


    /**
     * 绘制环形进度
     *
     * @param canvas
     */
    private void drawProgressArc(Canvas canvas) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        float left = getPaddingLeft() + strokeWidth / 2;
        float top = getPaddingTop() + strokeWidth / 2;
        float right = getWidth() + left + getPaddingRight() - strokeWidth;
        float bottom = getHeight() + top + getPaddingBottom() - strokeWidth;
        arcRect.set(left, top, right, bottom);
        //通过当前进度来计算所占比重，总数为—>360
        final float proportion = currentProgress > totalProgress ? 1 : currentProgress / totalProgress;
        final int currentAngle = (int) (proportion * 360f);
        if (logEnabled) {
            Log.e(TAG, "CurrentAngle: " + currentAngle);
        }
        // -90 starts the sweep at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcRect, -90f, currentAngle, false, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The progress arc is drawn after the background ring with the same rectangle and stroke,
        // so it covers that part of the ring.
        drawPercentText(canvas);
        drawBackgroundArc(canvas);
        drawProgressArc(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecType = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecType = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        paint.setTextSize(textSize);
        percent = (int) this.currentProgress / (int) totalProgress * 100;
        textWidth = paint.measureText(percent + "%");
        //因为圆环的宽度还没有被计算进去，所以下面的width值就需要加一个strokeWidth~~~然后再加上paddingLeft 和 paddingRight
        int width = (int) (Math.sqrt(2) * textWidth + defaultTotalProgress + strokeWidth + getPaddingRight() + getPaddingLeft());
        // An EXACTLY size is used only when it is at least the computed minimum. With a minimum of
        // 180, EXACTLY 300 gives 300 and EXACTLY 120 gives 180; AT_MOST and UNSPECIFIED always get
        // the minimum.
        if (MeasureSpec.EXACTLY == widthSpecType) {
            if (widthSpecSize >= width) {
                width = widthSpecSize;
            }
        } else {
            width = (int) (Math.sqrt(2) * textWidth + defaultTotalProgress + strokeWidth + getPaddingRight() + getPaddingLeft());
        }
        int height = (int) (Math.sqrt(2) * textWidth + defaultTotalProgress + strokeWidth + getPaddingBottom() + getPaddingTop());
        if (MeasureSpec.EXACTLY == heightSpecType) {
            if (heightSpecSize >= height) {
                height = heightSpecSize;
            }
        } else {
            height = (int) (Math.sqrt(2) * textWidth + defaultTotalProgress + strokeWidth + getPaddingBottom() + getPaddingTop());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 设置当前的进度
     *
     * @param currentProgress
     */
    public void setCurrentProgress(int currentProgress) {
        // Each call animates from 0, not from the previous value, up to the target over 1000 ms;
        // every frame stores the value and invalidates so onDraw recomputes the arc and percent.
        ValueAnimator currentProgressAnimator = ValueAnimator.ofFloat(0, currentProgress);
        currentProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //这个进度值会不断变化的，根据动画
                CircularAnimationProgress.this.currentProgress = (float) animation.getAnimatedValue();
                //重绘, onDraw方法会被调用~~~
                invalidate();
            }
        });
        currentProgressAnimator.setDuration(1000);
        currentProgressAnimator.start();
    }


    /**
     * 设置环形总进度数
     *
     * @param totalProgress
     */
    public void setTotalProgress(int totalProgress) {
        // Only redraws; no new layout is requested, so the measured size stays as it was.
        this.totalProgress = totalProgress;
        //重绘
        invalidate();
    }
}
