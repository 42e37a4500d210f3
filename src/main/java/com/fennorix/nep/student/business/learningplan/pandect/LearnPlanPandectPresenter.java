/*
 * Loads the plan overview and one week's tasks through PlanRequest and parses each successful
 * response with Gson into the bean the view shows. Both overview entry points share one private
 * loader and differ only in their arguments. A failed response, or one that arrives after the view
 * is detached, is dropped without any callback.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 学习计划总览（当前的，或某一类已完成的）与某个计划某一周的任务
 */
public class LearnPlanPandectPresenter extends BasePresenter<LearnPlanPandectView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public LearnPlanPandectPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends no extra arguments.
     */
    public void loadPandect() {
        loadPandect(new HashMap<String, String>());
    }

    /**
     * Same request as loadPandect(), with planType added to narrow the overview.
     */
    public void loadPlanPandect(String planType) {
        Map<String, String> args = new HashMap<>();
        args.put("planType", planType);
        loadPandect(args);
    }

    private void loadPandect(Map<String, String> args) {
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                // Checking the view first keeps a late response from reaching a page that is gone.
                // A failed response leaves the view as it was.
                if (isViewAttached() && response.isSucceed()) {
                    getView().showPlanPandect(new Gson().fromJson(response.getJson(), LearnPlanPandectBean.class));
                }
            }
        });
    }

    /**
     * startTime and studyPlanId select the week. The parsed result goes to showWeekPlan with no
     * positions attached, so the view must know which week it asked for.
     */
    public void loadWeekPlan(String startTime, String studyPlanId) {
        Map<String, String> args = new HashMap<>();
        args.put("startTime", startTime);
        args.put("studyPlanId", studyPlanId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showWeekPlan(new Gson().fromJson(response.getJson(), LearnPlanWeekBean.class));
                }
            }
        });
    }
}
