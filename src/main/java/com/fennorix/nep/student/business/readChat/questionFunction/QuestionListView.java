/*
 * Callback for delivering question list pages and the no-more-data signal.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface QuestionListView<E> extends HttpCallback {
    void showList(List<E> list);

    void appendList(List<E> list);

    void stopRefreshing();
}
