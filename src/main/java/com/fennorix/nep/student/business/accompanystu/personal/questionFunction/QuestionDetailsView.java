/*
 * Callbacks that QuestionDetailsPresenter makes after a successful reply; T is the answer bean
 * type.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * A question with its answers: type 0 shows the question and the first answers, other types
 * append answers.
 */
public interface QuestionDetailsView<T> extends BaseView {

    /**
     * This is a raw list of answer beans, and type is always 0 on this path.
     */
    void showQuestionDetails(QuestionDetailsInfo questionDetailsInfo, List list, int type);

    void showMoreReplies(List<T> list);
}
