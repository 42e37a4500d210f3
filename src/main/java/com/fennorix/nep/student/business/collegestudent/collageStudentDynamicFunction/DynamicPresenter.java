/*
 * Makes two requests for a college student's status screen. loadDynamics posts a user and page
 * with a fixed page size of ten, builds status beans from the rows, and routes them by loadType: 0
 * goes to onListLoaded and any other value to onListUpdated. buyCourse posts the signed-in user as
 * buyer and the shown student as lecturer, with a price and count. On success it shows a localized
 * confirmation, hides the buy menu, then bumps the purchase count, in that order. A failure in
 * either call only shows the server's message.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a college student's statuses a page at a time and puts the student's companionship into
 * the cart.
 */
public class DynamicPresenter extends BasePresenter {

    private DynamicListView<MyDynamicInfoBean> listView;

    public DynamicPresenter(Context context, DynamicListView<MyDynamicInfoBean> view) {
        super(context, view);
        this.listView = view;
    }

    /**
     * The page is a string because ListRefreshListener builds it from its int page number.
     */
    public void loadDynamics(String userId, String page, final int loadType) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(listView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    listView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyDynamicInfoBean> list = new ArrayList<MyDynamicInfoBean>();
                for (Map<String, String> row : response.getListData("list")) {
                    MyDynamicInfoBean bean = new MyDynamicInfoBean();
                    bean.setTrendId(row.get("trendId"));
                    bean.setName(row.get("name"));
                    bean.setContent(row.get("content"));
                    bean.setImgRes(row.get("imgRes"));
                    bean.setLaud(row.get("laud"));
                    bean.setCreateTime(row.get("createTime"));
                    list.add(bean);
                }
                // Any nonzero loadType counts as an append, so 2 behaves like 1.
                if (loadType == 0) {
                    listView.onListLoaded(list, loadType);
                } else {
                    listView.onListUpdated(list, loadType);
                }
            }
        });
    }

    /** Puts count months of the student's companionship at price into the cart. */
    public void buyCourse(String userId, String price, String count) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // Here the userId parameter is the student being bought and is sent as lecturerId, while
        // the buyer comes from UserSession.
        params.put("userId", UserSession.getUserId());
        params.put("lecturerId", userId);
        params.put("price", price);
        params.put("cartNum", count);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(listView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    listView.showToastMessage(response.getResMsg());
                    return;
                }
                // The message text comes from the context the base class holds from the
                // constructor.
                listView.showToastMessage(context.getResources().getString(R.string.adds_success));
                listView.hideBuyMenu();
                listView.addPurchaseCount();
            }
        });
    }
}
