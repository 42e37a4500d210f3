/*
 * Loads summaries for an order and a college user id.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

public interface SummaryModel {
    void loadSummaries(String orderId,String collegeUserId);
}
