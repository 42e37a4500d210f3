/*
 * Receives the parsed overview and the parsed week from LearnPlanPandectPresenter, each only after
 * a successful response.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import com.fennorix.android.base.BaseView;

/**
 * 学习计划总览：各计划与某一周的任务
 */
public interface LearnPlanPandectView extends BaseView {
    void showPlanPandect(LearnPlanPandectBean body);

    void showWeekPlan(LearnPlanWeekBean body);
}
