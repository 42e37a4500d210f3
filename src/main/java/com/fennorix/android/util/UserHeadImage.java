/*
 * Draws an avatar as a filled rounded rectangle as wide as the view and just as tall. When a
 * bitmap is set, it is center-cropped to the view size and drawn with rounded corners over the
 * background; otherwise the first character of the configured text is centered on it. Colors,
 * text, text size and corner radius come from XML attributes in initAttributes. The setters only
 * store values, so refresh must follow them to rebuild the two Paints and redraw. setImageBitmap
 * and setImageResource store the bitmap and post an invalidate, and nothing is drawn while neither
 * a bitmap nor text is set.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.android.AppResources;

/**
 * 用户头像类,可根据setUserHeadText配置好文字显示为圆形图标
 */
public class UserHeadImage extends ImageView {
    private Bitmap bitmap = null;
    private String text = null;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.GRAY;
    /**
     * Corner radius in pixels for both drawRoundRect and getRoundedCornerBitmap; half the view
     * width turns the shape into a circle.
     */
    private int radiusDegree = 50;
    /**
     * Overwritten by setUserHeadTextSize inside initAttributes, which every constructor reaches.
     */
    private int textSize = (int) (this.getWidth() * 0.7F);
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint();

    private final Integer[] colors = {AppResources.Color2.white, AppResources.Color2.theme_score_1, AppResources.Color2.theme_score_2, AppResources.Color2.theme_score_3,
            AppResources.Color2.theme_score_4, AppResources.Color2.black, AppResources.Color2.greenyellow, AppResources.Color2.darkorchid, AppResources.Color2.darker_gray};


    public UserHeadImage(Context context) {
        this(context, null);
    }

    public UserHeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the paints are set up, because the paints copy textColor,
        // backgroundColor and textSize at that point.
        initAttributes(context, attrs);
        initBackgroundPaint();
        initTextPaint();
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting it adds its size, giving the full line height.
        return (fontMetrics.descent - fontMetrics.ascent);
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Each attribute below falls back to the default passed with it when the XML leaves it
        // out.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.UserHeadImage);

        setUserHeadTextColor(ta.getColor(
                AppResources.Styleable.UserHeadImage_setuserheadtext_color, Color.WHITE));

        setUserHeadBackgroundColor(ta.getColor(
                AppResources.Styleable.UserHeadImage_setuserheadbackground_color,
                Color.GRAY));

        // The raw attribute is stored, then cut to its first character; if the attribute is
        // absent, both steps leave text null.
        text = ta.getString(AppResources.Styleable.UserHeadImage_setuserheadtext);

        setUserHeadText(text);

        // getDimension converts the XML dimension to pixels; the fallback 50 is used as pixels
        // unchanged.
        setUserHeadTextSize((int) ta.getDimension(
                AppResources.Styleable.UserHeadImage_setuserheadtextsize, 50F));

        setRadiusDegree((int) ta.getDimension(
                AppResources.Styleable.UserHeadImage_setuserheadradiusdegree, 50F));
        // The TypedArray must not be read after recycle, so every value is taken first.
        ta.recycle();
    }

    private void drawText(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float textWidth = getTextWidth(textPaint, text);
        float textHeight = getTextHeight(textPaint);

        // Example: height 100, ascent -40, descent 10, leading 0 gives textHeight 50, and y = 25 +
        // 40 = 65, the baseline of vertically centered text.
        float x = (viewWidth - textWidth) / 2;
        float y = (viewHeight - textHeight) / 2 + getTextBaseline(textPaint);

        canvas.drawText(text, x, y, textPaint);
    }

    public static float getTextBaseline(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.leading - fontMetrics.ascent);
    }

    private void initBackgroundPaint() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
    }

    private void initTextPaint() {

        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Style.FILL_AND_STROKE);

    }

    /**
     * Needed after the color and size setters, since the paints copy those values only here.
     */
    public void refresh() {
        initBackgroundPaint();
        initTextPaint();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // Uses width for both sides, so the background is square whatever the view height.
        RectF oval = new RectF(0f, 0f, this.getWidth(), this.getWidth());

        if (bitmap != null) {
            canvas.drawRoundRect(oval, radiusDegree, radiusDegree, backgroundPaint);


            // Center-crops and scales to the view size; the result replaces the stored bitmap, so
            // later draws start from the cropped copy.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.getWidth(),
                    this.getHeight());

            int left = 0, top = 0;

            try {
                // Offsets center the bitmap; after the crop above they are normally 0.
                left = (getWidth() - bitmap.getWidth()) / 2;
                top = (getHeight() - bitmap.getHeight()) / 2;
            } catch (Exception e) {
            }

            canvas.drawBitmap(BitmapUtils.getRoundedCornerBitmap(bitmap, radiusDegree), left, top, null);
        } else if (!TextUtils.isEmpty(text)) {
            canvas.drawRoundRect(oval, radiusDegree, radiusDegree, backgroundPaint);
            drawText(canvas);
        }

        canvas.restore();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // postInvalidate may be called off the UI thread; onDraw never calls the superclass, so
        // only this field is drawn, not ImageView's drawable.
        this.bitmap = bitmap;
        postInvalidate();
    }

    @Override
    public void setImageResource(int resId) {
        Drawable d = getResources().getDrawable(resId);
        // Converted so resources go through the same bitmap path in onDraw.
        this.bitmap = BitmapUtils.drawableToBitmap(d);
        postInvalidate();
    }

    public void setRadiusDegree(int radiusDegree) {
        this.radiusDegree = radiusDegree;
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor
     */
    public void setUserHeadBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置需要显示的字符串中需要显示第一个字符
     *
     * @param text
     */
    public void setUserHeadText(String text) {
        // Null or empty input keeps the previous text, and longer input keeps one character, e.g.
        // "Alice" becomes "A".
        if (!TextUtils.isEmpty(text)) {
            this.text = text.length() > 1 ? text.substring(0, 1) : text;
        }
    }

    /**
     * 设置显示的字符颜色
     *
     * @param textColor
     */
    public void setUserHeadTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param maxWidth 字体最大宽度
     */
    public void setUserHeadTextSize(int maxWidth) {
        Context c = getContext();
        Resources r;

        // Falls back to system resources when no context is available.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // the scaled value is computed but the raw size is what gets stored
        int scaledSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, maxWidth, r.getDisplayMetrics());

        // Stored as pixels; textPaint picks it up only in initTextPaint, so refresh is needed
        // after a later change.
        this.textSize = maxWidth;
    }
}
