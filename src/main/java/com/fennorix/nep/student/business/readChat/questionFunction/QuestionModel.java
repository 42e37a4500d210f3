/*
 * Contract for requesting one page of questions for an order.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

public interface QuestionModel {
    void  loadQuestions(String orderId, String page, int position);
}
