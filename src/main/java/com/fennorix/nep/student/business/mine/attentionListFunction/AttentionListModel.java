/*
 * Loads list data either from a parameter string or by type, starting from an id.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

public interface AttentionListModel {
    void requestList(String parameters);

    void requestListByType(String type, String fromId);
}
