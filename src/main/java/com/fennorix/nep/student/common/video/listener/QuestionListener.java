package com.fennorix.nep.student.common.video.listener;

import com.zalrerex.sdk.module.QuestionEntity;

/**
 * 教室内题目消息
 */
public interface QuestionListener {
    /**
     * 题目消息
     */
    void onQuestion(QuestionEntity data);
}
