/*
 * Draws one of three faces chosen by setStatus: 0 shows centred text, 1 shows a filled circle with
 * two pause bars and a clockwise progress arc, and 2 shows the circle with a triangle of three
 * lines. Attributes are read before the paints are built because the paints take their colours,
 * widths and text size from them. During status 1, onDraw switches to the triangle face once
 * progress equals maxProgress.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.android.AppResources;

public class CustomProgress extends View {

    /**
     * Each element has its own Paint, so colours changed by setStatus or setRectColor stay until
     * changed again.
     */
    private Paint textPaint, circlePaint, progressPaint, ringPaint,linePaint;
    private float strokeWidth;
    private int centerX, centerY;

    private int fillColor;// 实心圆的颜色
    private int progressColor; //进度圆弧的颜色
    private int textColor;    //文字的颜色
    private int ringColor;//蒙层的颜色
    private int rectColor;//完成后蒙层的颜色

    private int progress;   //当前进度
    private int maxProgress;// 最大进度

    private float radius; // 圆环半径
    /**
     * The centreline of the outer band, e.g. radius 300 and stroke 20 give 310; the progress arc
     * is drawn on this circle.
     */
    private float outerRadius; //圆环外边半径

    private float textWidth, textHeight;//文字宽高
    private String text; //文字内容
    private int status;

    private boolean finished = false;
    private boolean showText = true;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义的属性
        readAttributes(context, attrs);
        // 初始化画笔
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(fillColor);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Two thirds of the stroke, e.g. 20 gives about 13.3 pixels, so the arc is narrower than
        // the full stroke.
        progressPaint.setStrokeWidth(strokeWidth / 3 * 2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // The text size equals the circle radius, so the label scales with the circle.
        textPaint.setTextSize(radius);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        //绘制蒙层
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth / 2);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(textColor);
        linePaint.setStrokeWidth(strokeWidth / 2);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent to descent, rounded up; onDraw adds a quarter of it to the centre to move the
        // baseline down.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.CustomProgress, 0, 0);
        // Read by position: 0 radius (default 300px), 1 stroke, 2 fill, 3 progress colour, 4 max
        // progress, 5 text and line colour, 6 ring colour, 7 colour for the finished state.
        radius = array.getDimension(0, 300);
        strokeWidth = array.getDimension(1, 20);
        fillColor = array.getColor(2, Color.BLUE);
        progressColor = array.getColor(3, Color.RED);
        maxProgress = array.getInt(4, 100);
        textColor = array.getColor(5, Color.WHITE);
        ringColor = array.getColor(6, Color.WHITE);
        rectColor = array.getColor(7, Color.WHITE);

        // The label starts as "1" until setText replaces it.
        text = "1";
        array.recycle();
        //半径
        outerRadius = radius + strokeWidth / 2;
    }

    public int getSTATUS() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        if (showText) {//显示文本
            //绘制文本
            textWidth = textPaint.measureText(text, 0, text.length());
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        } else {//显示图标
            //绘制实心圆
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            //绘制实心圆周边蒙层
            canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint);
            //绘制暂停按钮,到达最大进度后显示对号
            if (!finished) {
                //绘制暂停符号
                float leftTopX = centerX - radius / 4;
                // Two bars sit at radius/4 either side of the centre and run from radius/2 above
                // it to radius/2 below, each end stretched by stroke/4. With radius 300 and stroke
                // 20, they span centre - 80 to centre + 80.
                float leftTopY = centerY - radius / 2 - strokeWidth / 4;
                float leftBottomX = centerX - radius / 4;
                float leftBottomY = centerY + radius / 2;
                canvas.drawLine(leftTopX, leftTopY, leftBottomX, leftBottomY + strokeWidth / 4, linePaint);

                float rightTopX = centerX + radius / 4;
                float rightTopY = centerY - radius / 2 - strokeWidth / 4;
                float rightBottomX = centerX + radius / 4;
                float rightBottomY = centerY + radius / 2;
                canvas.drawLine(rightTopX, rightTopY, rightBottomX, rightBottomY + strokeWidth / 4, linePaint);

                if (progress > 0) {
                    //绘制进度圆弧
                    final RectF oval2 = new RectF();
                    oval2.left = (centerX - outerRadius);
                    oval2.top = (centerY - outerRadius);
                    oval2.right = ((outerRadius * 2) + (centerX - outerRadius));
                    oval2.bottom = ((outerRadius * 2) + (centerY - outerRadius));
                    // The float cast avoids integer division: progress 25 of 100 sweeps 90 degrees
                    // from twelve o'clock.
                    canvas.drawArc(oval2, -90, 360 * ((float) progress / maxProgress), false, progressPaint);
                    // Only exact equality counts as done; progress above the maximum keeps the
                    // pause face.
                    if (progress == maxProgress) {
                        //完成后切换圆环的颜色
                        finished = true;
                        ringPaint.setColor(rectColor);
                    }
                }
            } else {
                //绘制对号符号
                float leftTopX = centerX - radius / 4;
                float leftTopY = centerY - radius / 2 - strokeWidth / 5;
                float leftBottomX = centerX - radius / 4;
                float leftBottomY = centerY + radius / 2;
                canvas.drawLine(leftTopX, leftTopY, leftBottomX, leftBottomY + strokeWidth / 5, linePaint);

                // This line and the next run from (centre + radius/2, centre) to both ends of the
                // vertical line above, closing a right-pointing triangle.
                float rightTopX = centerX + radius / 2;
                float rightTopY = centerY;
                float rightBottomX = centerX - radius / 4;
                float rightBottomY = centerY - radius / 2;
                canvas.drawLine(rightTopX, rightTopY, rightBottomX, rightBottomY, linePaint);

                float rightTopX2 = centerX + radius / 2;
                float rightTopY2 = centerY;
                float rightBottomX2 = centerX - radius / 4;
                float rightBottomY2 = centerY + radius / 2;
                canvas.drawLine(rightTopX2 + strokeWidth / 5, rightTopY2, rightBottomX2, rightBottomY2, linePaint);
            }
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        // Recolours the bar and triangle lines at once; the ring takes this colour only when the
        // finished state is entered.
        linePaint.setColor(rectColor);
    }

    public void setStatus(int status) {
        this.status = status;

        // 0 shows text, 1 restarts the pause face with the normal ring colour, and 2 jumps
        // straight to the finished face; other values only store the status.
        switch (status) {
            case 0:
                showText = true;
                ringPaint.setColor(ringColor);
                postInvalidate();
                break;
            case 1:
                finished = false;
                showText = false;
                ringPaint.setColor(ringColor);
                break;
            case 2:
                finished = true;
                showText = false;
                ringPaint.setColor(rectColor);
                postInvalidate();
                break;
        }
    }

    public void setText(String text) {
        // Takes effect on the next redraw.
        this.text = text;
    }


    public void setmTotalProgress(int maxProgress) {
        // Used by the next arc draw; a value of 0 makes the sweep division non-finite.
        this.maxProgress = maxProgress;
    }
}
