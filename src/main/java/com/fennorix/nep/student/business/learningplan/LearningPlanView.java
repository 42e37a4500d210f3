/*
 * Defines the screen callbacks for the learning plan: showing a loaded plan, showing week-pass
 * privileges, and two handlers that each receive a generic Response.
 */
package com.fennorix.nep.student.business.learningplan;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

public interface LearningPlanView extends BaseView {
    void showLearningPlan(LearningPlanBean bean);

    void showPrivilege(WeekPassPrivilegeBean weekPassPrivilegeBean);

    /**
     * Both this method and showResponse take the same Response type. Implementations tell them
     * apart only by which one the caller invokes.
     */
    void showResult(Response response);

    void showResponse(Response response);
}
