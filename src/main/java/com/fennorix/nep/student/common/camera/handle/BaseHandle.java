package com.fennorix.nep.student.common.camera.handle;

import static com.fennorix.nep.student.common.camera.edge.Edge.BOTTOM;
import static com.fennorix.nep.student.common.camera.edge.Edge.LEFT;
import static com.fennorix.nep.student.common.camera.edge.Edge.RIGHT;
import static com.fennorix.nep.student.common.camera.edge.Edge.TOP;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.edge.Edge;
import com.fennorix.nep.student.common.camera.edge.EdgePair;
import com.fennorix.nep.student.common.camera.geometry.GeometryUtil;

/**
 * Base of the handles that move the edges of the crop window.
 */
abstract class BaseHandle {

    private Edge firstEdge;

    private Edge secondEdge;

    /**
     * Each handle has one shared pair. chooseEdges reorders it in place on every call, so a pair
     * kept from an earlier call changes too.
     */
    private EdgePair edgePair;

    /**
     * @param firstEdge top or bottom edge, or null
     * @param secondEdge left or right edge, or null
     */
    BaseHandle(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        edgePair = new EdgePair(this.firstEdge, this.secondEdge);
    }

    /**
     * Passes the crop window's bounds to GeometryUtil, with this handle's edges moved to the
     * given point.
     *
     * @param xCoord X-coordinate of the point
     * @param yCoord Y-coordinate of the point
     */
    private float computeDistance(float xCoord, float yCoord) {

        // Only the edges this handle owns take the point, and the rest keep their stored
        // coordinates. Example: a TOP-LEFT handle at (5, 7) passes left 5, top 7, and the current
        // right and bottom.
        final float currentX = this.secondEdge == LEFT ? xCoord : LEFT.getCoordinate();
        final float currentY = this.firstEdge == TOP ? yCoord : TOP.getCoordinate();
        final float currentOppositeX = this.secondEdge == RIGHT ? xCoord : RIGHT.getCoordinate();
        final float currentOppositeY = this.firstEdge == BOTTOM ? yCoord : BOTTOM.getCoordinate();

        return GeometryUtil.computeMinDistance(currentX, currentY,
                currentOppositeX, currentOppositeY);

    }

    EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * Orders this handle's edges in the edge pair: the second edge leads when the value computed
     * at the point is above the aspect ratio, else the first edge leads.
     *
     * @param aspectRatio aspect ratio
     */
    EdgePair chooseEdges(float x, float y, float aspectRatio) {

        // A value equal to the aspect ratio keeps the first edge leading.
        if (computeDistance(x, y) > aspectRatio) {
            getEdgePair().firstEdge = this.secondEdge;
            getEdgePair().secondEdge = this.firstEdge;
        } else {
            getEdgePair().firstEdge = this.firstEdge;
            getEdgePair().secondEdge = this.secondEdge;
        }
        return getEdgePair();

    }

    /**
     * Moves the crop window for a drag of this handle.
     *
     * @param x x,y new crop window coordinate of this handle
     * @param y x,y new crop window coordinate of this handle
     */
    abstract void adjust(float x, float y, float aspectRatio, Rect image, float snapRadius);

    /**
     * Adjust the crop window coordinates by the handle drag position and constraints.
     */
    void adjustCoordinates(float x, float y, Rect image, float snapRadius) {
        // Null entries are skipped, so a handle built with one null edge moves only its own edge.
        EdgePair edgePair = getEdgePair();
        final Edge verticalEdge = edgePair.firstEdge;
        final Edge horizontalEdge = edgePair.secondEdge;

        if (verticalEdge != null) {
            // A fixed ratio of 1 is passed here, not the caller's ratio.
            verticalEdge.adjustCoordinate(x, y, image, snapRadius, 1f);
        }
        if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, image, snapRadius, 1f);
        }
    }

}
