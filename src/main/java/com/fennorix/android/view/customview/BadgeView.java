/*
 * A TextView with its text centred, meant to show a small count; one constructor also remembers a
 * target view.
 */
package com.fennorix.android.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Small count badge (e.g. the shopping-cart number on the title bar).
 */
public class BadgeView extends TextView {

    /** the view this badge belongs to, if built for one */
    private View target;

    public BadgeView(Context context) {
        // The cast picks the AttributeSet constructor, since a bare null would match both
        // two-argument constructors.
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null);
        this.target = target;
    }
}
