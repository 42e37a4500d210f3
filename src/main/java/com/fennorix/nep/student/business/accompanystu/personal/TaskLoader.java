/*
 * Posts an order's id, a session key, a page and a type, then maps each row of the response's
 * "list" into a MyZoneAccompanyTaskBean. The new rows replace or extend the tasks in the
 * AccompanyCallback. TaskRefreshListener is the caller that sets page, type and mode. The request
 * is asynchronous, so results only arrive in handleResponse.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyZoneAccompanyTaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of an order's study tasks; load mode 100 replaces the list, other modes append.
 */
public class TaskLoader extends BasePresenter {

    /**
     * Receives the stop-refresh signal, toasts and the task lists.
     */
    private AccompanyCallback<MyZoneAccompanyTaskBean> taskView;

    public TaskLoader(Context context, AccompanyCallback<MyZoneAccompanyTaskBean> view) {
        super(context, view);
        this.taskView = view;
    }

    /**
     * Unlike the zone loaders, no pageSize is sent, so the page length is whatever the server
     * returns.
     */
    public void load(String orderId, String sessionKey, String page, String type, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderID", orderId);
        params.put("sessionKey", sessionKey);
        params.put("currentPage", page);
        params.put("type", type);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(taskView) {
            @Override
            public void handleResponse(Response response) {
                // Runs before the success check, so the pull gesture ends even when the request
                // fails.
                taskView.stopRefresh();
                if (!response.isSucceed()) {
                    taskView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyZoneAccompanyTaskBean> list = new ArrayList<MyZoneAccompanyTaskBean>();
                // Each row maps to a bean field by field, including isFinish and evaluate, which
                // the row adapter does not show.
                for (Map<String, String> row : response.getListData("list")) {
                    MyZoneAccompanyTaskBean task = new MyZoneAccompanyTaskBean();
                    task.setId(row.get("id"));
                    task.setTitle(row.get("title"));
                    task.setContent(row.get("content"));
                    task.setCreateTime(row.get("createTime"));
                    task.setIsFinish(row.get("isFinish"));
                    task.setEvaluate(row.get("evaluate"));
                    list.add(task);
                }
                // TaskRefreshListener passes 100 on pull-down and 101 on pull-up. Only exactly 100
                // replaces the shown tasks; any other value appends.
                if (loadMode == 100) {
                    taskView.showTasks(list);
                } else {
                    taskView.appendTasks(list);
                }
            }
        });
    }
}
