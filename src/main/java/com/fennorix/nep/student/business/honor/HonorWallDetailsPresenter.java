/*
 * Requests one medal's details by medal code through HonorRequest and passes the parsed
 * HonorWallDetailsBean to the attached view. Failed responses never arrive, and a result that
 * comes back after the view has detached is dropped.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.bean.HonorWallDetailsBean;

/**
 * Loads one medal's details for HonorWallDetailsActivity and hands it to the attached view.
 */
public class HonorWallDetailsPresenter extends BasePresenter<HonorWallDetailsView> {

    private final HonorRequest request;

    public HonorWallDetailsPresenter(Context context) {
        request = new HonorRequest(context);
    }

    public void loadMedalDetails(String medalCode) {
        RequestParams params = HonorRequest.params();
        // The only key added to the common params.
        params.put("medalCode", medalCode);
        request.load(params, HonorWallDetailsBean.class, new HonorRequest.Listener<HonorWallDetailsBean>() {
            @Override
            public void onLoaded(HonorWallDetailsBean bean) {
                // The view may detach before the asynchronous reply arrives.
                if (getView() != null) {
                    getView().onDetailsLoaded(bean);
                }
            }
        });
    }
}
