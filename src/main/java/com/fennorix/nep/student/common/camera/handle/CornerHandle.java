package com.fennorix.nep.student.common.camera.handle;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.edge.Edge;
import com.fennorix.nep.student.common.camera.edge.EdgePair;

/**
 * Handle at a corner. It moves one top-or-bottom edge and one left-or-right edge together.
 */
class CornerHandle extends BaseHandle {

    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void adjust(float x, float y, float aspectRatio, Rect image, float snapRadius) {

        EdgePair activePair = chooseEdges(x, y, aspectRatio);

        Edge primaryEdge = activePair.firstEdge;
        Edge secondaryEdge = activePair.secondEdge;

        // Adjust primary edge by drag and aspect ratio.
        primaryEdge.adjustCoordinate(x, y, image, snapRadius, aspectRatio);

        // Adjust secondary edge by aspect ratio.
        secondaryEdge.adjustCoordinate(aspectRatio);

        // The secondary edge is snapped only when it is past the margin. The primary edge is then
        // recomputed from it to restore the ratio.
        if (secondaryEdge.isOutsideMargin(image, snapRadius)) {

            // If outside bounds, adjust secondary edge to insure within bounds
            secondaryEdge.snapToRect(image);

            // Re-adjust primary edge again with the new secondary edge
            primaryEdge.adjustCoordinate(aspectRatio);
        }

    }

}
