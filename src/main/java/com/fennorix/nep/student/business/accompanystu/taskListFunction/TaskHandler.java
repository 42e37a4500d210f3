/*
 * Plain Handler subclass holding the TaskListActivity that creates it; it overrides no
 * message-handling method.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import android.os.Handler;

/**
 * The task list's handler, made when the screen is constructed; nothing posts to it.
 */
class TaskHandler extends Handler {

    private TaskListActivity activity;

    TaskHandler(TaskListActivity activity) {
        this.activity = activity;
    }
}
