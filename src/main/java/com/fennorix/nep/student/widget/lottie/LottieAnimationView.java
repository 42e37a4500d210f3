/*
 * Keeps an animation name and an image folder, and drives a progress value from 0 to 1 over two
 * seconds with one ValueAnimator. Play, cancel, looping and listeners all pass straight through to
 * that animator. Each update frame copies the animated value into the progress field that
 * getProgress returns. The animator is cancelled when the view leaves its window.
 */
package com.fennorix.nep.student.widget.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放 assets 中动画的视图：记录动画文件与图片目录，按时长推进进度（0 到 1），可循环，可监听开始与结束。
 * 不解析也不绘制动画内容。
 */
public class LottieAnimationView extends ImageView {
    /**
     * Length of one pass from 0 to 1, in milliseconds.
     */
    private static final long DURATION = 2000;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String animationName;
    private String imageAssetsFolder;
    private float progress;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
            }
        });
    }

    /** assets 中的动画文件名 */
    public void setAnimation(String animationName) {
        this.animationName = animationName;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void loop(boolean loop) {
        // INFINITE repeats until cancelled; 0 plays a single pass.
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The animator is moved to the same fraction, so a later frame continues from here instead
        // of overwriting progress with an older value.
        animator.setCurrentFraction(progress);
    }

    public float getProgress() {
        return progress;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops frame updates once the view is gone from the screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
