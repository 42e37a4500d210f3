/*
 * Adds a fixed left offset to every item of a horizontal list except the one at adapter position
 * 0.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed gap before every item of a horizontal list but the first; a negative gap makes
 * the items overlap (a row of head images).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and so does a view being removed, which reports NO_POSITION
        // (-1); with spacing -10, items 1, 2 and so on each slide 10 pixels over their left
        // neighbour.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}
