/*
 * Posts an order id and a week offset, then feeds three callbacks in order: the week's bounds, a
 * formatted date-range label, and the task rows. The bounds and label are skipped when either
 * startTime or endTime is missing or empty, but the tasks are still shown. A failed reply shows
 * the server's message and calls none of them.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.TaskBean;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the tasks of an order for the week weekOffset weeks from this one ("0" this week, "-1"
 * last week).
 */
public class TaskListPresenter extends BasePresenter {

    private TaskListView<TaskBean> taskView;

    public TaskListPresenter(Context context, TaskListView<TaskBean> view) {
        super(context, view);
        this.taskView = view;
    }

    public void loadTasks(String weekOffset, String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderID", orderId);
        // The offset is sent as the string it arrives in; the refresh listener builds it from an
        // int.
        params.put("week", weekOffset);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(taskView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    taskView.showToastMessage(response.getResMsg());
                    return;
                }
                String start = response.getString("startTime");
                String end = response.getString("endTime");
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    // Both bounds are parsed as millisecond longs; a non-numeric value throws
                    // NumberFormatException before any view method runs.
                    long startTime = Long.parseLong(start);
                    long endTime = Long.parseLong(end);
                    taskView.setWeekRange(startTime, endTime);
                    // The label is both bounds formatted by DateUtils and joined by " - ", in the
                    // same start-then-end order as setWeekRange.
                    taskView.setDateRangeText(DateUtils.formatMillisToDateTime(startTime) + " - "
                            + DateUtils.formatMillisToDateTime(endTime));
                }
                List<TaskBean> list = new ArrayList<TaskBean>();
                for (Map<String, String> row : response.getListData("list")) {
                    TaskBean task = new TaskBean();
                    task.setId(row.get("id"));
                    task.setTitle(row.get("title"));
                    task.setContent(row.get("content"));
                    task.setCreateTime(row.get("createTime"));
                    task.setDate(row.get("date"));
                    task.setWeek(row.get("week"));
                    task.setEvaluate(row.get("evaluate"));
                    task.setIsFinish(row.get("isFinish"));
                    task.setCourseID(row.get("courseID"));
                    // Every row is marked as shown when built; the presenter never hides a task
                    // itself.
                    task.setIsshow(true);
                    list.add(task);
                }
                // The list is passed even when empty, so the view can clear last week's rows.
                taskView.showTasks(list);
            }
        });
    }
}
