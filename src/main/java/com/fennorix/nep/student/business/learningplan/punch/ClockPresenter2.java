/*
 * Loads the clock-in ranking page by page and the cumulative statistics. Each successful response
 * is parsed with Gson into ClockBean or ClockDetailsBean and passed to ExchangeCallback. Failures
 * and responses that arrive after detach produce no callback.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 累计打卡：打卡排行（分页、按次数"0"或赞数"1"排序）与累计统计
 */
public class ClockPresenter2 extends BasePresenter<ExchangeCallback> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public ClockPresenter2(Context context) {
        this.context = context;
    }

    /**
     * pageNo is sent as decimal text, and the caller keeps track of which page comes next.
     */
    public void loadClockList(int pageNo, String sortType) {
        Map<String, String> args = new HashMap<>();
        args.put("pageNo", String.valueOf(pageNo));
        args.put("sortType", sortType);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().onClockListLoaded(new Gson().fromJson(response.getJson(), ClockBean.class));
                }
            }
        });
    }

    /**
     * planType and sortType are sent as given. The result goes to onClockDetailsLoaded, separately
     * from the ranking list.
     */
    public void loadStatistics(String planType, String sortType) {
        Map<String, String> args = new HashMap<>();
        args.put("planType", planType);
        args.put("sortType", sortType);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().onClockDetailsLoaded(new Gson().fromJson(response.getJson(), ClockDetailsBean.class));
                }
            }
        });
    }
}
