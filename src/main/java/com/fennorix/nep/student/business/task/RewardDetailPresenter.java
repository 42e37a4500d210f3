/*
 * Loads one page of reward-detail records through TaskRequestModel and hands them to the attached
 * TaskUpdateView. The Controller's start shows a loading dialog and stop cancels it. On a
 * successful response, startFor turns the "list" data into RewardDetailBean objects and delivers
 * them as a first page or as an extra page. stopFor passes the response to ResponseHandler.
 */
package com.fennorix.nep.student.business.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.RewardDetailBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

public class RewardDetailPresenter extends BasePresenter<TaskUpdateView>{
    private Context mContext;
    private TaskRequestModel mModel;
    private Gson mGson;

    public RewardDetailPresenter(Context context) {
        mContext = context;
        mModel = new TaskRequestModel();
        mGson = new Gson();
    }

    /**
     * pageNum is compared with the exact string "1" to choose between onDataLoaded, which replaces
     * the items, and onMoreDataLoaded, which appends them. Any other value, including "01", counts
     * as a later page.
     */
    public void loadRewardDetails(String param, final String pageNum) {
        if(mModel != null) {
            mModel.requestRewardList(new Controller<Response>() {
                @Override
                public void start() {
                    if(isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if(response != null && response.isSucceed() && isViewAttached()) {
                        Object obj = response.getListData("list");
                        // The list data is serialised back to JSON and parsed again with a
                        // TypeToken, so Gson builds typed RewardDetailBean elements from the
                        // untyped object that getListData returns.
                        String jsonStr = mGson.toJson(obj);
                        List<RewardDetailBean> items = mGson.fromJson(jsonStr, new TypeToken<List<RewardDetailBean>>(){}.getType());
                        if("1".equals(pageNum)) {
                            getView().onDataLoaded(items);
                        } else {
                            getView().onMoreDataLoaded(items);
                        }
                    }
                }

                @Override
                public void stop() {
                    if(isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(mContext, response);
                }
            }, param, pageNum);
        }
    }
}
