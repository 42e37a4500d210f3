/*
 * Contract a schedule-detail screen fulfils: BaseView plus one callback that receives the loaded
 * detail bean.
 */
package com.fennorix.nep.student.business.schedule.view;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.business.schedule.bean.ScheduleDetailBean;

public interface ScheduleDetailView extends BaseView {
    void showDetail(ScheduleDetailBean bean);
}
