/*
 * Drags the whole crop window rather than one edge. The handle owns no edges, so the inherited
 * edge pair holds nulls and the aspect ratio goes unused. All work happens on the LEFT, TOP, RIGHT
 * and BOTTOM edges, which every handle reads and writes.
 */
package com.fennorix.nep.student.common.camera.handle;

import static com.fennorix.nep.student.common.camera.edge.Edge.BOTTOM;
import static com.fennorix.nep.student.common.camera.edge.Edge.LEFT;
import static com.fennorix.nep.student.common.camera.edge.Edge.RIGHT;
import static com.fennorix.nep.student.common.camera.edge.Edge.TOP;

import android.graphics.Rect;

class MoveHandle extends BaseHandle {

    MoveHandle() {
        super(null, null);
    }

    @Override
    void adjust(float x, float y, float aspectRatio, Rect image, float snapRadius) {
        // Calls this class's own adjustCoordinates, not BaseHandle's, so the null edge pair is
        // never touched.
        adjustCoordinates(x, y, image, snapRadius);
    }

    /*
     * Moves the crop window so that its center is at (x, y) while keeping its size, then snaps it
     * back inside the image when an edge is past the margin.
     */
    @Override
    void adjustCoordinates(float x, float y, Rect image, float snapRadius) {

        final float left = LEFT.getCoordinate();
        final float top = TOP.getCoordinate();
        final float right = RIGHT.getCoordinate();
        final float bottom = BOTTOM.getCoordinate();

        // Example: edges 10, 20, 110, 70 give a center of (60, 45); a touch at (100, 45) yields
        // offsetX 40 and offsetY 0, moving left to 50 and right to 150.
        final float currentCenterX = (left + right) / 2;
        final float currentCenterY = (top + bottom) / 2;

        final float offsetX = x - currentCenterX;
        final float offsetY = y - currentCenterY;

        LEFT.offset(offsetX);
        TOP.offset(offsetY);
        RIGHT.offset(offsetX);
        BOTTOM.offset(offsetY);

        // The else-if corrects at most one edge per axis on each call, and shifts the opposite
        // edge by the value snapToRect returns.
        if (LEFT.isOutsideMargin(image, snapRadius)) {
            final float offset = LEFT.snapToRect(image);
            RIGHT.offset(offset);
        } else if (RIGHT.isOutsideMargin(image, snapRadius)) {
            final float offset = RIGHT.snapToRect(image);
            LEFT.offset(offset);
        }

        if (TOP.isOutsideMargin(image, snapRadius)) {
            final float offset = TOP.snapToRect(image);
            BOTTOM.offset(offset);
        } else if (BOTTOM.isOutsideMargin(image, snapRadius)) {
            final float offset = BOTTOM.snapToRect(image);
            TOP.offset(offset);
        }

    }

}
