/*
 * Callbacks FindReadPresenter drives. showNoMoreData comes only from a later page that is empty.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The find-reading list: a first page replaces the rows, a later page is appended; an empty
 * result shows the empty filter hint.
 */
public interface FindReadView<T> extends BaseView {

    void showFindReads(List items);

    void onFindReadsLoaded(List<T> items);

    void showNoMoreData();

    void showEmpty();
}
