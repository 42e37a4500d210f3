/*
 * Contract for the schedule list screen: BaseView plus replacing the shown items or appending
 * another page.
 */
package com.fennorix.nep.student.business.schedule.view;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface ScheduleListView<T> extends BaseView {
    void showItems(List<T> items);

    void appendItems(List<T> oItems);
}
