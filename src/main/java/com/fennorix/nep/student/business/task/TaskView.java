package com.fennorix.nep.student.business.task;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

/**
 * 任务View
 */
public interface TaskView<E, V> extends BaseView {
    /**
     * 显示周末闯关tab
     * @param bean 周末闯关tab的状态
     */
    void showWeekPassTab(WeekPassPrivilegeBean bean);
    /**
     * @param  o list
     */
    void showTaskList(E o);
    /**
     * 展示奖励结果
     * @param v 奖励结果;
     */
    void showRewardResult(V v);
    /**
     * 显示大转盘
     */
    void showLuckyDraw(Object o);
}
