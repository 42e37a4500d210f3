package com.fennorix.nep.student.business.learningplan.weekly;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;

/**
 * 训练营与周计划：训练营详情、计划项的章节、周周通特权查询结果
 */
public interface PlanDataView extends BaseView {
    void onTrainDetails(TrainDetailsBean result);

    void onPlanDetails(PlanDetailsBean planDetails);

    void onPrivilegeResult(WeekPassPrivilegeBean weekPassPrivilege);
}
