/*
 * Draws a horizontal progress bar with a picture riding on its leading end. The constructor reads
 * styled attributes, onMeasure fits the taller of bar and picture, and onDraw lays out the track,
 * the filled part and the picture from progress/max. setProgress and setMax store their values and
 * request a redraw, and drawBar draws whatever rectangle onDraw last put in the shared rect field.
 */
package com.wellera.pictureprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带图片的横向进度条：底条、进度条（可圆角、可渐变），进度末端显示一张图片
 */
public class PictureProgressBar extends View {
    private int backGroundColor;
    private int barColor;
    private Drawable drawable;
    /**
     * Half the picture's size in pixels; the bar is inset by halfDrawableWidth on each side so the
     * picture stays inside the view at 0 and at max.
     */
    private int halfDrawableWidth;
    private int halfDrawableHeight;
    private int drawableHeightOffset;
    private boolean isRound;
    private float roundX;
    private float roundY;
    private int progress;
    private int max;
    private float progressHeight;
    /**
     * Vertical shift of the bar from the view centre; drawableHeightOffset shifts the picture
     * separately.
     */
    private float progressHeightOffset;
    private boolean isGradient;
    private int gradientStartColor;
    private int gradientEndColor;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PictureProgressBar(Context context) {
        this(context, null);
    }

    public PictureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimension defaults are given in dp and converted with the display density; at density 2
        // the default bar height is 12 px and the half picture size is 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PictureProgressBar);
        backGroundColor = a.getColor(ResourceIds.Styleable.PictureProgressBar_backGroundColor, 0xFFE0E0E0);
        barColor = a.getColor(ResourceIds.Styleable.PictureProgressBar_barColor, 0xFFFF8A00);
        drawable = a.getDrawable(ResourceIds.Styleable.PictureProgressBar_drawable);
        halfDrawableWidth = a.getDimensionPixelSize(ResourceIds.Styleable.PictureProgressBar_halfDrawableWidth, (int) (10 * density));
        halfDrawableHeight = a.getDimensionPixelSize(ResourceIds.Styleable.PictureProgressBar_halfDrawableHeight, (int) (10 * density));
        drawableHeightOffset = a.getDimensionPixelSize(ResourceIds.Styleable.PictureProgressBar_drawableHeightOffset, 0);
        isRound = a.getBoolean(ResourceIds.Styleable.PictureProgressBar_isRound, true);
        roundX = a.getDimension(ResourceIds.Styleable.PictureProgressBar_roundX, 5 * density);
        roundY = a.getDimension(ResourceIds.Styleable.PictureProgressBar_roundY, 5 * density);
        progress = a.getInt(ResourceIds.Styleable.PictureProgressBar_progress, 0);
        max = a.getInt(ResourceIds.Styleable.PictureProgressBar_max, 100);
        progressHeight = a.getDimension(ResourceIds.Styleable.PictureProgressBar_progressHeight, 6 * density);
        progressHeightOffset = a.getDimension(ResourceIds.Styleable.PictureProgressBar_progressHeightOffset, 0);
        isGradient = a.getBoolean(ResourceIds.Styleable.PictureProgressBar_isGradient, false);
        // The gradient colours default to barColor, so these reads must come after barColor is
        // known.
        gradientStartColor = a.getColor(ResourceIds.Styleable.PictureProgressBar_gradientStartColor, barColor);
        gradientEndColor = a.getColor(ResourceIds.Styleable.PictureProgressBar_gradientEndColor, barColor);
        a.recycle();
        backgroundPaint.setColor(backGroundColor);
        barPaint.setColor(barColor);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // progress is not clamped again here, so it keeps its old value if max is lowered below
        // it.
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** 进度，超出 0 到 max 时取边界值 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the taller of bar and picture plus vertical padding, and resolveSize
        // honours the parent's limit; the width always takes the size in the spec.
        int height = (int) Math.max(progressHeight, halfDrawableHeight * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + halfDrawableWidth;
        float right = getWidth() - getPaddingRight() - halfDrawableWidth;
        float centerY = getHeight() / 2f + progressHeightOffset;
        float top = centerY - progressHeight / 2;
        float bottom = centerY + progressHeight / 2;
        // Example: width 200, no padding and halfDrawableWidth 10 give left 10 and right 190, and
        // progress 50 of 100 gives end 10 + 180*50/100 = 100. A max of 0 keeps end at left instead
        // of dividing by zero, and at zero progress the filled bar is skipped.
        float end = max > 0 ? left + (right - left) * progress / max : left;

        rect.set(left, top, right, bottom);
        drawBar(canvas, backgroundPaint);
        if (end > left) {
            rect.set(left, top, end, bottom);
            if (isGradient) {
                // The shader is rebuilt on each draw to span left to end, so the full colour run
                // always covers the filled part.
                barPaint.setShader(new LinearGradient(left, 0, end, 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
            }
            drawBar(canvas, barPaint);
        }
        if (drawable != null) {
            // The picture is centred on end and on the view's vertical centre plus
            // drawableHeightOffset, not on the bar's shifted centre.
            int cy = (int) (getHeight() / 2f) + drawableHeightOffset;
            drawable.setBounds((int) end - halfDrawableWidth, cy - halfDrawableHeight,
                    (int) end + halfDrawableWidth, cy + halfDrawableHeight);
            drawable.draw(canvas);
        }
    }

    private void drawBar(Canvas canvas, Paint paint) {
        if (isRound) {
            canvas.drawRoundRect(rect, roundX, roundY, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }
}
