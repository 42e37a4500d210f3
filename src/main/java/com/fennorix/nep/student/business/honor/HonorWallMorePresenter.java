/*
 * Requests all medals of one medal type through HonorRequest and delivers the parsed
 * HonorWallMoreBean to the attached view. Only successful responses arrive, and results are
 * dropped if the view has detached.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.bean.HonorWallMoreBean;

/**
 * Loads the medals of one group for HonorWallMoreActivity and hands it to the attached view.
 */
public class HonorWallMorePresenter extends BasePresenter<HonorWallMoreView> {

    private final HonorRequest request;

    public HonorWallMorePresenter(Context context) {
        request = new HonorRequest(context);
    }

    public void loadMedalList(String medalType) {
        RequestParams params = HonorRequest.params();
        // The only key added to the common params.
        params.put("medalType", medalType);
        request.load(params, HonorWallMoreBean.class, new HonorRequest.Listener<HonorWallMoreBean>() {
            @Override
            public void onLoaded(HonorWallMoreBean bean) {
                // The view may detach before the asynchronous reply arrives.
                if (getView() != null) {
                    getView().onDataLoaded(bean);
                }
            }
        });
    }
}
