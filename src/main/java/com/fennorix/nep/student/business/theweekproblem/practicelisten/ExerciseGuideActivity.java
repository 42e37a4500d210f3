/*
 * Runs a swipe-gesture guide in which a hand image fades out while sliding sideways, looping until
 * the user taps. initData wires the click targets, reads the screen size in pixels and starts the
 * left-swipe step, which hides the up layout and shows the left one. Tapping the up layout or
 * button restarts the left step. Tapping the left ones switches to the right-swipe step, and
 * tapping the right ones closes the screen. The animatorSet field always holds the most recently
 * started animation; it is cancelled before a new one is built and again in onDestroy.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.weekpass.bhweekpass.WeekPassInactivatedPresenter;

public class ExerciseGuideActivity extends MVPBaseActivity {
    private View upLayout;
    private View leftLayout;
    private View rightLayout;

    private ImageView upHand;
    private ImageView leftHand;
    private ImageView rightHand;

    private int screenWidth;
    private int screenHeight;

    /**
     * Replaced by each animation method; onClick cancels it without a null check, which relies on
     * initData having started the first animation.
     */
    private AnimatorSet animatorSet;

    private Button upButton;
    private Button leftButton;
    private Button rightButton;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is whatever newPresenter returns, and here that is null.
        return newPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_exercise_guide);
    }

    @Override
    protected void initData() {
        upLayout = findViewById(R.id.layout_up);
        leftLayout = findViewById(R.id.layout_left);
        rightLayout = findViewById(R.id.layout_right);
        upLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        upButton = (Button) findViewById(R.id.btn_up);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        upHand = (ImageView) findViewById(R.id.iv_hand_up);
        leftHand = (ImageView) findViewById(R.id.iv_hand_left);
        rightHand = (ImageView) findViewById(R.id.iv_hand_right);
        // The screen size must be read before the first animation starts, because the slide
        // distance is half the width, or half the height for the vertical variant.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        animationXLRun(leftHand);
    }

    protected WeekPassInactivatedPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The animators repeat forever, so cancelling here is what stops them from running on
        // after the screen is gone.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_up:
            case R.id.btn_up:
                animatorSet.cancel();
                animationXLRun(leftHand);
                break;
            case R.id.layout_left:
            case R.id.btn_left:
                animatorSet.cancel();
                animationXRRun(rightHand);
                break;
            case R.id.layout_right:
            case R.id.btn_right:
                animatorSet.cancel();
                finish();
                break;
            default:

                break;
        }
    }


    public void animationXLRun(final View view) {
        upLayout.setVisibility(View.GONE);
        leftLayout.setVisibility(View.VISIBLE);
        // A repeat count of -1 (ValueAnimator.INFINITE) makes the fade and the slide loop without
        // end. The set's 3000 ms duration is applied to both children, so each cycle lasts three
        // seconds.
        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        o2.setRepeatCount(-1);
        // The target is computed with integer division: on a 1080-pixel-wide screen the hand moves
        // from 0 to -540 px, leftwards.
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "translationX", 0, -screenWidth / 2);
        o1.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(o2).with(o1);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }


    public void animationXRRun(final View view) {
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        o2.setRepeatCount(-1);
        // Same loop as the left step but with a positive offset, so on a 1080-pixel screen the
        // hand moves from 0 to +540 px, rightwards.
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth / 2);
        o1.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(o2).with(o1);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }

    /**
     * Slides upwards by half the screen height, for example 0 to -960 px on a 1920-pixel screen.
     * Unlike the horizontal variants, it changes no layout visibility.
     */
    public void animationYRun(final View view) {
        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        o2.setRepeatCount(-1);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "translationY", 0, -screenHeight / 2);
        o1.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(o2).with(o1);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }
}
