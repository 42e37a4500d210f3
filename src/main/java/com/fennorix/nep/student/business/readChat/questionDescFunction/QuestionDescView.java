/*
 * Lets the presenter hand a question detail, plus a replacing or appended answer page, to the
 * screen.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface QuestionDescView<E,T> extends BaseView {
        public void showDetail(T detail);
        public void showAnswers(List<E> list);
        public void appendAnswers(List<E> list);
}
