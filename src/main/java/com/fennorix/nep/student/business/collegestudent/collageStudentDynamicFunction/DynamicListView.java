/*
 * Callbacks from DynamicPresenter: the two list callbacks pass loadType back unchanged, and the
 * two cart callbacks follow a successful purchase.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * A college student's statuses: a page in mode 0 replaces the rows, in mode 1 it is appended.
 */
public interface DynamicListView<T> extends BaseView {

    void onListLoaded(List<T> list, int loadType);

    void onListUpdated(List<T> list, int loadType);

    void hideBuyMenu();

    /**
     * This is called right after hideBuyMenu, once per accepted purchase.
     */
    void addPurchaseCount();
}
