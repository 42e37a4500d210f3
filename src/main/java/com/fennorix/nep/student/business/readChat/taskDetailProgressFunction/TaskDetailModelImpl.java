/*
 * Requests one task's detail by id and copies the response fields into a TaskDetailBean for a
 * TaskDetailCallback. The id is sent both in the request params and in the URL map. On success the
 * filled bean goes to onDetailLoaded. Otherwise showError receives a localized failure text
 * followed by the response code.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskDetailBean;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailModelImpl extends HttpRequester implements TaskDetailModel {
    /**
     * Raw type, so onDetailLoaded accepts any object; the presenter hands it straight to the view.
     */
    private TaskDetailCallback callback;
    private Context context;

    public TaskDetailModelImpl(Context context, TaskDetailCallback callback) {
        // Only the context goes to the base requester; the callback reaches the response handler
        // through CallbackResponseHandler in loadTaskDetail.
        super(context);
        this.context=context;
        this.callback=callback;
    }

    @Override
    public void loadTaskDetail(String taskId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", taskId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("", taskId);
        get(ApiRequestHelper.buildRequestUrl("", map), params, new CallbackResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // A new bean is built for each successful response. The detail screen splits
                    // imgID and reportImgID, so those fields need values.
                    TaskDetailBean task = new TaskDetailBean();
                    task.setId(response.getString(""));
                    task.setContent(response.getString("content"));
                    task.setCreateTime(response.getString("createTime"));
                    task.setEvaluate(response.getString("evaluate"));
                    task.setImgID(response.getString("imgID"));
                    task.setIsFinish(response.getString("isFinish"));
                    task.setReportContent(response.getString("reportContent"));
                    task.setReportImgID(response.getString("reportImgID"));
                    task.setReportTime(response.getString("reportTime"));
                    task.setTitle(response.getString("title"));
                    task.setStudentName(response.getString("studentName"));
                    callback.onDetailLoaded(task);
                } else {
                    // 数据加载失败
                    callback.showError(context.getResources().getString(R.string.load_task_message_fail) + response.getResCode());
                }
            }
        });
    }
}
