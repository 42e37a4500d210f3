/*
 * Contract for requesting one task's detail by its id.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

public interface TaskDetailModel {
    void loadTaskDetail(String taskId);
}
