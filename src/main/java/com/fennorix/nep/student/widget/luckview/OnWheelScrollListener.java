/*
 * Notified when a wheel scroll animation starts and when it settles.
 */
package com.fennorix.nep.student.widget.luckview;

/**
 * 转轮开始与停止滚动的回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
