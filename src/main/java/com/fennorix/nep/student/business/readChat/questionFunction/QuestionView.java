/*
 * View contract for the question list screen: full replace, append, and the no-more-data signal.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface QuestionView<E>  extends BaseView {
    void stopRefreshing();

    void showList(List<E> questionList);

    void appendList(List<E> questionList);

}
