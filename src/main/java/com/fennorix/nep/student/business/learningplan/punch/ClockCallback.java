/*
 * Receives ClockPresenter's three results: the study summary, the uploaded recording, and the
 * clock-in outcome.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ClockStudyBean;
import com.fennorix.nep.student.bean.ClockStudyNormalBean;

import java.util.List;

/**
 * 今日打卡页：学习汇总、录音上传结果、打卡结果
 */
public interface ClockCallback extends BaseView {
    /**
     * The second argument is the study list from the same bean, or null when the bean or its data
     * is missing.
     */
    void showClockData(ClockStudyBean clockStudyBean, List<ClockStudyNormalBean> clockStudyNormalBeen);

    /**
     * The value passed as recordPath is the resourceId from the upload response.
     */
    void onSoundUploaded(String recordPath);

    /**
     * clockId is null when the submission failed.
     */
    void onClockResult(String clockId);
}
