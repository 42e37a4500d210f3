/*
 * Network operations the presenter asks the model to perform.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import android.os.Bundle;

public interface ReportTaskService {
    void sendReport(Bundle extras, String messageContent);
    void uploadImage(String tmpImagePath);
}
