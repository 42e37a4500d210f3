/*
 * Requests one page of a college student's evaluations and turns each row of the reply's "list"
 * into a CollageStudentEvaluationBean for EvaluationView.showData. It also sends the add-to-cart
 * request for that student. Both calls follow the same path: common params from ApiRequestHelper,
 * a post through HttpClientHelper, and an ActivityResponseHandler whose failure branch toasts the
 * server's message. The view stored at construction is the only state, and every reply is reported
 * back to it.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CollageStudentEvaluationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of a college student's evaluations of one kind (-1 all, 0 good, 1 general,
 * 2 poor) and puts the student's companionship into the cart.
 */
public class EvaluationPresenter extends BasePresenter {

    /**
     * The same object handed to the base class, kept here with its generic type so the handlers
     * can call showData, hideBuyMenu and addBuyCount.
     */
    private EvaluationView<CollageStudentEvaluationBean> evaluationView;

    public EvaluationPresenter(Context context, EvaluationView<CollageStudentEvaluationBean> view) {
        super(context, view);
        this.evaluationView = view;
    }

    /**
     * @param showLoading 1 shows the loading dialog while the page loads, 0 loads quietly
     */
    public void loadEvaluations(String userId, String page, String evaluateType, final int showLoading) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("currentPage", page);
        params.put("evaluateType", evaluateType);
        // Any value other than 1 skips the dialog; the refresh listener passes 0, so pull gestures
        // load without one.
        if (showLoading == 1) {
            evaluationView.showLoadingDialog(context.getResources().getString(R.string.loading));
        }
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(evaluationView) {
            @Override
            public void handleResponse(Response response) {
                // On failure only the message is toasted and showData is never called, so the view
                // receives nothing for this page.
                if (!response.isSucceed()) {
                    evaluationView.showToastMessage(response.getResMsg());
                    return;
                }
                List<CollageStudentEvaluationBean> list = new ArrayList<CollageStudentEvaluationBean>();
                // Each field is copied as the raw string from the row, so a key missing from a row
                // leaves that property null; a reply with no rows still reaches showData as an
                // empty list.
                for (Map<String, String> row : response.getListData("list")) {
                    CollageStudentEvaluationBean bean = new CollageStudentEvaluationBean();
                    bean.setName(row.get("name"));
                    bean.setHeadUrl(row.get("headUrl"));
                    bean.setContent(row.get("content"));
                    bean.setTime(row.get("time"));
                    bean.setScores(row.get("scores"));
                    bean.setEvaluateScore(row.get("evaluateScore"));
                    bean.setPrecent(row.get("precent"));
                    list.add(bean);
                }
                // Only the beans are passed on, not the page number, so the view gets this page's
                // rows alone.
                evaluationView.showData(list);
            }
        });
    }

    /** Puts count months of the student's companionship at price into the cart. */
    public void buy(String userId, String price, String count) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The logged-in user from UserSession is the buyer, while the userId argument, the college
        // student, goes out as lecturerId.
        params.put("userId", UserSession.getUserId());
        params.put("lecturerId", userId);
        params.put("price", price);
        params.put("cartNum", count);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(evaluationView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    evaluationView.showToastMessage(response.getResMsg());
                    return;
                }
                // On success the order is toast first, then the buy menu is closed, then the
                // view's cart count is raised.
                evaluationView.showToastMessage(context.getResources().getString(R.string.adds_success));
                evaluationView.hideBuyMenu();
                evaluationView.addBuyCount();
            }
        });
    }
}
