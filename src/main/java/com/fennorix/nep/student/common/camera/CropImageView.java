/*
 * Lets the user pick a region of the shown bitmap. The four sides of the crop window are held by
 * Edge.LEFT, TOP, RIGHT and BOTTOM. initCropWindow sets them from the displayed image area, onDraw
 * draws them, and touches move them through the Handle found under the finger. getCroppedImage
 * scales the window back to bitmap pixels and cuts that part out. The window is reset whenever a
 * new bitmap is set or the displayed image area changes.
 */
package com.fennorix.nep.student.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennorix.nep.student.common.camera.edge.Edge;
import com.fennorix.nep.student.common.camera.handle.Handle;

/**
 * 可裁剪的图片：图片上盖一个裁剪框，拖角、拖边改大小，拖中间移动；getCroppedImage 取框内的原图部分
 */
public class CropImageView extends ImageView {
    /** 参考线：0 不显示，1 拖动时显示，2 一直显示 */
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint();
    private final Paint surroundingPaint = new Paint();
    /**
     * The 24 dp touch distance within which a corner or a side counts as grabbed; at density 2
     * that is 48 px.
     */
    private final float handleRadius;
    /**
     * 3 dp, handed to Handle.updateCropWindow on every move.
     */
    private final float snapRadius;
    private int guidelines = GUIDELINES_ON_TOUCH;
    /**
     * Non-null only while a drag is in progress; it also decides whether GUIDELINES_ON_TOUCH draws
     * the lines.
     */
    private Handle pressedHandle;
    /** 按下时裁剪框中心与手指的距离，拖中间时保持不变 */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Where the image is drawn, in view pixels; the dark surround, the touch updates and the crop
     * scaling all use it.
     */
    private Rect imageRect = new Rect();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        guidelinePaint.setStrokeWidth(density);
        guidelinePaint.setColor(0xAAFFFFFF);
        surroundingPaint.setColor(0xB0000000);
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // initCropWindow reads the image matrix, so it is posted to run after the requested layout
        // rather than with the matrix of the previous image.
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                initCropWindow();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reinitialising only when the image area has changed keeps the user's window across
        // layout passes that leave the image where it was.
        if (!displayedImageRect().equals(imageRect)) {
            initCropWindow();
        }
    }

    /** 图片在视图中显示的区域 */
    private Rect displayedImageRect() {
        // With no drawable, or no intrinsic size, the whole view counts as the image area.
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The FIT_CENTER matrix maps bitmap bounds to view pixels; a 1000x500 bitmap in a 500x500
        // view maps to (0, 125, 500, 375).
        getImageMatrix().mapRect(rect);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /** 裁剪框先取图片显示区域内缩一成 */
    private void initCropWindow() {
        imageRect = displayedImageRect();
        // For that area the margins are 50 and 25, giving a window from (50, 150) to (450, 350).
        float marginX = imageRect.width() * 0.1f;
        float marginY = imageRect.height() * 0.1f;
        Edge.LEFT.setCoordinate(imageRect.left + marginX);
        Edge.TOP.setCoordinate(imageRect.top + marginY);
        Edge.RIGHT.setCoordinate(imageRect.right - marginX);
        Edge.BOTTOM.setCoordinate(imageRect.bottom - marginY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Four bands darken the image outside the window without overlapping: full width above and
        // below, and only between top and bottom at the sides.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, surroundingPaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, surroundingPaint);
        canvas.drawRect(imageRect.left, t, l, b, surroundingPaint);
        canvas.drawRect(r, t, imageRect.right, b, surroundingPaint);
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && pressedHandle != null)) {
            // Lines sit at one and two thirds of each side; with l = 50 and r = 450, the vertical
            // lines fall at about 183 and 317.
            float w = (r - l) / 3;
            float h = (b - t) / 3;
            canvas.drawLine(l + w, t, l + w, b, guidelinePaint);
            canvas.drawLine(r - w, t, r - w, b, guidelinePaint);
            canvas.drawLine(l, t + h, r, t + h, guidelinePaint);
            canvas.drawLine(l, b - h, r, b - h, guidelinePaint);
        }
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    private static boolean near(float a, float b, float radius) {
        return Math.abs(a - b) <= radius;
    }

    /** (x, y) 处按下的是裁剪框的哪个位置 */
    private Handle handleAt(float x, float y) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Corners are tested before sides, so a touch near both the x and the y of a corner grabs
        // the corner, not a side.
        if (near(x, l, handleRadius) && near(y, t, handleRadius)) return Handle.TOP_LEFT;
        if (near(x, r, handleRadius) && near(y, t, handleRadius)) return Handle.TOP_RIGHT;
        if (near(x, l, handleRadius) && near(y, b, handleRadius)) return Handle.BOTTOM_LEFT;
        if (near(x, r, handleRadius) && near(y, b, handleRadius)) return Handle.BOTTOM_RIGHT;
        // A side counts only when the finger lies strictly between the two edges across it; a
        // touch outside the window and near none of its lines returns null.
        boolean inX = x > l && x < r;
        boolean inY = y > t && y < b;
        if (inX && near(y, t, handleRadius)) return Handle.TOP;
        if (inX && near(y, b, handleRadius)) return Handle.BOTTOM;
        if (inY && near(x, l, handleRadius)) return Handle.LEFT;
        if (inY && near(x, r, handleRadius)) return Handle.RIGHT;
        if (inX && inY) return Handle.CENTER;
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = handleAt(event.getX(), event.getY());
                if (pressedHandle == Handle.CENTER) {
                    // The offset from finger to window center keeps the window in place under the
                    // finger instead of jumping its center there; a center of (250, 250) and a
                    // touch at (300, 280) give (-50, -30).
                    touchOffsetX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2 - event.getX();
                    touchOffsetY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2 - event.getY();
                } else {
                    touchOffsetX = touchOffsetY = 0;
                }
                invalidate();
                // Returning false for a touch away from the window leaves the rest of that gesture
                // to other views.
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle != null) {
                    // For CENTER, the offset turns the finger position into the window's new
                    // center: with the offset above, a move to (320, 300) hands on (270, 270).
                    pressedHandle.updateCropWindow(event.getX() + touchOffsetX, event.getY() + touchOffsetY, imageRect, snapRadius);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle ends the drag and, with GUIDELINES_ON_TOUCH, hides the lines
                // on the next draw.
                if (pressedHandle != null) {
                    pressedHandle = null;
                    invalidate();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * 裁剪框内的原图部分；没有图片时为 null
     */
    public CropperImage getCroppedImage() {
        Drawable drawable = getDrawable();
        // Also null before layout has given the image a size, since the scale below would
        // otherwise divide by zero.
        if (!(drawable instanceof BitmapDrawable) || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        Bitmap original = ((BitmapDrawable) drawable).getBitmap();
        // View-to-bitmap factors; a 1000x500 bitmap shown at 500x250 gives 2 on both axes.
        float scaleX = original.getWidth() / (float) imageRect.width();
        float scaleY = original.getHeight() / (float) imageRect.height();
        // Clamped so a window that starts left of or above the image begins at the bitmap's edge;
        // a left edge of 50 with the image left at 0 gives x = 100.
        float x = Math.max(0, (Edge.LEFT.getCoordinate() - imageRect.left) * scaleX);
        float y = Math.max(0, (Edge.TOP.getCoordinate() - imageRect.top) * scaleY);
        // Kept inside the bitmap so the cut never runs past its right or bottom edge; a 400-wide
        // window from x = 100 gives min(900, 800) = 800.
        float width = Math.min(original.getWidth() - x, Edge.getWidth() * scaleX);
        float height = Math.min(original.getHeight() - y, Edge.getHeight() * scaleY);
        // The values are truncated to int for createBitmap, which rejects zero sizes, hence the
        // floor of 1; CropperImage keeps the unrounded floats.
        Bitmap cropped = Bitmap.createBitmap(original, (int) x, (int) y,
                Math.max(1, (int) width), Math.max(1, (int) height), new Matrix(), false);
        return new CropperImage(cropped, x, y, width, height);
    }
}
