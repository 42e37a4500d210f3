/*
 * Declares what a wrong-problem screen must display: an error count, a subject, ErrorMostBean
 * lists shown fresh or appended, answers for a question, dialog messages and an empty state.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.AnswerListBean;
import com.fennorix.nep.student.bean.ErrorMostBean;

import java.util.List;

public interface WrongProblemView extends BaseView {
    public void showErrorCount(int errorCount);

    public void showSubjectResult(String studySubject, String subjectId);

    public void showErrorList(List<ErrorMostBean> list);

    /**
     * Delivers the answer list together with the question id and its answer strings in a single
     * call.
     */
    public void showAnswerList(List<AnswerListBean> answerLis, String questionId, String mathAnswer, String correctAnswer,
                               String questionStand);

    public void showDialogMessage(String message, String type);

    public void appendErrorList(List<ErrorMostBean> list);
    public void showEmpty();
}
