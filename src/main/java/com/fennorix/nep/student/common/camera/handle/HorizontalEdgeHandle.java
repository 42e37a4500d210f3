package com.fennorix.nep.student.common.camera.handle;

import static com.fennorix.nep.student.common.camera.edge.Edge.BOTTOM;
import static com.fennorix.nep.student.common.camera.edge.Edge.LEFT;
import static com.fennorix.nep.student.common.camera.edge.Edge.RIGHT;
import static com.fennorix.nep.student.common.camera.edge.Edge.TOP;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.edge.Edge;
import com.fennorix.nep.student.common.camera.geometry.GeometryUtil;

/**
 * Handle on the top or bottom edge. The drag sets the height, and the width is rebuilt from the
 * ratio around an unchanged centre X.
 */
class HorizontalEdgeHandle extends BaseHandle {

    /**
     * The Edge that this Handle is associated with.
     **/
    private Edge edge;

    /**
     * Constructor, set the edge associated with this handle.
     *
     * @param horizontalEdge edge which the handle is associated with
     */
    HorizontalEdgeHandle(Edge horizontalEdge) {
        super(horizontalEdge, null);
        edge = horizontalEdge;
    }

    @Override
    void adjust(float x, float y, float targetAspectRatio, Rect image, float snapRadius) {

        edge.adjustCoordinate(x, y, image, snapRadius, targetAspectRatio);

        final float left = LEFT.getCoordinate();
        final float top = TOP.getCoordinate();
        final float right = RIGHT.getCoordinate();
        final float bottom = BOTTOM.getCoordinate();

        final float newWidth = right - left;

        // We want to maintain a constant center X, dependent on the height
        final float newWidthFromRatio = GeometryUtil.calculateWidth(top, bottom, targetAspectRatio);
        // Half the width change goes to each side. Example: a width of 100 and a ratio width of
        // 120 give an offset of 10, so left and right each move out by 10. A negative offset
        // narrows the window.
        final float offset = (newWidthFromRatio - newWidth) / 2f;

        LEFT.setCoordinate(left - offset);
        RIGHT.setCoordinate(right + offset);

        //The new edge position I would hope is within bounds and meets the aspect ratio
        // But if the aspect ratio forced a move out of bounds fix it
        if (LEFT.isOutsideMargin(image, snapRadius) && !edge.isNewRectangleOutOfBounds(LEFT, image,
                targetAspectRatio)) {
            float offset2 = LEFT.snapToRect(image);
            RIGHT.offset(-offset2);
            edge.adjustCoordinate(targetAspectRatio);
        }
        // This is not an else branch: both sides can be snapped in one call, and this check sees
        // the left fix.
        if (RIGHT.isOutsideMargin(image, snapRadius) && !edge.isNewRectangleOutOfBounds(RIGHT, image,
                targetAspectRatio)) {
            float offset2 = RIGHT.snapToRect(image);
            LEFT.offset(-offset2);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }

}
