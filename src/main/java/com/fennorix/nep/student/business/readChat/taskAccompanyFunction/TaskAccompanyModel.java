/*
 * Loads tasks for a week offset and an order id.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

/**
 * 任务 business layer
 */
public interface TaskAccompanyModel {
    void loadTasks(String weekOffset,String orderId);
}
