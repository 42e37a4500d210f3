package com.fennorix.nep.student.business.newbietask;

/**
 * What NewbieTaskPresenter hands back to the newbie task list.
 */
public interface NewbieTaskView {

    /** The task list (a NewbieTaskBean), or null when it could not be loaded. */
    void onTaskListLoaded(Object data);

    /** The outcome of claiming a finished task's reward: 1 when it was granted. */
    void onTaskStatusUpdated(int resCode);

    /** The user may make a learning plan now. */
    void openConstitutePlan();
}
