/*
 * Shows a "+1" in the given text view, runs a combined upward move and fade on it, and hides the
 * view when the animation ends; each start call resets the text and visibility, so it can be
 * replayed on the same view.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * The "+1" that floats up and fades over a like button when a like is accepted.
 */
public class PlusAnimation {

    private Context context;
    private TextView plusView;

    public PlusAnimation(Context context, TextView plusView) {
        this.context = context;
        this.plusView = plusView;
    }

    public void start() {
        plusView.setText("+1");
        plusView.setVisibility(View.VISIBLE);
        // The set shares one interpolator among its children, and the duration set on it applies
        // to both the move and the fade.
        AnimationSet set = new AnimationSet(true);
        // Moves the text 60 pixels straight up from where it is laid out.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -60));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the view would pop back to full opacity at its original place,
                // since the animation does not keep its final state.
                plusView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        plusView.startAnimation(set);
    }
}
