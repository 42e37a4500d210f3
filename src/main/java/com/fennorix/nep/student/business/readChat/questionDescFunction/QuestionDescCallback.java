/*
 * Receives a loaded question detail and a page of answers that either replaces or extends the
 * list.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface QuestionDescCallback<E,T> extends HttpCallback {
    public void showDetail(T detail);
    public void showAnswers(List<E> list);
    public void appendAnswers(List<E> list);
}
