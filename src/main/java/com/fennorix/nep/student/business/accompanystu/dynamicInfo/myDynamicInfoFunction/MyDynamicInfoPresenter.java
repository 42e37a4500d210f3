/*
 * Posts the user id, page number and a fixed page size of 10 with the common request parameters,
 * turns each row of the reply's "list" into a MyDynamicInfoBean, and hands the built list to the
 * view. The one-argument overload fills in the signed-in user's id from UserSession. A failed
 * reply only shows its message as a toast and leaves the list untouched.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of statuses, the user's own or another user's; mode 0 hands the page to
 * showList, mode 1 to appendList.
 */
public class MyDynamicInfoPresenter extends BasePresenter {

    /**
     * The view receiving pages and toasts; the same object given to the base presenter.
     */
    private MyDynamicInfoView<MyDynamicInfoBean> dynamicView;

    public MyDynamicInfoPresenter(Context context, MyDynamicInfoView<MyDynamicInfoBean> view) {
        super(context, view);
        this.dynamicView = view;
    }

    /** The signed-in user's own statuses. */
    public void loadDynamics(String page, int loadMode) {
        loadDynamics(UserSession.getUserId(), page, loadMode);
    }

    /**
     * page is sent as the currentPage string as given; loadMode is passed back to the view
     * unchanged.
     */
    public void loadDynamics(String userId, String page, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(dynamicView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    dynamicView.showToastMessage(response.getResMsg());
                    return;
                }
                // Each bean copies six fields straight from the row's string map; a key missing
                // from a row leaves that field null, as Map.get returns null.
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
                // Only mode 0 replaces the rows; any other value, not just 1, appends.
                if (loadMode == 0) {
                    dynamicView.showList(list, loadMode);
                } else {
                    dynamicView.appendList(list, loadMode);
                }
            }
        });
    }
}
