package com.fennorix.nep.student.common.video.listener;

import com.zalrerex.sdk.module.HtBaseMessageEntity;

/** 教室所有消息接口
 */
public interface MessageListener {
    /**
     * 监听教室消息
     */
    void onMessage(HtBaseMessageEntity data);
}
