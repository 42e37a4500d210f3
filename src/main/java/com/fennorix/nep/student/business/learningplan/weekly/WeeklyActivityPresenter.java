package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 读一个学习计划本周的任务
 */
public class WeeklyActivityPresenter extends BasePresenter<WeeklyPlanView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public WeeklyActivityPresenter(Context context) {
        this.context = context;
    }

    public void requestWeeklyPlan(String studyPlanId) {
        Map<String, String> args = new HashMap<>();
        args.put("studyPlanId", studyPlanId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showWeeklyPlan(new Gson().fromJson(response.getJson(), WeeklyBean.class));
                }
            }
        });
    }
}
