package com.fennorix.nep.student.common.camera.handle;

import static com.fennorix.nep.student.common.camera.edge.Edge.BOTTOM;
import static com.fennorix.nep.student.common.camera.edge.Edge.LEFT;
import static com.fennorix.nep.student.common.camera.edge.Edge.RIGHT;
import static com.fennorix.nep.student.common.camera.edge.Edge.TOP;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.edge.Edge;
import com.fennorix.nep.student.common.camera.geometry.GeometryUtil;

/**
 * Handle on the left or right edge. The drag sets the width, and the height is rebuilt from the
 * ratio around an unchanged centre Y.
 */
class VerticalEdgeHandle extends BaseHandle {

    /**
     * The Edge that this Handle is associated with.
     **/
    private Edge edge;

    /**
     * Constructor, set the edge associated with this handle.
     *
     * @param verticalEdge edge which the handle is associated with
     */
    VerticalEdgeHandle(Edge verticalEdge) {
        super(null, verticalEdge);
        edge = verticalEdge;
    }

    @Override
    void adjust(float x, float y, float targetAspectRatio, Rect image, float snapRadius) {

        edge.adjustCoordinate(x, y, image, snapRadius, targetAspectRatio);

        final float left = LEFT.getCoordinate();
        final float top = TOP.getCoordinate();
        final float right = RIGHT.getCoordinate();
        final float bottom = BOTTOM.getCoordinate();

        final float newHeight = bottom - top;

        // We want to maintain a constant center y, dependent on the width
        final float newHeightFromRatio = GeometryUtil.calculateHeight(left, right, targetAspectRatio);
        // Example: a height of 100 and a ratio height of 80 give an offset of -10, so top moves
        // down by 10 and bottom moves up by 10. A positive offset makes the window taller.
        final float offset = (newHeightFromRatio - newHeight) / 2f;

        TOP.setCoordinate(top - offset);
        BOTTOM.setCoordinate(bottom + offset);

        //The new edge position I would hope is within bounds and meets the aspect ratio
        // But if the aspect ratio forced a move out of bounds fix it
        if (TOP.isOutsideMargin(image, snapRadius) && !edge.isNewRectangleOutOfBounds(TOP, image,
                targetAspectRatio)) {
            float offset2 = TOP.snapToRect(image);
            BOTTOM.offset(-offset2);
            edge.adjustCoordinate(targetAspectRatio);
        }
        // This is not an else branch: both ends can be snapped in one call, and this check sees
        // the top fix.
        if (BOTTOM.isOutsideMargin(image, snapRadius) && !edge.isNewRectangleOutOfBounds(BOTTOM, image,
                targetAspectRatio)) {
            float offset2 = BOTTOM.snapToRect(image);
            TOP.offset(-offset2);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
