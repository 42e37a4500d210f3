/*
 * Receives ClockFinishPresenter's results. Like failures are not reported here; they go to the
 * BaseView toast instead.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ClockFinishBean;
import com.fennorix.nep.student.bean.ClockPraiseBean;

/**
 * 打卡详情页：没有数据、点赞成功、打卡详情
 */
public interface ClockFinishView extends BaseView {
    void onEmpty();

    void onPraised(ClockPraiseBean bean);

    void onClockInfoLoaded(ClockFinishBean clockFinishBean);
}
