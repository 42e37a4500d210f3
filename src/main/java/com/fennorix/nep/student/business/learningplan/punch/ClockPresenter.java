/*
 * Drives today's clock-in page in steps the page chains together. loadClockData fetches the
 * summary. uploadSound turns a local recording into a resourceId. submitClock sends that
 * resourceId with the duration and clockIntroduceId and gets back a clockId. Results go back
 * through ClockCallback only while the view is attached.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.bean.ClockStudyBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 今日打卡：读今日学习汇总，上传录音（得到录音资源），提交打卡（得到打卡码）
 */
public class ClockPresenter extends BasePresenter<ClockCallback> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();

    public ClockPresenter(Context context) {
        this.context = context;
    }

    public void loadClockData() {
        request.send(new HashMap<String, String>(), new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    ClockStudyBean bean = new Gson().fromJson(response.getJson(), ClockStudyBean.class);
                    // The bean and its study list are passed separately. The list is null when
                    // Gson gives no bean or the bean has no data.
                    getView().showClockData(bean, bean != null && bean.getData() != null ? bean.getData().getStudyList() : null);
                }
            }
        });
    }

    public void uploadSound(String recordPath) {
        // Built directly rather than from a map, so that a File can sit alongside the common
        // parameters.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        try {
            // If the file is missing, put throws FileNotFoundException; the page then gets a toast
            // and no request is sent.
            params.put("file", new File(recordPath));
        } catch (FileNotFoundException e) {
            if (isViewAttached()) {
                getView().showToastMessage("录音文件不存在");
            }
            return;
        }
        request.send(params, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    // The resourceId from the response is what the page later passes to
                    // submitClock.
                    getView().onSoundUploaded(response.getString("resourceId"));
                }
            }
        });
    }

    public void submitClock(String resourceId, String duration, String clockIntroduceId) {
        Map<String, String> args = new HashMap<>();
        args.put("resourceId", resourceId);
        args.put("duration", duration);
        args.put("clockIntroduceId", clockIntroduceId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (isViewAttached()) {
                    // Unlike the other calls, a failure still reaches the view, as a null clockId,
                    // so the page can stop waiting.
                    getView().onClockResult(response.isSucceed() ? response.getString("clockId") : null);
                }
            }
        });
    }
}
