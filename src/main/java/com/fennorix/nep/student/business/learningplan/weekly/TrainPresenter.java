package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.fennorix.nep.student.business.learningplan.PlanRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练营详情、计划项（知识点或练习）的章节、周周通特权
 */
public class TrainPresenter extends BasePresenter<PlanDataView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public TrainPresenter(Context context) {
        this.context = context;
    }

    public void loadTrainDetails() {
        request.send(new HashMap<String, String>(), new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().onTrainDetails(new Gson().fromJson(response.getJson(), TrainDetailsBean.class));
                }
            }
        });
    }

    public void requestWeekPassPrivilege() {
        request.send(new HashMap<String, String>(), new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().onPrivilegeResult(new Gson().fromJson(response.getJson(), WeekPassPrivilegeBean.class));
                }
            }
        });
    }

    public void requestPlanDetails(String resourceId, String sourceType) {
        Map<String, String> args = new HashMap<>();
        args.put("resourceId", resourceId);
        args.put("sourceType", sourceType);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().onPlanDetails(new Gson().fromJson(response.getJson(), PlanDetailsBean.class));
                }
            }
        });
    }
}
