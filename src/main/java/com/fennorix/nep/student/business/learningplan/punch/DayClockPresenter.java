package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;
import com.fennorix.nep.student.bean.ExchangeSuccessBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 每日打卡：打卡视频列表（分页、按时间"0"或赞数"1"排序）、打卡统计、用赞兑换奖品
 */
public class DayClockPresenter extends BasePresenter<DayClockView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public DayClockPresenter(Context context) {
        this.context = context;
    }

    public void loadClockList(int pageIndex, String sortType) {
        Map<String, String> args = new HashMap<>();
        args.put("pageNo", String.valueOf(pageIndex));
        args.put("sortType", sortType);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showClockList(new Gson().fromJson(response.getJson(), ClockBean.class));
                }
            }
        });
    }

    public void loadClockDetail(String userId, String sortType) {
        Map<String, String> args = new HashMap<>();
        args.put("userId", userId);
        args.put("sortType", sortType);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showDetail(new Gson().fromJson(response.getJson(), ClockDetailsBean.class));
                }
            }
        });
    }

    public void exchangePrize(final String resourceId, String likeNumber) {
        Map<String, String> args = new HashMap<>();
        args.put("resourceId", resourceId);
        args.put("likeNumber", likeNumber);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response.isSucceed()) {
                    getView().showExchangeDialog(resourceId, new Gson().fromJson(response.getJson(), ExchangeSuccessBean.class));
                } else {
                    getView().showToastMessage(response.getResMsg());
                }
            }
        });
    }
}
