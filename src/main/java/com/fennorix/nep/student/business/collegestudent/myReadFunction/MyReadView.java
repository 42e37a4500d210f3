/*
 * Paged list view: onDataLoaded takes a fresh first page, addData a later page, and stopRefresh
 * ends the pull indicator.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The signed-in student's reading companionships.
 */
public interface MyReadView<T> extends BaseView {

    void stopRefresh();

    void onDataLoaded(List<T> data);

    void addData(List<T> data);
}
