/*
 * Two outcomes: ready, or failure carrying a Result describing it.
 */
package com.fennorix.nep.student.common.video.listener;

import com.fennorix.model.Result;

/**
 * 回放房间连接回调
 */
public interface ConnectionCallback {
    void onReady();

    void onFailure(Result result);
}
