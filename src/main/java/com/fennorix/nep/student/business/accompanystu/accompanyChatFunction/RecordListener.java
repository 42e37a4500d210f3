/*
 * Links the recorder button to the presenter: when a recording ends, its file path is uploaded as
 * a voice message together with the activity's student, order and course.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import com.fennorix.nep.student.common.record.RecorderButton;

/**
 * A finished recording is uploaded and sent to the student as a voice message (type 100002).
 */
class RecordListener implements RecorderButton.AudioFinishListener {

    private AccompanyChatActivity activity;

    RecordListener(AccompanyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(float recordTime, String filePath) {
        // Reads the activity's fields at the moment recording finishes, so they must already be
        // set by then.
        activity.presenter.uploadFile(100002, filePath, activity.studentId, activity.orderId,
                activity.coursesId, activity.studentName);
    }
}
