/*
 * Fetches one page of weekly tasks for an order and turns the response into exactly seven TaskBean
 * slots, Monday first, for a TaskListCallback. loadTasks sends the page and order id both as
 * request params and in the URL map. The response handler then reports the day string and the
 * week's start and end times before it builds the list. Slot flags depend on the page number and
 * on today's weekday, and each slot is filled from list entries whose week field maps to it.
 * Failures reach the callback as a localized message followed by the response code.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAccompanyModelImpl extends HttpRequester implements TaskAccompanyModel {

    /**
     * Used only to read the localized failure text.
     */
    private Context context;
    /**
     * Today's weekday as 1 (Monday) to 7 (Sunday), rewritten on each successful response; only
     * page 0 uses it to choose slot flags.
     */
    private int currentWeekDay;
    /**
     * The same object given to the base requester, kept here as TaskListCallback so the
     * task-specific events can be reached.
     */
    private TaskListCallback callback;
    /**
     * Number of slots built per response; slot i stands for weekday i+1.
     */
    private final int daysInWeek=7;

    public TaskAccompanyModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.context=context;
        // The callback must implement TaskListCallback, or this cast throws ClassCastException.
        this.callback= (TaskListCallback) callback;
    }

    /**
     * Calendar numbers days 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 for Sunday
     * through 6 for Saturday, and the clamp keeps the result non-negative. Example: a Wednesday
     * gives 4 - 1 = 3.
     */
    public int getWeekIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    @Override
    public void loadTasks(String page, String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // page is later read with Integer.parseInt, so it must be a decimal integer string or the
        // handler throws NumberFormatException.
        params.put("page", page);
        params.put("orderID", orderId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        map.put("orderId", orderId);
        get(ApiRequestHelper.buildRequestUrl("", map), params, new CallbackResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    String currentWeekStr = response.getString("day");
                    // The day string goes through onError, which the presenter turns into
                    // view.showDateRange rather than an error display.
                    callback.onError(currentWeekStr);
                    String start = response.getString("");
                    String end = response.getString("");
                    // The week range is reported only when both values are present, and each must
                    // then parse as a long.
                    if (start != null && end != null) {
                        callback.onWeekRangeChanged(Long.parseLong(start), Long.parseLong(end));
                    }
                    List<TaskBean> list = new ArrayList<>(daysInWeek);
                    List<Map<String, String>> listData = response.getListData("list");
                    currentWeekDay = getWeekIndex(new Date(System.currentTimeMillis()));
                    // Sunday comes back as 0 and becomes 7, so days run Monday=1 to Sunday=7 and
                    // match slot i as day i+1. Example: on Wednesday currentWeekDay is 3, so slot
                    // 2 is today, slots 3 to 6 are later and slots 0 and 1 are earlier.
                    if (currentWeekDay==0){
                        currentWeekDay=7;
                    }
                    for (int i = 0; i < daysInWeek; i++) {
                        TaskBean taskBean = new TaskBean();
                        // On page 0 every slot starts hidden and unclickable, and only today's
                        // slot keeps the bean's default background flag. Any other page switches
                        // the background off for all seven.
                        if (Integer.parseInt(page)==0){
                            if (currentWeekDay==i+1){
                                taskBean.setIsshow(false);
                                taskBean.setIsClick(false);
                            }else if(currentWeekDay<i+1){
                                taskBean.setIsshow(false);
                                taskBean.setIsClick(false);
                                taskBean.setIsShowBackground(false);
                            }else {
                                taskBean.setIsshow(false);
                                taskBean.setIsClick(false);
                                taskBean.setIsShowBackground(false);
                            }
                        }else if(Integer.parseInt(page)>0){
                            taskBean.setIsshow(false);
                            taskBean.setIsClick(false);
                            taskBean.setIsShowBackground(false);
                        }else {
                            taskBean.setIsshow(false);
                            taskBean.setIsClick(false);
                            taskBean.setIsShowBackground(false);
                        }
                        // Every list entry is scanned for each slot, so when several entries map
                        // to the same day the last one wins.
                        for (int j = 0; j < listData.size(); j++) {
                            Map<String, String> data = listData.get(j);
                            String dataWeekStr = data.get("");
                            int dataWeek;
                            // A missing week value becomes -1, which the decrement below turns
                            // into -2, so it matches no slot.
                            if (null != dataWeekStr) {
                                dataWeek = Integer.parseInt(dataWeekStr);
                            } else {
                                dataWeek = -1;
                            }
                            // Week 0 is taken as Sunday (7), and the pre-decrement then maps days
                            // 1..7 to slots 0..6. Example: 1 lands in slot 0 and 0 lands in slot
                            // 6.
                            if (dataWeek == 0) {
                                dataWeek = 7;
                            }
                            if (--dataWeek == i) {
                                taskBean.setContent(data.get("content"));
                                taskBean.setCourseID(data.get("courseID"));
                                taskBean.setCreateTime(data.get("createTime"));
                                taskBean.setDate(data.get("date"));
                                taskBean.setEvaluate(data.get("evaluate"));
                                taskBean.setId(data.get(""));
                                taskBean.setImgID(data.get("imgID"));
                                taskBean.setName(data.get("name"));
                                taskBean.setIsFinish(data.get("isFinish"));
                                taskBean.setReceivedUserID(data.get("receivedUserID"));
                                taskBean.setSendUserID(data.get("sendUserID"));
                                taskBean.setStartTime(data.get("startTime"));
                                taskBean.setWeek(data.get(""));
                                taskBean.setTitle(data.get("title"));
                                // A matched slot becomes visible but stays unclickable.
                                taskBean.setIsshow(true);
                                taskBean.setIsClick(false);
                            }
                        }
                        list.add(taskBean);
                    }
                    // The list holds seven beans even when the response list is empty; unmatched
                    // beans carry only their flags.
                    callback.onTasksLoaded(list);
                } else {
                    // 数据加载失败
                    callback.showError(context.getResources().getString(R.string.load_task_list_fail) + response.getResCode());
                }
            }
        });
    }
}
