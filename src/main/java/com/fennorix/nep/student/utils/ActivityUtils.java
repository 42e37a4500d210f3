/*
 * Makes starting and finishing activities use the platform fade-in/fade-out pair, and drives the
 * rotating ring around an avatar image. The transition helpers are static, while the ring methods
 * need an ActivityUtils object.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 页面切换动画与头像外圈旋转
 */
public class ActivityUtils {

    /** 旋转一周的时长，毫秒 */
    private static final long ROTATE_DURATION = 8000;

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish, so it must follow the start.
        applyOpenTransition(activity);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void applyOpenTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void applyEnterAnimation(Activity activity) {
        applyOpenTransition(activity);
    }

    public static void applyOpenAnimation(Activity activity) {
        applyOpenTransition(activity);
    }

    /**
     * 圆环初始角度：direction "1" 顺时针，其余逆时针
     */
    public void setupCircle(ImageView imageView, String direction) {
        imageView.setRotation("1".equals(direction) ? 0f : 180f);
    }

    /**
     * 圆环不停旋转：direction "1" 顺时针，其余逆时针
     */
    public void startRotation(ImageView imageView, String direction) {
        float to = "1".equals(direction) ? 360f : -360f;
        // Pivoting at half the view's width and height spins the ring about its centre; one turn
        // takes 8 s, and the linear interpolator keeps the speed even so repeats join without a
        // pause.
        RotateAnimation animation = new RotateAnimation(0f, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ROTATE_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }
}
