/*
 * Screen contract for the weekly task list: store the week's date range, show its label and show
 * the tasks.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface TaskAccompanyView<T> extends BaseView {
    void setWeekRange(long start, long end);

    void showDateRange(String range);

    void showTasks(List<T> tasks);
}
