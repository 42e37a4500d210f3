/*
 * Callbacks through which a home page receives user info, plan details, plan and task data, and
 * the end of loading.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;

/**
 * Callbacks of HomePresenter to a home page.
 */
public interface LearnPlanView {

    void onUserInfoLoaded(Object data);

    void onPlanDetailsLoaded(PlanDetailsBean bean);

    void onPlanDataLoaded(Object model);

    void onTaskDataLoaded(Object model);

    void onLoadFinished();
}
