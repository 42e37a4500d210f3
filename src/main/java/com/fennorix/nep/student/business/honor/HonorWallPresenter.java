/*
 * Requests the medal groups with only the common params and passes the parsed HonorWallBean to the
 * attached view. Failed responses are never delivered.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.bean.HonorWallBean;

/**
 * Loads the medal groups for HonorWallActivity and hands it to the attached view.
 */
public class HonorWallPresenter extends BasePresenter<HonorWallView> {

    private final HonorRequest request;

    public HonorWallPresenter(Context context) {
        request = new HonorRequest(context);
    }

    public void loadHonorWall() {
        RequestParams params = HonorRequest.params();

        request.load(params, HonorWallBean.class, new HonorRequest.Listener<HonorWallBean>() {
            @Override
            public void onLoaded(HonorWallBean bean) {
                // The view may detach before the asynchronous reply arrives.
                if (getView() != null) {
                    getView().onDataLoaded(bean);
                }
            }
        });
    }
}
