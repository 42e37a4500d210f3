package com.fennorix.nep.student.business.learningplan.weekly;

import com.fennorix.android.base.BaseView;

/**
 * 一周的学习计划
 */
public interface WeeklyPlanView extends BaseView {
    void showWeeklyPlan(WeeklyBean weeklyBean);
}
