/*
 * HttpCallback extended with delivery of a loaded detail of any type.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

import com.fennorix.android.base.HttpCallback;

public interface TaskDetailCallback<E> extends HttpCallback {
    void onDetailLoaded(E e);
}
