/*
 * Loads one page of week history through ErrorListRequest and routes it to the attached
 * WeekProblemListView, with a loading dialog shown around the request. Page 1 replaces the list
 * and any other page appends to it, so callers pass 1 to reload from the start.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.WeekHistoryBean;
import com.fennorix.nep.student.utils.ResponseHandler;

public class WeekProblemListPresenter extends BasePresenter<WeekProblemListView>  {
    private ErrorListRequest model;

    private Context context;
    public WeekProblemListPresenter(Context context) {
        this.context = context;
        model = new ErrorListRequest();
    }

    public void loadHistory(final int page){
        model.requestErrorList(new Controller<Response>() {
            @Override
            public void start() {
                // getView() can return null, for example once the view has detached, so every view
                // call is guarded.
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response result) {
                if (getView() != null) {

                    // A successful body is parsed with Gson into WeekHistoryBean; any other result
                    // shows the load-error state and leaves the list untouched.
                    if (result.isSucceed()) {
                        WeekHistoryBean weekHistoryBean = new Gson().fromJson(result.getJson(), WeekHistoryBean.class);
                        if(page==1){
                            getView().refreshList(weekHistoryBean.getData().getList());
                        }else{
                            getView().appendList(weekHistoryBean.getData().getList());
                        }
                    }else{
                        getView().showLoadError();
                    }
                }
            }

            @Override
            public void stop() {
                if(getView()!=null){
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response result) {
                // Runs with no view check, passing the result to the shared ResponseHandler along
                // with the presenter's context.
                ResponseHandler.handleResponse(context,result);
            }
        },page);
    }
}
