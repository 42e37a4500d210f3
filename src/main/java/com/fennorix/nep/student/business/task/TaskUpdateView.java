package com.fennorix.nep.student.business.task;

import com.fennorix.android.base.BaseView;

public interface TaskUpdateView<E> extends BaseView {
    /**
     * 任务完成通知成功
     */
    void onUpdateSuccess(E o);

    /**
     * 任务完成通知失败
     */
    void onUpdateFailed(E o);
}
