/*
 * Makes two independent server calls for the task-detail screen. loadTaskDetail copies the task's
 * fields and the student's report from the top level of the reply into a TaskDetailBean and hands
 * it to showTaskDetail. submitEvaluate posts the task id and the chosen evaluation. Once that is
 * accepted, it builds a ChatMessage from the extras the screen was opened with, sent by the
 * current user to the student, and returns it through returnWithMessage. A failed reply in either
 * call only shows the server's message.
 */
package com.fennorix.nep.student.business.accompanystu.taskDetailFunction;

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
import com.fennorix.nep.student.bean.MessageChatBean;
import com.fennorix.nep.student.bean.TaskDetailBean;

/**
 * Loads a task with the student's report, and sends the tutor's evaluation of it ("1" good, "2"
 * very good); an accepted evaluation comes back as a finished-task chat message.
 */
public class TaskDescPresenter extends BasePresenter {

    private TaskDescView<TaskDetailBean> descView;

    public TaskDescPresenter(Context context, TaskDescView<TaskDetailBean> view) {
        super(context, view);
        this.descView = view;
    }

    public void loadTaskDetail(String taskId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("id", taskId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(descView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    descView.showToastMessage(response.getResMsg());
                    return;
                }
                TaskDetailBean task = new TaskDetailBean();
                task.setId(response.getString("id"));
                task.setTitle(response.getString("title"));
                task.setContent(response.getString("content"));
                task.setCreateTime(response.getString("createTime"));
                // Evaluate and isFinish stay as strings exactly as received; nothing is parsed
                // here.
                task.setEvaluate(response.getString("evaluate"));
                task.setImgID(response.getString("imgID"));
                task.setIsFinish(response.getString("isFinish"));
                task.setReportContent(response.getString("reportContent"));
                // Report fields are copied the same way as the task's own, including the report's
                // image id string.
                task.setReportImgID(response.getString("reportImgID"));
                task.setReportTime(response.getString("reportTime"));
                task.setStudentName(response.getString("studentName"));
                descView.showTaskDetail(task);
            }
        });
    }

    /**
     * The extras must carry id, orderID, studentId, studentName and title. Only id is read before
     * sending; the rest are read after success, which is why extras is final and captured by the
     * callback.
     */
    public void submitEvaluate(final Bundle extras, final String evaluate) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("id", extras.getString("id"));
        params.put("evaluate", evaluate);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(descView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    descView.showToastMessage(response.getResMsg());
                    return;
                }
                ChatMessage message = new ChatMessage();
                message.setOrderID(extras.getString("orderID"));
                message.setReceivedUserID(extras.getString("studentId"));
                message.setReceivedUserName(extras.getString("studentName"));
                // The sender is the signed-in user from UserSession, and the receiver is the
                // student named in the extras.
                message.setSendUserID(UserSession.getUserId());
                message.setSendUserName(UserSession.getTrueName());
                // The send time is the local clock in milliseconds as a decimal string, taken when
                // the reply arrives rather than when the request went out.
                message.setSendTime(System.currentTimeMillis() + "");
                message.setMsgTitle(extras.getString("title"));
                // The evaluation code itself becomes the message body; type and position are
                // MessageChatBean's finished-task constants turned into strings.
                message.setMsgContent(evaluate);
                message.setMsgType("" + MessageChatBean.VIEW_TYPE_FINISHTASK);
                message.setPosition("" + MessageChatBean.FINISHTASK);
                descView.returnWithMessage(message);
            }
        });
    }
}
