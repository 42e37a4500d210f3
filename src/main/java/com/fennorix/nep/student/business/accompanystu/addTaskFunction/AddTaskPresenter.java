/*
 * Backs the add-task screen in two steps. uploadImage sends one picture file and, on success,
 * gives the view an ImageInfo with the returned ids. submitTask then posts the title, the content
 * and the view's image ids for the order named in the extras. A successful submit is mirrored into
 * a task ChatMessage, built from the same extras and values, and returned through sendResult. init
 * must be called with the activity before uploadImage, because the uploader takes that activity.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.bean.MessageChatBean;
import com.fennorix.nep.student.widget.ProfileUploader;

/**
 * Uploads the task's pictures and sends the task to the student of the order; a sent task
 * comes back as a task chat message.
 */
public class AddTaskPresenter extends BasePresenter {

    private AddTaskView taskView;
    /**
     * Set only by init; uploadImage passes it to the uploader as its host.
     */
    private Activity activity;

    public AddTaskPresenter(Context context, AddTaskView view) {
        super(context, view);
        this.taskView = view;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void uploadImage(String path) {
        ProfileUploader.uploadPictures(activity, new ActivityResponseHandler(taskView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    taskView.showToastMessage(response.getResMsg());
                    return;
                }
                ImageInfo info = new ImageInfo();
                // The current time in milliseconds serves as a local id for the tile.
                info.setId(System.currentTimeMillis());
                // Type 3 makes PicAdapter load the picture from the server by its ids, rather than
                // from a drawable.
                info.setType(3);
                info.setIds(response.getString("ids"));
                info.setKey(response.getString("path"));
                taskView.addImage(info);
            }
        }, path);
    }

    public void submitTask(final Bundle extras, final String title, final String content) {
        // Read once, before posting, so the request and the resulting chat message carry the same
        // ids even if the pictures change while the request is pending.
        final String imageIds = taskView.getImageIds();
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderID", extras.getString("orderID"));
        params.put("courseID", extras.getString("coursesId"));
        params.put("receivedUserID", extras.getString("studentId"));
        params.put("sendUserID", UserSession.getUserId());
        params.put("title", title);
        params.put("content", content);
        params.put("imgID", imageIds);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(taskView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    taskView.showToastMessage(response.getResMsg());
                    return;
                }
                ChatMessage message = new ChatMessage();
                // The message is built from the extras again, not from the request, so the extras
                // Bundle must still hold orderID, coursesId, studentId and studentName when the
                // reply arrives.
                message.setOrderID(extras.getString("orderID"));
                message.setCourseID(extras.getString("coursesId"));
                message.setReceivedUserID(extras.getString("studentId"));
                message.setReceivedUserName(extras.getString("studentName"));
                message.setSendUserID(UserSession.getUserId());
                message.setSendUserName(UserSession.getTrueName());
                message.setSendTime(System.currentTimeMillis() + "");
                message.setMsgTitle(title);
                message.setMsgContent(content);
                message.setContentImgID(imageIds);
                message.setMsgType("" + MessageChatBean.VIEW_TYPE_TASK);
                message.setPosition("" + MessageChatBean.TASK);
                taskView.sendResult(message);
            }
        });
    }
}
