/*
 * Performs the network work for the report screen: sending the report text with its attached image
 * ids, and uploading one cropped photo. Results go back only through the ReportTaskPresenterView
 * given as the HttpCallback. Success calls onReportSent or onImageUploaded, failure calls
 * showError, and upload calls updateProgress while it runs. The image ids sent with the report are
 * read from the view at send time, so they reflect whichever uploads have finished by then.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class ReportTaskModel extends HttpRequester implements ReportTaskService {
    private Context context;
    private ReportTaskPresenterView view;

    public ReportTaskModel(Context context, HttpCallback view) {
        super(context, view);
        this.context = context;
        // The callback must also implement ReportTaskPresenterView; otherwise this cast throws.
        this.view = (ReportTaskPresenterView) view;
    }

    @Override
    public void sendReport(final Bundle extras, final String messageContent) {
        // Every value except senderId and senderName comes from the extras Bundle, so extras must
        // be non-null. A key missing from it yields null for that field.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        final String id = extras.getString("taskId");
        final String receiverId = extras.getString("receiverId");
        final String sessionId = extras.getString("sessionId");
        final String courseID = extras.getString("courseID");
        final String teachername = extras.getString("teachername");
        final String title = extras.getString("title");
        //问题id
        params.put("", id);
        //接收用户id
        params.put("receiverId", receiverId);
        params.put("sessionId", sessionId);
        //用户id
        params.put("senderId", UserSession.getUserId());
        params.put("courseID", courseID);
        params.put("type", "");
        //消息标题
        params.put("title", title);
        //云图id(多张图片,分割)
        params.put("objectId", view.getObjectId());
        params.put("sessionType", "0");
        //发送方名称
        params.put("senderName", UserSession.getNickname());
        //接收方姓名
        params.put("receiverName", teachername);
        params.put("channel", "0");
        params.put("Content", messageContent);
        params.put("status", "0");
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // On success, a local ChatMessage is built from the same values that were sent
                    // and stamped with the device clock in milliseconds as text. It is then passed
                    // up so the screen can broadcast it and close.
                    ChatMessage msg = new ChatMessage();
                    msg.setReceivedUserID(receiverId);
                    msg.setOrderID(sessionId);
                    msg.setMsgContent(messageContent);
                    msg.setSendUserID(UserSession.getUserId());
                    msg.setMsgType("");
                    msg.setSendUserName(UserSession.getNickname());
                    msg.setSendTime(System.currentTimeMillis() + "");
                    msg.setSendUserID(UserSession.getUserId());
                    msg.setReceivedUserName(teachername);
                    msg.setContentImgID(view.getObjectId());
                    msg.setMsgTitle(title);
                    msg.setPosition("10");
                    view.onReportSent(msg);
                } else {
                    view.showError(response.getResMsg());
                }
            }
        });
    }

    @Override
    public void uploadImage(String tmpImagePath) {
        // Uploads the file at tmpImagePath. On success it builds a type-3 ImageInfo whose id is
        // the current time in milliseconds and whose ids hold the server-side image id that
        // getImageIds later joins.
        ProfileUploader.uploadPictures(context, new CallbackResponseHandler(view) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    String path = response.getString("path");
                    ImageInfo info = new ImageInfo();
                    info.setId(System.currentTimeMillis());
                    info.setIds(response.getString("ids"));
                    info.setType(3);
                    info.setKey(path);
                    view.onImageUploaded(info);
                } else {
                    view.showError(context.getResources().getString(R.string.message_send_fail) + response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable error) {
                error.printStackTrace();
                // Progress is forced to 100 of 100 on failure, so the progress display ends at
                // completion before the error is shown.
                view.updateProgress(100, 100);
                view.showError(context.getResources().getString(R.string.image_send_fail));
            }

            @Override
            public void onProgress(int byteWritten, int totalSize) {
                // Upload byte counts are forwarded as they arrive.
                view.updateProgress(byteWritten, totalSize);
            }
        }, tmpImagePath);
    }
}
