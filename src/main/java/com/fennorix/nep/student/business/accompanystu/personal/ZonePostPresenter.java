/*
 * Posts a user id, a page and a page size of ten, then maps each row of the response's "list" into
 * a MyZonePostBean. The beans go to the MyZonePostView, either as a replacement list or as an
 * extra page. The request is asynchronous, so results arrive in handleResponse only.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyZonePostBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of a user's topics; mode 0 replaces the list, other modes append.
 */
public class ZonePostPresenter extends BasePresenter {

    /**
     * Receives the stop-refresh signal, toasts and the topic lists.
     */
    private MyZonePostView<MyZonePostBean> postView;

    public ZonePostPresenter(Context context, MyZonePostView<MyZonePostBean> view) {
        super(context, view);
        this.postView = view;
    }

    /**
     * PostRefreshListener in this package calls this with pages counted from 0.
     */
    public void loadPosts(String userId, String page, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(postView) {
            @Override
            public void handleResponse(Response response) {
                // Runs before the success check, so a failed load still ends the pull gesture.
                postView.stopRefresh();
                if (!response.isSucceed()) {
                    postView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyZonePostBean> list = new ArrayList<MyZonePostBean>();
                // Keys missing from a row leave those bean fields null.
                for (Map<String, String> row : response.getListData("list")) {
                    MyZonePostBean post = new MyZonePostBean();
                    post.setTopicId(row.get("topicId"));
                    post.setTopicName(row.get("topicName"));
                    post.setContent(row.get("content"));
                    post.setCreateTime(row.get("createTime"));
                    post.setCountSize(row.get("countSize"));
                    post.setLauds(row.get("lauds"));
                    list.add(post);
                }
                // The caller passes 0 on pull-down and 1 on pull-up. Only 0 replaces; every other
                // value appends to the rows already shown.
                if (loadMode == 0) {
                    postView.showPosts(list);
                } else {
                    postView.appendPosts(list);
                }
            }
        });
    }
}
