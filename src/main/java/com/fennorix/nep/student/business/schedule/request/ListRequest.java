/*
 * Loads one page of schedules. execute puts eight positional arguments into a query map and posts
 * to the resulting URL with no body parameters. On a successful reply it converts the "list" entry
 * into ScheduleBean objects through a JSON round trip. A numeric totalPages value is forwarded
 * first, and the page number then decides whether the presenter replaces its items or appends to
 * them.
 */
package com.fennorix.nep.student.business.schedule.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.business.schedule.bean.ScheduleBean;
import com.fennorix.nep.student.business.schedule.presenter.ScheduleListPresenter;
import com.fennorix.nep.student.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表请求
 *
 */
public class ListRequest implements RequestTask {

    private Gson gson;
    private ScheduleListPresenter view;

    public ListRequest(ScheduleListPresenter view) {
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void execute(final String... params) {
        // Arguments are read by position 0 to 7, so fewer than eight throws
        // ArrayIndexOutOfBoundsException before any request is made.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", params[0]);
        paramsMap.put("courseType", params[1]);
        paramsMap.put("gradeId", params[2]);
        paramsMap.put("subjectId", params[3]);
        paramsMap.put("sortType", params[4]);
        paramsMap.put("currPage", params[5]);
        paramsMap.put("searchtype", params[6]);
        paramsMap.put("dataId", params[7]);
        Logger.logInfo("" + ApiRequestHelper.buildRequestUrl("", paramsMap));

        HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", paramsMap), null, new CallbackResponseHandler(view) {
            // Created fresh for each execute and starts empty, so if parsing throws, the presenter
            // still receives an empty list instead of null.
            private List<ScheduleBean> schedules = new ArrayList<>();

            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showError(response.getResMsg());
                } else {
                    List<Map<String, String>> list = response.getListData("list");
                    // Re-serialising the list of maps lets Gson rebuild typed ScheduleBean objects
                    // from the generic entries.
                    String json = gson.toJson(list);
                    try {
                        // Only an all-digit value is forwarded: "12" passes, while a missing entry
                        // becomes the text null through String.valueOf and is skipped.
                        if (String.valueOf(response.getData().get("totalPages")).matches("\\d+")) {
                            view.setTotalPages(response.getData().get("totalPages"));
                        }
                        Type type = new TypeToken<List<ScheduleBean>>() {
                        }.getType();
                        schedules = gson.fromJson(json, type);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                    // Page "1" replaces the shown items; any other page string, such as "2",
                    // appends, so paging must restart at exactly "1".
                    if (params[5].equals("1")) {
                        view.showItems(schedules);
                    } else {
                        view.appendItems(schedules);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
