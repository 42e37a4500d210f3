/*
 * Single no-argument callback, so listeners receive no details about the finish.
 */
package com.fennorix.nep.student.common.video.listener;

/**
 * 云直播互动结束事件
 */
public interface FinishListener {
    void onFinish();
}
