/*
 * Paired start and stop notifications, both without arguments or return values.
 */
package com.fennorix.nep.student.common.video.listener;

/**
 * 云直播互动自定义状态接口
 */
public interface StateListener {
    void onStart();

    void onStop();
}
