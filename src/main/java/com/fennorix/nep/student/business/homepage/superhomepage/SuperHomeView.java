/*
 * Screen operations the presenter drives: learning plan, week-pass and plan-detail display,
 * incentive results, home data and the signal that user info has loaded.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import com.fennorix.android.base.BaseView;

public interface SuperHomeView<E, V> extends BaseView {

    void showLearningPlan(Object object);

    void showWeekPassInfo(Object object);

    void showIncentiveResult(Object object);

    void onUserInfoLoaded();

    void showPlanDetail(V object);

    void showHomeData(E object);
}
