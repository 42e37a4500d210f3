/*
 * Callbacks through which a presenter delivers the first page of detail records and each following
 * page.
 */
package com.fennorix.nep.student.business.task;

import com.fennorix.android.base.BaseView;

public interface TaskUpdateView<E> extends BaseView {
    /**
     * 第一页明细
     */
    void onDataLoaded(E o);

    /**
     * 下一页明细
     */
    void onMoreDataLoaded(E o);
}
