/*
 * Fetches the user's medals with only the common params and hands the parsed MyHonorBean to the
 * view if one is still attached. Nothing is called on failure.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.bean.MyHonorBean;

/**
 * Loads the user's own medals for MyHonorActivity and hands it to the attached view.
 */
public class MyHonorPresenter extends BasePresenter<MyHonorView> {

    private final HonorRequest request;

    public MyHonorPresenter(Context context) {
        request = new HonorRequest(context);
    }

    public void loadData() {
        RequestParams params = HonorRequest.params();

        request.load(params, MyHonorBean.class, new HonorRequest.Listener<MyHonorBean>() {
            @Override
            public void onLoaded(MyHonorBean bean) {
                // The view may detach before the asynchronous reply arrives.
                if (getView() != null) {
                    getView().onHonorLoaded(bean);
                }
            }
        });
    }
}
