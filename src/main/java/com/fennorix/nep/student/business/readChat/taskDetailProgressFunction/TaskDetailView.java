/*
 * View contract that displays a loaded task detail of type E.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

import com.fennorix.android.base.BaseView;

public interface TaskDetailView<E> extends BaseView {
    void showTaskDetail(E e);
}
