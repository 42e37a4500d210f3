/*
 * Sends three requests for a college student's home page and reports each reply to HomePageView.
 * loadData copies the reply's data map into a FamousBean for bindData. addToCart adds the
 * student's companionship to the cart, then closes the buy menu and raises the cart count. follow
 * toasts on success. Every call builds common params and posts them through HttpClientHelper, and
 * each failure toasts the server's message. The view kept at construction is the only shared
 * state.
 */
package com.fennorix.nep.student.business.collegestudent.homePageOfCollegeStudentFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;

import java.util.Map;

/**
 * Loads a college student's home page, puts the student's companionship into the cart and
 * follows the student.
 */
public class HomePagePresenter extends BasePresenter {

    /**
     * Typed copy of the view given to the base class, used by all three handlers.
     */
    private HomePageView homeView;

    public HomePagePresenter(Context context, HomePageView view) {
        super(context, view);
        this.homeView = view;
    }

    public void loadData(String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The userId argument is the college student whose page is shown; the logged-in user is
        // not sent.
        params.put("userId", userId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(homeView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    homeView.showToastMessage(response.getResMsg());
                    return;
                }
                // Values are Objects, so each one goes through text; a missing key leaves that
                // bean field null.
                Map<String, Object> data = response.getData();
                FamousBean bean = new FamousBean();
                bean.setUserId(text(data.get("userId")));
                bean.setName(text(data.get("name")));
                bean.setHeadUrl(text(data.get("headUrl")));
                bean.setBalance(text(data.get("balance")));
                bean.setMeanScore(text(data.get("meanScore")));
                bean.setQuestionCount(text(data.get("questionCount")));
                bean.setDynamicCount(text(data.get("dynamicCount")));
                bean.setEvaluateCount(text(data.get("evaluateCount")));
                bean.setSchool(text(data.get("school")));
                bean.setMajor(text(data.get("major")));
                bean.setStudyExperience(text(data.get("studyExperience")));
                bean.setTeachStyle(text(data.get("teachStyle")));
                bean.setIntroduce(text(data.get("introduce")));
                bean.setCommpanyResults(text(data.get("commpanyResults")));
                bean.setStudentHeadUrl(text(data.get("studentHeadUrl")));
                bean.setStuName(text(data.get("stuName")));
                bean.setStudentEvaluationTime(text(data.get("studentEvaluationTime")));
                bean.setEvaluateDes(text(data.get("evaluateDes")));
                bean.setAttitude(text(data.get("attitude")));
                bean.setProcess(text(data.get("process")));
                bean.setPrettyFace(text(data.get("prettyFace")));
                // orderId is read from this reply.
                bean.setOrderId(text(data.get("orderId")));
                // bindData is called only once every field has been set.
                homeView.bindData(bean);
            }
        });
    }

    /** Puts count months of the student's companionship at price into the cart. */
    public void addToCart(String userId, String price, String count) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The buyer is the logged-in user; the userId argument goes out as lecturerId.
        params.put("userId", UserSession.getUserId());
        params.put("lecturerId", userId);
        params.put("price", price);
        params.put("cartNum", count);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(homeView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    homeView.showToastMessage(response.getResMsg());
                    return;
                }
                // On success the order is toast, then hideBuyMenu, then addBuyCount.
                homeView.showToastMessage(context.getResources().getString(R.string.adds_success));
                homeView.hideBuyMenu();
                homeView.addBuyCount();
            }
        });
    }

    /**
     * Sends orderId as attentionObjId with type 0, the same request IntroPresenter.follow sends.
     * On success the view only gets a toast.
     */
    public void follow(String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("attentionObjId", orderId);
        params.put("attentionType", 0);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(homeView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    homeView.showToastMessage(response.getResMsg());
                    return;
                }
                homeView.showToastMessage(context.getResources().getString(R.string.follow_success));
            }
        });
    }

    /**
     * Null stays null; any other value goes through String.valueOf, so a number 12 becomes "12".
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
