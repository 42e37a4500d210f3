/*
 * The four constants share one global crop rectangle: each holds one mutable coordinate, x for
 * LEFT and RIGHT and y for TOP and BOTTOM, and the static width and height read them together. A
 * drag moves one edge with adjustCoordinate(x, y, ...), which snaps to the image edge or enforces
 * the minimum size. Another edge may then be derived from the aspect ratio with
 * adjustCoordinate(aspectRatio). isNewRectangleOutOfBounds tries a snap on a scratch copy before
 * anything changes. Because the state lives in enum singletons, only one crop window can be edited
 * at a time, and nothing here synchronises access.
 */
package com.fennorix.nep.student.common.camera.edge;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.geometry.GeometryUtil;

/**
 * 裁剪框的四条边，各自记着当前坐标（左右为 x，上下为 y）
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** 裁剪框的最小边长，像素 */
    public static final int MIN_CROP_LENGTH_PX = 40;

    /**
     * Per constant and mutable, so every caller of this edge sees and changes the same value.
     */
    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /** 裁剪框宽度 */
    public static float getWidth() {
        // setCoordinate and offset do not keep the edges ordered, so this can be negative.
        return RIGHT.coordinate - LEFT.coordinate;
    }

    /** 裁剪框高度 */
    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * 拖到 (x, y)：靠近图片边缘 snapRadius 以内时贴到边缘；裁剪框不小于最小边长（按宽高比换算）
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        // Vertical edges read only x and horizontal edges only y; the other argument is ignored.
        switch (this) {
            case LEFT:
                coordinate = adjustLeft(x, imageRect, snapRadius, aspectRatio);
                break;
            case TOP:
                coordinate = adjustTop(y, imageRect, snapRadius, aspectRatio);
                break;
            case RIGHT:
                coordinate = adjustRight(x, imageRect, snapRadius, aspectRatio);
                break;
            case BOTTOM:
                coordinate = adjustBottom(y, imageRect, snapRadius, aspectRatio);
                break;
        }
    }

    /**
     * 按宽高比由另外三条边算出这条边
     */
    public void adjustCoordinate(float aspectRatio) {
        // Reads the current values of all four edges; this edge's own old value is passed too, but
        // ratioCoordinate ignores it.
        coordinate = ratioCoordinate(this, LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    /**
     * Keeps the edge opposite `edge` fixed and places `edge` at the size the ratio gives; for
     * example, with aspectRatio 2, top 0 and bottom 100, RIGHT becomes left + 200.
     */
    private static float ratioCoordinate(Edge edge, float left, float top, float right, float bottom, float aspectRatio) {
        switch (edge) {
            case LEFT:
                return right - GeometryUtil.calculateWidth(top, bottom, aspectRatio);
            case TOP:
                return bottom - GeometryUtil.calculateHeight(left, right, aspectRatio);
            case RIGHT:
                return left + GeometryUtil.calculateWidth(top, bottom, aspectRatio);
            default:
                return top + GeometryUtil.calculateHeight(left, right, aspectRatio);
        }
    }

    /**
     * 若 edge 贴到图片边缘、对边随之平移、这条边再按宽高比调整，得到的框是否超出图片
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        // Index order matches the ordinals LEFT 0, TOP 1, RIGHT 2, BOTTOM 3, so reordering the
        // constants would break this array and the bounds test below.
        float[] c = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float offset = edge.snapOffset(imageRect);
        c[edge.ordinal()] += offset;
        // The opposite edge moves by the negative of the offset. Example: image 0,0,400,300, crop
        // 100,50,300,250, edge LEFT and this TOP with ratio 1. The offset is -100, left becomes 0,
        // right 400, and top 250 - 400 = -150, so the result is true.
        c[edge.opposite().ordinal()] -= offset;
        c[ordinal()] = ratioCoordinate(this, c[0], c[1], c[2], c[3], aspectRatio);
        // Only the scratch array changes; no edge coordinate is written.
        return c[1] < imageRect.top || c[0] < imageRect.left || c[3] > imageRect.bottom || c[2] > imageRect.right;
    }

    private Edge opposite() {
        switch (this) {
            case LEFT:
                return RIGHT;
            case TOP:
                return BOTTOM;
            case RIGHT:
                return LEFT;
            default:
                return TOP;
        }
    }

    private float snapOffset(Rect imageRect) {
        // Positive when the image edge lies beyond this coordinate in increasing x or y.
        return edgeOf(imageRect) - coordinate;
    }

    private float edgeOf(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    /**
     * 贴到图片的这一边，返回移动的距离
     */
    public float snapToRect(Rect imageRect) {
        float old = coordinate;
        // Example: coordinate 100 and image left 0 return -100.
        coordinate = edgeOf(imageRect);
        return coordinate - old;
    }

    /**
     * 这条边距图片同一边不足 margin（或已到外面）
     */
    public boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT:
                // A coordinate already outside the image gives a negative distance, which is below
                // any non-negative margin, so it counts as true.
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    private static float adjustLeft(float x, Rect imageRect, float snapRadius, float aspectRatio) {
        // The snap test comes first and wins over the minimum size; an x left of the image also
        // gives a negative difference and snaps.
        if (x - imageRect.left < snapRadius) {
            return imageRect.left;
        }
        // Two limits keep the crop at least MIN_CROP_LENGTH_PX wide, and wide enough for that
        // length as a height under the ratio; the smaller wins. Example: RIGHT 300 and ratio 2
        // give 260 and 220, so x 280 becomes 220 while x 120 stays.
        float byWidth = RIGHT.coordinate - MIN_CROP_LENGTH_PX;
        float byHeight = RIGHT.coordinate - MIN_CROP_LENGTH_PX * aspectRatio;
        return Math.min(x, Math.min(byWidth, byHeight));
    }

    private static float adjustRight(float x, Rect imageRect, float snapRadius, float aspectRatio) {
        // Mirror of adjustLeft: taking the largest of x and both limits keeps this edge at least
        // the minimum width, also scaled by the ratio, to the right of LEFT.
        if (imageRect.right - x < snapRadius) {
            return imageRect.right;
        }
        float byWidth = LEFT.coordinate + MIN_CROP_LENGTH_PX;
        float byHeight = LEFT.coordinate + MIN_CROP_LENGTH_PX * aspectRatio;
        return Math.max(x, Math.max(byWidth, byHeight));
    }

    private static float adjustTop(float y, Rect imageRect, float snapRadius, float aspectRatio) {
        if (y - imageRect.top < snapRadius) {
            return imageRect.top;
        }
        float byHeight = BOTTOM.coordinate - MIN_CROP_LENGTH_PX;
        // The minimum length as a width, turned into a height through the ratio; with ratio 2 and
        // BOTTOM 300 this is 280, and the plain limit is 260, so top never exceeds 260.
        float byWidth = BOTTOM.coordinate - MIN_CROP_LENGTH_PX / aspectRatio;
        return Math.min(y, Math.min(byHeight, byWidth));
    }

    private static float adjustBottom(float y, Rect imageRect, float snapRadius, float aspectRatio) {
        if (imageRect.bottom - y < snapRadius) {
            return imageRect.bottom;
        }
        // Mirror of adjustTop, taking the largest value so bottom stays at least both height
        // limits below TOP.
        float byHeight = TOP.coordinate + MIN_CROP_LENGTH_PX;
        float byWidth = TOP.coordinate + MIN_CROP_LENGTH_PX / aspectRatio;
        return Math.max(y, Math.max(byHeight, byWidth));
    }
}
