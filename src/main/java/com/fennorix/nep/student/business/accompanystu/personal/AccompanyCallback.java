/*
 * Only stopRefresh and showQuestions must be written; the append, refresh and task methods default
 * to doing nothing, so a question list can skip the task ones and leave them inert.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;

import java.util.List;

/**
 * The zone's question and task lists. Each list fills what it shows; the rest stays empty.
 */
public interface AccompanyCallback<T> extends BaseView {

    void stopRefresh();

    void showQuestions(List<MyZoneQuestionBean> questions);

    default void appendQuestions(List<MyZoneQuestionBean> questions) {
    }

    default void refreshQuestions(List<MyZoneQuestionBean> questions) {
    }

    default void showTasks(List<T> tasks) {
    }

    default void appendTasks(List<T> tasks) {
    }
}
