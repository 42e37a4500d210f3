/*
 * Draws its image clipped to a speech-bubble outline: a rounded rectangle with a triangular arrow
 * on the left edge when arrowSide is 0, and on the right edge otherwise. Each of the three
 * overridden image setters turns the image into a Bitmap and rebuilds a clamped BitmapShader. The
 * shader's matrix scales and centers the image to cover the whole view, and a size change rebuilds
 * it too. onDraw builds the outline inside the padding and fills it with that shader paint, so the
 * image shows only within the bubble. Default sizes in dp can be overridden by styled attributes.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.nep.student.R;

/**
 * 对话框头像
 *
 */
public class BubbleImageView extends ImageView {

    /**
     * Converted drawables use ARGB_8888 so that transparency survives the conversion.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int radius = dpToPx(10); //圆角半径
    private int arrowHeight = dpToPx(20);
    private int arrowOffset = dpToPx(40); //矩形与边框距离
    /**
     * How far the arrow's point sits above arrowOffset; at 0 the point is level with the top of
     * the arrow's base.
     */
    private int arrowTip = 0; //小短线长度
    private int arrowWidth = dpToPx(20); //小短线宽度
    /**
     * 0 selects the left-side arrow; any other value selects the right side.
     */
    private int arrowSide = 0;
    private BitmapShader shader;
    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;
    private Rect bounds;
    private int bitmapHeight;
    private int bitmapWidth;

    /**
     * Truncates to whole pixels: 10dp gives 15px at density 1.5 and 20px at density 2.0.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
    
    /**
     * A BitmapDrawable yields its own bitmap. A ColorDrawable is painted into a 1x1 bitmap, which
     * the shader matrix later stretches over the view. Other drawables are painted at their
     * intrinsic size. Running out of memory returns null, and updateShader then leaves the
     * previous shader in place.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap result = null;
        if (drawable != null) {
            if ((drawable instanceof BitmapDrawable)) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
            	try {
            		if ((drawable instanceof ColorDrawable)) {
                        result = Bitmap.createBitmap(1, 1, bitmapConfig);
                    } else {
                        result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                    }
                    Canvas canvas = new Canvas(result);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);	
				} catch (OutOfMemoryError e) {
					result = null;
				}
            	
            }
        }
        return result;
    }

    /**
     * This is also the only place paint is created, so onDraw relies on an earlier call with a
     * non-null bitmap.
     */
    private void updateShader() {
        if (bitmap != null) {
            shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            updateMatrix();
            invalidate();
        }
    }

    /**
     * Attribute values are read by position in the styleable array, and the TypedArray is recycled
     * once read.
     */
    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.BubbleImageView);
            radius = (int) typedArray.getDimension(4, radius);
            arrowHeight = (int) typedArray.getDimension(2, arrowHeight);
            arrowTip = (int) typedArray.getDimension(3, arrowTip);
            arrowOffset = (int) typedArray.getDimension(0, arrowOffset);
            arrowWidth = (int) typedArray.getDimension(1, radius);
            arrowSide = typedArray.getInt(5, arrowSide);
            typedArray.recycle();
        }
    }

    /**
     * Center-crop: the axis with the larger ratio is scaled to fill the view, and the other is
     * centered and overflows it. Example: a 200x100 bitmap in a 100x100 view gives 200*100 >
     * 100*100, so scale = 100/100 = 1 and translateX = (100 - 200) * 0.5 = -50, cropping 50px from
     * each side. The full view size is used, not the padded area.
     */
    private void updateMatrix() {
        matrix = new Matrix();
        matrix.set(null);
        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());
        float scale;
        float translateY = 0;
        float translateX = 0;
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / (float) bitmapHeight;
            translateX = (bounds.width() - scale * bitmapWidth) * 0.5f;
        } else {
            scale = (float) bounds.width() / (float) bitmapWidth;
            translateY = (bounds.height() - scale * bitmapHeight) * 0.5f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (translateX + 0.5f), (int) (translateY + 0.5f));
        // shader is non-null here because updateMatrix is only called from updateShader, after the
        // shader is built.
        shader.setLocalMatrix(matrix);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
    
    /**
     * Traces the outline clockwise from the top-left corner. The body's right edge is inset by
     * arrowWidth so the arrow point lands on bounds.right. The arrow's y positions come straight
     * from arrowOffset, arrowHeight and arrowTip.
     */
    public void buildRightBubblePath(RectF bounds, Path path) {
        path.moveTo(radius, bounds.top);
        path.lineTo(bounds.width(), bounds.top);

        RectF rectF = new RectF(bounds.right - 2 * radius - arrowWidth, bounds.top,
                bounds.right - arrowWidth, bounds.top + 2 * radius);
        path.arcTo(rectF, 270, 90);

        path.lineTo(bounds.right - arrowWidth, arrowOffset);
        path.lineTo(bounds.right, arrowOffset - arrowTip);
        path.lineTo(bounds.right - arrowWidth, arrowOffset + arrowHeight);

        path.lineTo(bounds.right - arrowWidth, bounds.height() - radius);

        rectF = new RectF(bounds.right - 2 * radius - arrowWidth, bounds.bottom - 2 * radius,
                bounds.right - arrowWidth, bounds.bottom);
        path.arcTo(rectF, 0, 90);

        path.lineTo(bounds.left, bounds.bottom);

        rectF = new RectF(bounds.left, bounds.bottom - 2 * radius, bounds.left + 2 * radius, bounds.bottom);
        path.arcTo(rectF, 90, 90);

        path.lineTo(bounds.left, bounds.top);

        rectF = new RectF(bounds.left, bounds.top, bounds.left + 2 * radius, bounds.top + 2 * radius);
        path.arcTo(rectF, 180, 90);
        path.close();
    }

    /**
     * Mirror of the right bubble. The body's left edge is inset by arrowWidth, and the arrow is
     * drawn while tracing the left side upward: from the bottom of its base, to the point at
     * bounds.left, and back to arrowOffset.
     */
    public void buildLeftBubblePath(RectF bounds, Path path) {
        path.moveTo(arrowWidth + radius, bounds.top);
        path.lineTo(bounds.width(), bounds.top);

        RectF rectF = new RectF(bounds.right - 2 * radius, bounds.top, bounds.right,
                bounds.top + 2 * radius);
        path.arcTo(rectF, 270, 90);

        path.lineTo(bounds.right, bounds.top);

        rectF = new RectF(bounds.right - 2 * radius, bounds.bottom - 2 * radius, bounds.right, bounds.bottom);
        path.arcTo(rectF, 0, 90);

        path.lineTo(bounds.left + arrowWidth, bounds.bottom);

        rectF = new RectF(bounds.left + arrowWidth, bounds.bottom - 2 * radius, bounds.left + 2 * radius + arrowWidth, bounds.bottom);
        path.arcTo(rectF, 90, 90);

        path.lineTo(bounds.left + arrowWidth, arrowOffset + arrowHeight);
        path.lineTo(bounds.left, arrowOffset - arrowTip);
        path.lineTo(bounds.left + arrowWidth, arrowOffset);

        path.lineTo(bounds.left + arrowWidth, bounds.top);

        rectF = new RectF(bounds.left + arrowWidth, bounds.top, bounds.left + 2 * radius + arrowWidth, bounds.top + 2 * radius);
        path.arcTo(rectF, 180, 90);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // Content area inside the padding, in view-local coordinates.
            RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
            Path path = new Path();
            if (arrowSide == 0) {
                buildLeftBubblePath(bounds, path);
            } else {
                buildRightBubblePath(bounds, path);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop matrix depends on the view size, so it is rebuilt whenever the size changes.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable is read after super so the bitmap comes from the drawable the resource
        // resolved to.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

}
