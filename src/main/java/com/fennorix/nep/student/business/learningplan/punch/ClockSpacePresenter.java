package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;
import com.fennorix.nep.student.bean.ClockSpaceHeadBean;
import com.fennorix.nep.student.bean.ClockSpaceListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 打卡空间：用户头部信息与打卡记录（第 1 页给 showList，之后的页给 showMoreList）
 */
public class ClockSpacePresenter extends BasePresenter<ClockSpaceView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public ClockSpacePresenter(Context context) {
        this.context = context;
    }

    public void loadHeadInfo(String userId) {
        Map<String, String> args = new HashMap<>();
        args.put("userId", userId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showHead(new Gson().fromJson(response.getJson(), ClockSpaceHeadBean.class));
                }
            }
        });
    }

    public void loadClockList(final String pageNo, String userId) {
        Map<String, String> args = new HashMap<>();
        args.put("pageNo", pageNo);
        args.put("userId", userId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    ClockSpaceListBean bean = new Gson().fromJson(response.getJson(), ClockSpaceListBean.class);
                    if ("1".equals(pageNo)) {
                        getView().showList(bean);
                    } else {
                        getView().showMoreList(bean);
                    }
                }
            }
        });
    }
}
