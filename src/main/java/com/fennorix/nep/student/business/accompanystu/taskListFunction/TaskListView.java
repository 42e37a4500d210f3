/*
 * Callbacks that TaskListPresenter makes for each successful reply; setWeekRange and
 * setDateRangeText come only when both bounds arrived.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * One week of an order's tasks: the week's bounds, its label and its tasks.
 */
public interface TaskListView<T> extends BaseView {

    /**
     * Both values are milliseconds parsed from the reply.
     */
    void setWeekRange(long start, long end);

    void setDateRangeText(String fromToText);

    void showTasks(List<T> list);
}
