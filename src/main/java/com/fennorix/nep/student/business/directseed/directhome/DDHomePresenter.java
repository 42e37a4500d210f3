package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.DDHomeBean;
import com.fennorix.nep.student.utils.ResponseHandler;

public class DDHomePresenter extends BasePresenter<DataView> {

    private DataView view;
    private Context context;
    private DirectHomeRequest directHomeRequest;
    private Gson gson;

    public DDHomePresenter(DataView view, Context context) {
        this.directHomeRequest = new DirectHomeRequest();
        this.view = view;
        this.context = context;
        gson = new Gson();
    }


    public void loadDDHome(String ...args){

        directHomeRequest.fetch(new Controller<Response>() {

            @Override
            public void start() {
                if (view!=null){
                    view.showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {

                if (response!=null){
                    if (view!=null){
                        if (response.isSucceed()){
                            DDHomeBean mBean = gson.fromJson(response.getJson(), DDHomeBean.class);
                            view.showData(mBean);
                        }else {
                            view.showData(null);
                        }
                    }
                }else {
                    if (view!=null)
                        view.showData(null);
                }
            }

            @Override
            public void stop() {
                if (view!=null){
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                if (response!=null){
                    ResponseHandler.handleResponse(context, response);
                }
            }
        }, args);
    }

}
