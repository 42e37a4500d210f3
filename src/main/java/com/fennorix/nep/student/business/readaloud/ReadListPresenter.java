/*
 * Loads the read list for a user and grade through ReadListModel and reports it to an attached
 * LoadListener view. A loading dialog is shown in start and cancelled in stop. A successful
 * response is parsed with Gson into a ReadListBean and passed to onLoaded, while an unsuccessful
 * one shows its message as a toast. stopFor hands results to ResponseHandler with the context.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ReadListBean;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ReadListPresenter extends BasePresenter<LoadListener> {

    private ReadListModel model;
    private Context context;

    public ReadListPresenter(Context context) {
        super();
        this.context = context;
        model=new ReadListModel();
    }

    public void loadReadList(String userId,String gradeId){
        ReadListModel.ReadListRequest request=new ReadListModel.ReadListRequest(userId,gradeId);
        if (model!=null){
            model.loadReadList(request,new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()){
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {

                    // Nothing is delivered while the view is detached. A null parse result is
                    // dropped, so in that case the view gets neither onLoaded nor a toast.
                    if (isViewAttached()){
                        if (response.isSucceed()){
                            String jsonStr=response.getJson();
                            // On each successful response, the raw JSON is logged at error level
                            // under the tag "done".
                            Log.e("done", "processData: "+jsonStr );
                            Gson gson2 = new Gson();
                            ReadListBean readListBean = gson2.fromJson(jsonStr, ReadListBean.class);
                            if (readListBean!=null){
                                getView().onLoaded(readListBean);
                            }

                        }else {
                            getView().showToastMessage(response.getResMsg());
                        }

                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()){
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response mResult) {
                    ResponseHandler.handleResponse(context,mResult);
                }
            });
        }
    }


}
