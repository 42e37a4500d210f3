package com.fennorix.nep.student.common.video.listener;

import com.zalrerex.sdk.module.NoticeEntity;

/**
 * 教室内公告消息
 */
public interface NoticeListener {
    /**
     * 公告消息
     */
    void onNotice(NoticeEntity data);
}
