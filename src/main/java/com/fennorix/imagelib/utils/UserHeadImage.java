/*
 * Draws a rounded-corner avatar square. When a bitmap has been supplied through setImageBitmap or
 * setImageResource, it is centre-cropped to the view size and drawn with rounded corners over a
 * rounded background. Otherwise the first character of a name is drawn centred on that background.
 * Colours, text, size and corner radius come from XML attributes in initAttrs and can be changed
 * through the setters, which only store values, so a change appears on the next draw.
 */
package com.fennorix.imagelib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.android.util.BitmapUtils;
import com.fennorix.resources.Resources2;

public class UserHeadImage extends ImageView {
    private Bitmap bitmap = null;
    private String text = null;
    private int textColor = Color.WHITE;         //默认为白色
    private int backgroundColor = Color.GRAY;    //默认灰色
    private int radiusDegree = 50;               //默认角度为50

    /**
     * This is computed during construction, before layout, when getWidth() returns 0. initAttrs
     * then overwrites it with the attribute value or 50.
     */
    private int textSize = (int) (getWidth() * 0.7F);

    private Paint bgPaint = new Paint();
    private Paint textPaint = new Paint();


    /**
     * 头像上文字可用的颜色
     */
    private Integer[] textColors = {
            Resources2.Color2.white,
            Resources2.Color2.theme_score_1,
            Resources2.Color2.theme_score_2,
            Resources2.Color2.theme_score_3,
            Resources2.Color2.theme_score_4,
            Resources2.Color2.black,
            Resources2.Color2.greenyellow,
            Resources2.Color2.darkorchid,
            Resources2.Color2.darker_gray,
    };

    public UserHeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * 该函数用于计算文字的高度，用于文字居中设置
     * @param paint
     * @return
     */
    public static float getTextHeight(Paint paint){
        // Ascent is negative, so descent minus ascent is the full glyph height: with ascent -40
        // and descent 10, the height is 10 - (-40) = 50.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 该函数用于计算文字的宽度，用于文字居中设置
     * @param paint
     * @param text
     * @return
     */
    public static float measureTextWidth(Paint paint, String text){
        return paint.measureText(text);
    }

    /**
     * 根据XML属性获取值并初始化
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Resources2.Styleable.UserHeadImage);

        setUserHeadTextColor(typedArray.getColor(Resources2.Styleable.UserHeadImage_setuserheadtext_color, Color.WHITE));
        setUserHeadBackgroundColor(typedArray.getColor(Resources2.Styleable.UserHeadImage_setuserheadbackground_color, Color.GRAY));

        // The raw attribute string is stored first and then cut to its first character by
        // setUserHeadText. When the attribute is absent, text stays null and only a bitmap, if
        // any, is drawn.
        this.text = typedArray.getString(Resources2.Styleable.UserHeadImage_setuserheadtext);

        setUserHeadText(this.text);

        // Both sizes are read with getDimension, so dp or sp values arrive already converted to
        // pixels. The value 50 is the fallback when an attribute is missing.
        setUserHeadTextSize((int)typedArray.getDimension(Resources2.Styleable.UserHeadImage_setuserheadtextsize, (float)50));
        setRadiusDegree((int) typedArray.getDimension(Resources2.Styleable.UserHeadImage_setuserheadradiusdegree, (float)50));

        typedArray.recycle();
    }

    /**
     * 绘制前景，前景就是文字
     * @param canvas
     */
    private void drawText(Canvas canvas){
        int width = this.getWidth(), height = this.getHeight();
        float textWidth = measureTextWidth(this.textPaint, this.text), textHeight = getTextHeight(this.textPaint);
        // x centres the measured width, and y is the baseline: the top of the centred text box
        // plus the top-to-baseline distance. With height 100, ascent -40, descent 10 and leading
        // 0, the box height is 50, its top is 25 and the baseline is 25 + 40 = 65, so the glyphs
        // span 25 to 75.
        float x = (width - textWidth) / 2, y = (height - textHeight) /2 + getTextOffset(this.textPaint);
        canvas.drawText(this.text, x, y, this.textPaint);
    }

    /**
     * 该函数用于计算文字Y方向偏移，用于文字居中设置
     * @param paint
     * @return
     */
    public static float getTextOffset(Paint paint){
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        bgPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // The rectangle is width by width, so the background is square even when the view's height
        // differs from its width.
        RectF rect = new RectF(0, 0, this.getWidth(), this.getWidth());
        int left = 0, top = 0;

        if (null != bitmap) {
            canvas.drawRoundRect(rect, radiusDegree, radiusDegree, this.bgPaint);
            // extractThumbnail scales and centre-crops to the view size. The result replaces the
            // field, so later draws start from this thumbnail rather than the bitmap first
            // supplied.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.getWidth(), this.getHeight());
            try {
                left = (getWidth() - bitmap.getWidth()) / 2;
                top = (getHeight() - bitmap.getHeight()) / 2;
            } catch (Exception e) {
            }
            canvas.drawBitmap(BitmapUtils.getRoundedCornerBitmap(bitmap, radiusDegree), left, top, null);
        } else if (!TextUtils.isEmpty(this.text)) {
            canvas.drawRoundRect(rect, radiusDegree, radiusDegree, this.bgPaint);
            this.drawText(canvas);
        }
        canvas.restore();
    }

    /**
     * 重写setImageBitmap，保存bitmap并刷新
     * @param bitamp
     */
    @Override
    public void setImageBitmap(Bitmap bitamp) {
        // ImageView's own setImageBitmap is not called, so the bitmap reaches the screen only
        // through onDraw. postInvalidate allows this method to be called from a thread other than
        // the UI thread.
        this.bitmap = bitamp; // 这里将设置进去的bitamp保存
        postInvalidate();
    }

    /**
     * 重写setImageResource，将资源转为Bitmap后刷新
     * @param resId
     */
    @Override
    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        bitmap = BitmapUtils.drawableToBitmap(drawable);
        postInvalidate();
    }

    /**
     * 设置角度
     * @param radiusDegree
     */
    public void setRadiusDegree(int radiusDegree) {
        this.radiusDegree = radiusDegree;
    }

    /**
     * 设置头像背景颜色
     * @param backgroundColor
     */
    public void setUserHeadBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置头像文字，这里只显示一个字
     *
     * @param userName
     */
    public void setUserHeadText(String userName ){
        // Null or empty input keeps the previous text. Longer input keeps only its first char, so
        // "abc" becomes "a".
        if (!TextUtils.isEmpty(userName)) {
            if (userName.length() > 1) {
                this.text = userName.substring(0, 1);
            } else {
                this.text = userName;
            }
        }
    }

    /**
     * 外部调用设置头像文字颜色
     * @param textColor
     */
    public void setUserHeadTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置头像上文字大小
     * @param textSize
     */
    public void setUserHeadTextSize(int textSize) {
        int sp = textSize;
        Context c = getContext();
        Resources r = (c == null ? Resources.getSystem() : c.getResources());
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        this.textSize = sp;

    }
}
