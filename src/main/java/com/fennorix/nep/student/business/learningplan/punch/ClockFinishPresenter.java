/*
 * Backs the clock-in detail page: loads one clock-in, sends a like, and reports a share.
 * loadClockInfo stores the clockId in a field that onShareSuccess reads. A share is therefore
 * reported for the clock-in last loaded, and the field is null before any load.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.learningplan.PlanRequest;
import com.fennorix.nep.student.bean.ClockFinishBean;
import com.fennorix.nep.student.bean.ClockPraiseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 打卡详情：读一次打卡、点赞、分享到朋友圈成功后上报
 */
public class ClockFinishPresenter extends BasePresenter<ClockFinishView> {
    private final Context context;
    private final PlanRequest request = new PlanRequest();
    /**
     * Set only by loadClockInfo.
     */
    private String clockId;

    public ClockFinishPresenter(Context context) {
        this.context = context;
    }

    /**
     * clockUserId is sent under the key "userId".
     */
    public void loadClockInfo(String clockId, String clockUserId) {
        this.clockId = clockId;
        Map<String, String> args = new HashMap<>();
        args.put("clockId", clockId);
        args.put("userId", clockUserId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (!isViewAttached()) {
                    return;
                }
                // A failed response and a successful one without data both go to onEmpty, so the
                // page has a single empty state.
                ClockFinishBean bean = response.isSucceed() ? new Gson().fromJson(response.getJson(), ClockFinishBean.class) : null;
                if (bean == null || bean.getData() == null) {
                    getView().onEmpty();
                } else {
                    getView().onClockInfoLoaded(bean);
                }
            }
        });
    }

    /**
     * Uses the clockId it is given, not the stored one. On failure the server's message is shown
     * as a toast.
     */
    public void praiseClock(String clockId) {
        Map<String, String> args = new HashMap<>();
        args.put("clockId", clockId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response.isSucceed()) {
                    getView().onPraised(new Gson().fromJson(response.getJson(), ClockPraiseBean.class));
                } else {
                    getView().showToastMessage(response.getResMsg());
                }
            }
        });
    }

    /**
     * The response is ignored, so the report is sent without any result reaching the page.
     */
    public void onShareSuccess() {
        Map<String, String> args = new HashMap<>();
        args.put("clockId", clockId);
        request.send(args, new PlanRequest.Listener() {
            @Override
            public void onResponse(Response response) {
            }
        });
    }
}
