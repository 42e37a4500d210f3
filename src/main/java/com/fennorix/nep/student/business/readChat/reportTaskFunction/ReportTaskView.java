/*
 * Screen operations the presenter calls: closing with a sent message, adding an uploaded image and
 * supplying image ids.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;

public interface ReportTaskView extends BaseView {
    void finishWithMessage(ChatMessage message);

    void addImage(ImageInfo imageInfo);

    String getImageIds();

    @Override
    void onProgress(int progress, int total);
}
