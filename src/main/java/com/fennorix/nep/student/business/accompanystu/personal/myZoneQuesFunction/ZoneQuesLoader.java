/*
 * Posts an order id, a session key, a page and a type, and maps each row of the response's "list"
 * into a MyZoneAccompanyBean. The rows go to a ZoneQuesCallback, which replaces or extends its
 * list depending on the load mode. ZoneRefreshListener is the caller here; it fixes the type to
 * "1". The request is asynchronous.
 */
package com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyZoneAccompanyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of an order's questions; load mode 100 replaces the list, other modes append.
 */
public class ZoneQuesLoader extends BasePresenter {

    /**
     * The callback that gets the stop-refresh signal, toasts and the question lists.
     */
    private ZoneQuesCallback<MyZoneAccompanyBean> questionView;

    public ZoneQuesLoader(Context context, ZoneQuesCallback<MyZoneAccompanyBean> view) {
        super(context, view);
        this.questionView = view;
    }

    /**
     * Like TaskLoader, no pageSize is sent, so the server decides the page length.
     */
    public void load(String orderId, String sessionKey, String page, String type, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderID", orderId);
        params.put("sessionKey", sessionKey);
        params.put("currentPage", page);
        params.put("type", type);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(questionView) {
            @Override
            public void handleResponse(Response response) {
                // Runs before the success check, so failures also end the pull gesture.
                questionView.stopRefresh();
                if (!response.isSucceed()) {
                    questionView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyZoneAccompanyBean> list = new ArrayList<MyZoneAccompanyBean>();
                // Keys missing from a row leave the matching bean fields null.
                for (Map<String, String> row : response.getListData("list")) {
                    MyZoneAccompanyBean question = new MyZoneAccompanyBean();
                    question.setId(row.get("id"));
                    question.setTitle(row.get("title"));
                    question.setContent(row.get("content"));
                    question.setCreateTime(row.get("createTime"));
                    question.setSubject(row.get("subject"));
                    question.setAnsNum(row.get("ansNum"));
                    list.add(question);
                }
                // ZoneRefreshListener passes 100 on pull-down and 101 on pull-up. Only exactly 100
                // replaces; anything else appends.
                if (loadMode == 100) {
                    questionView.showQuestions(list);
                } else {
                    questionView.appendQuestions(list);
                }
            }
        });
    }
}
