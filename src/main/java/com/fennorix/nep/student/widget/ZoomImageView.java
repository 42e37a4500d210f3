/*
 * Image view that draws its drawable through a Matrix and supports pinch zoom, animated double-tap
 * zoom and dragging with one or more fingers. fitToView runs on every measure; it centres the
 * drawable, scales it to fit, and sets the zoom limits at 1x, 2x and 4x of that fit scale. onTouch
 * gives each event to the GestureDetector for double taps, and otherwise to the
 * ScaleGestureDetector and then its own drag logic. Every path changes the matrix, pulls the image
 * back within the view with centerImage or constrainBorders, and applies it with setImageMatrix.
 * ZoomAnimator steps the scale over successive frames and clears the animating flag when it
 * reaches its target.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.fennorix.nep.student.R;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    /**
     * 缩小到原来的百分比
     */
    private float minScale;
    /**
     * 能放大到原来图像的百分比
     */
    private float maxScale;
    /**
     * 双击能达到的  百分比
     */
    private float midScale;

    /**
     * 操作矩阵
     */
    private Matrix matrix;
    /**
     * 上次操作落点 X
     */
    private float lastFocusX;
    /**
     * 上次操作落点 Y
     */
    private float lastFocusY;

    /**
     * 能X轴滑动
     */
    private boolean canScrollX;
    /**
     * 能Y轴滑动
     */
    private boolean canScrollY;

    /**
     * Pointer count of the previous event. A change marks a new start for the drag focus, and the
     * value is 0 after up or cancel.
     */
    private int lastPointerCount = 0;

    private ScaleGestureDetector scaleDetector;

    private int touchSlop = 0;

    /**
     * Becomes true once the current drag has moved past touchSlop, and is reset whenever the
     * pointer count changes.
     */
    private boolean dragging = false;

    private GestureDetector gestureDetector = null;
    /**
     * Set while a ZoomAnimator runs, so further double taps are ignored until it finishes.
     */
    private boolean animating = false;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = new DisplayMetrics();

        matrix = new Matrix();

        // The MATRIX scale type makes the ImageView draw with the matrix passed to setImageMatrix
        // instead of doing its own fitting.
        setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {


                if (!animating) {
                    float x = e.getX();
                    float y = e.getY();
                    // Below midScale, a double tap zooms toward midScale around the tap point;
                    // otherwise it zooms back out to the fit scale.
                    if (getScale() < midScale) {
                        postDelayed(new ZoomAnimator(midScale, x, y), 16);
                        animating = true;
                    } else {
                        postDelayed(new ZoomAnimator(minScale, x, y), 16);
                        animating = true;
                    }
                }

                return true;
            }
        });
    }

    /**
     * Uses straight-line distance, so a move of dx 6 and dy 8 counts as 10 px against the slop.
     */
    private boolean isBeyondSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) > touchSlop;
    }

    /**
     * 矩阵居中
     */
    private void centerImage() {
        // On an axis where the image is at least as large as the view, this removes any gap at an
        // edge. On an axis where the image is smaller, it moves the image so its centre sits on
        // the view's centre; that rule is applied last and overrides the first.
        float dx = 0, dy = 0;
        RectF matrixRectF = getMatrixRectF();

        int imageWidth = getWidth();
        int imageHeight = getHeight();


        // 图片宽度超出  view  ，跟随移动
        if (matrixRectF.width() >= imageWidth) {
            if (matrixRectF.left > 0) {
                dx = -matrixRectF.left;
            }

            if (matrixRectF.right < imageWidth) {
                dx = imageWidth - matrixRectF.right;
            }
        }

        // 图片高度超出   view，   跟随移动
        if (matrixRectF.height() >= imageHeight) {
            if (matrixRectF.top > 0) {
                dy = -matrixRectF.top;
            }

            if (matrixRectF.bottom < imageHeight) {
                dy = imageHeight - matrixRectF.bottom;
            }
        }


        // 图片宽度小于  view， 居中
        if (matrixRectF.width() < imageWidth) {
            // dx = w/2 - (right - width/2) is the distance from the image centre to the view
            // centre. For a view 1000 wide and an image from 100 to 700, 500 - 700 + 300 = 100,
            // which moves the image to 200..800.
            dx = imageWidth / 2f - matrixRectF.right + matrixRectF.width() / 2f;
        }

        // 图片高度小于  view， 居中
        if (matrixRectF.height() < imageHeight) {
            dy = imageHeight / 2f - matrixRectF.bottom + matrixRectF.height() / 2f;
        }

        matrix.postTranslate(dx, dy);
    }

    /**
     * 约束图片边界
     */
    private void constrainBorders() {

        // Unlike centerImage, this corrects only the axes that onTouch marked scrollable and never
        // centres; it is called from the drag path right after those flags are set.
        RectF matrixRectF = getMatrixRectF();

        int imageWidth = getWidth();
        int imageHeight = getHeight();

        // 图片超出 view 时，禁止父控件拦截触摸事件
        if (matrixRectF.width() > getWidth() || matrixRectF.height() > getHeight()) {
            // Stops an enclosing parent such as a pager from taking the gesture while the enlarged
            // image can still pan.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        float dx = 0, dy = 0;


        // 图片高度超出   view，   跟随移动
        if (matrixRectF.top > 0 && canScrollY) {
            dy = -matrixRectF.top;
        }

        if (matrixRectF.bottom < imageHeight && canScrollY) {
            dy = imageHeight - matrixRectF.bottom;
        }


        if (matrixRectF.left > 0 && canScrollX) {
            dx = -matrixRectF.left;
        }

        if (matrixRectF.right < imageWidth && canScrollX) {
            dx = imageWidth - matrixRectF.right;
        }

        matrix.postTranslate(dx, dy);
    }

    /**
     * Maps the drawable's intrinsic bounds through the current matrix to get the image's on-screen
     * rectangle. With no drawable it returns an empty rect at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix matrix2 = matrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {

            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            matrix2.mapRect(rectF);
        }
        return rectF;
    }

    public void fitToView() {
        // Rebuilds the matrix from scratch each time it runs, which discards any zoom or pan.
        int w = getWidth();
        int h = getHeight();
        Drawable drawable = getDrawable();

        if (drawable != null) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            float scale = 1;

            // 图片高度大于 view 高度，宽度小于 view 宽度

            if (dh > h &&  dw < w  ) {
                // Example: a 1080 x 1920 view and an 800 x 3840 drawable give 1920 / 3840 = 0.5.
                scale = h * 1.0f / dh;
            }


            // 图片宽度大于 view 宽度，高度小于 view 高度


            if (dw > w &&  dh < h  ) {
                scale = w * 1.0f / dw;
            }

            // 图片宽、高都大于或都小于 view，取较小的缩放比例

            if (dw > w && dh > h || dw < w && dh < h) {
                // When both sides are larger or both are smaller, the smaller ratio makes the
                // whole image fit. 2160 x 3840 in a 1080 x 1920 view gives min(0.5, 0.5) = 0.5,
                // and 540 x 480 gives min(2, 4) = 2.
                scale = Math.min(w * 1.0f / dw, h * 1.0f / dh);
            }


            minScale = scale;
            maxScale = minScale * 4;
            midScale = minScale * 2;


            // Centres the unscaled drawable first; scaling afterwards about the view centre keeps
            // it centred.
            int px = w / 2 - dw / 2;
            int py = h / 2 - dh / 2;
            matrix.setTranslate(px, py);


            matrix.postScale(minScale, minScale, w / 2, h / 2);

            setImageMatrix(matrix);

            postInvalidate();
        }
    }

    public float getScale() {
        float f[] = new float[9];
        matrix.getValues(f);
        // Every scale applied in this class is uniform, so the Y scale entry stands for the whole
        // zoom level.
        return f[Matrix.MSCALE_Y];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints the whole view black before the image, so any area the image leaves uncovered is
        // black.
        canvas.drawColor(getResources().getColor(R.color.black));
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Because this runs on every measure, a new layout pass returns the image to the fitted
        // state.
        fitToView();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Drawable d = getDrawable();
        if (d != null) {
            float current = getScale();
            float sfactor = detector.getScaleFactor();
            // 未到最大值时放大，或未到最小值时缩小
            if ((current < maxScale && sfactor > 1.0f) || (current > minScale && sfactor < 1.0f)) {
                if (current * sfactor < minScale) {
                    sfactor = minScale / current;
                }
                // Clamps the factor so the result lands exactly on the limit. At scale 1.8 with
                // maxScale 2.0, a factor of 1.2 would give 2.16, so it becomes 2.0 / 1.8 ≈ 1.11.
                if (current * sfactor > maxScale) {
                    sfactor = maxScale / current;
                }
                matrix.postScale(sfactor, sfactor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus can open gaps at the edges, so the image is re-centred
                // or re-aligned before the matrix is applied.
                centerImage();
                setImageMatrix(matrix);
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector reports a double tap, that event skips scaling and dragging.
        if (gestureDetector.onTouchEvent(event)) {

        } else {
            scaleDetector.onTouchEvent(event);
            int pointerCount = event.getPointerCount();
            float x = 0;
            float y = 0;

            // Averages all pointers into one focus point, so a two-finger move pans by the
            // midpoint's movement.
            for (int i = 0; i < pointerCount; i++) {
                // 所有落点 总和
                x += event.getX(i);
                y += event.getY(i);
            }
            // 落点 平均值
            x = x / pointerCount;
            y = y / pointerCount;


            // Adding or lifting a finger shifts the average abruptly; resetting the focus here
            // keeps that jump from being applied as a pan.
            if (lastPointerCount != pointerCount) {
                dragging = false;
                lastFocusX = x;
                lastFocusY = y;
            }

            lastPointerCount = pointerCount;
            switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    // dx and dy are measured from the previous event's focus, because lastFocus is
                    // updated after every move whether or not dragging has started.
                    float dx = x - lastFocusX;
                    float dy = y - lastFocusY;

                    if (!dragging) {
                        dragging = isBeyondSlop(dx, dy);
                    }

                    if (dragging) {

                        RectF matrixRectF = getMatrixRectF();


                        Drawable d = getDrawable();
                        if (d != null) {
                            canScrollY = true;
                            canScrollX = true;
                            // An axis on which the image fits inside the view is locked: its
                            // movement is dropped and constrainBorders will not adjust it.
                            if (matrixRectF.width() <= getWidth()) {
                                canScrollX = false;
                                dx = 0;
                            }
                            if (matrixRectF.height() <= getHeight()) {
                                canScrollY = false;
                                dy = 0;
                            }
                            matrix.postTranslate(dx, dy);
                            // Pulls back any edge dragged past the view's border on the scrollable
                            // axes; for example, a left edge at +30 is shifted by -30.
                            constrainBorders();
                            setImageMatrix(matrix);
                        }


                        if (matrixRectF.width() > getWidth() || matrixRectF.height() > getHeight()) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    lastFocusX = x;
                    lastFocusY = y;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Zero makes the first event of the next gesture count as a pointer-count
                    // change, which resets the focus.
                    lastPointerCount = 0;
                    break;
            }
        }


        return true;
    }

    /*------------------------------------------- 缩放动画执行器 ------------------------------------------*/

    private class ZoomAnimator implements Runnable {


        /**
         * Per-frame factors: about 7% larger or smaller on each 16 ms frame.
         */
        private final float zoomInStep = 1.07f;
        private final float zoomOutStep = 0.93f;

        // 目标大小
        private float targetScale;

        private float focusX;

        private float focusY;


        private float step = 0f;

        public ZoomAnimator(float target, float x, float y) {
            this.targetScale = target;
            focusX = x;
            focusY = y;

            // Direction is picked by comparing the current scale with the target: 1.07 when below
            // it, 0.93 when above.
            if (getScale() < target) {
                step = zoomInStep;

            }

            if (getScale() > target) {
                step = zoomOutStep;
            }


        }


        @Override
        public void run() {

            // Each frame scales about the tap point and re-centres the image, then re-posts itself
            // until the scale passes the target.
            matrix.postScale(step, step, focusX, focusY);

            centerImage();

            setImageMatrix(matrix);
            float f = getScale();

            if (step > 1 && f < targetScale || step < 1 && f > targetScale) {
                postDelayed(this, 16);
            } else {
                // The last step overshoots, so this factor brings the scale exactly to the target.
                // From 1.0 to 2.0, eleven steps of 1.07 reach about 2.105, and 2.0 / 2.105 ≈ 0.95
                // brings it back to 2.0.
                float s= targetScale/f;
                matrix.postScale(s, s, focusX, focusY);
                centerImage();

                setImageMatrix(matrix);

                // Clearing the flag lets onDoubleTap start the next animation.
                animating = false;
            }

        }
    }
}
