/*
 * Requests one page of a question's answers; load selects replace or append.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

public interface QuestionDescLoader {
    public void loadQuestionDesc(String questionId, String currentPage, int load);
}
