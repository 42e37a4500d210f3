/*
 * Sends three requests for the college student's introduction screen and reports each reply to
 * IntroView. loadIntro turns the reply's data map into a CollageStudentIntro for showIntro. buy
 * adds the student's companionship to the cart and then closes the buy menu and raises the cart
 * count. follow only toasts on success. Every call builds common params, posts them through
 * HttpClientHelper, and toasts the server's message on failure. The view kept at construction is
 * the only shared state.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CollageStudentIntro;

import java.util.Map;

/**
 * Loads a college student's introduction, puts the student's reading companionship into the
 * cart, and follows an order.
 */
public class IntroPresenter extends BasePresenter {

    /**
     * Typed copy of the view passed to the base class, used by all three response handlers.
     */
    private IntroView<CollageStudentIntro> introView;

    public IntroPresenter(Context context, IntroView<CollageStudentIntro> view) {
        super(context, view);
        this.introView = view;
    }

    public void loadIntro(String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        // The userId argument here is the college student whose introduction is shown, not the
        // logged-in user.
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(introView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    introView.showToastMessage(response.getResMsg());
                    return;
                }
                // Values in the data map are plain Objects, so each one goes through text. A
                // missing key gives null rather than the string "null".
                Map<String, Object> data = response.getData();
                CollageStudentIntro intro = new CollageStudentIntro();
                intro.setName(text(data.get("name")));
                intro.setHeadUrl(text(data.get("headUrl")));
                intro.setUni(text(data.get("uni")));
                intro.setMajor(text(data.get("major")));
                intro.setScore(text(data.get("score")));
                intro.setHighSchool(text(data.get("highSchool")));
                intro.setMiddleSchool(text(data.get("middleSchool")));
                intro.setPrimarySchool(text(data.get("primarySchool")));
                intro.setTeachStyle(text(data.get("teachStyle")));
                intro.setTeachedExperice(text(data.get("teachedExperice")));
                intro.setIntroduce(text(data.get("introduce")));
                intro.setAccompanyNum(text(data.get("accompanyNum")));
                intro.setQuestionCount(text(data.get("questionCount")));
                // showIntro is reached only after every field is set, so the view always receives
                // a fully filled bean.
                introView.showIntro(intro);
            }
        });
    }

    /** Puts count months of the student's companionship at price into the cart. */
    public void buy(String userId, String price, String count) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The buyer comes from UserSession; the userId argument is sent as lecturerId, the student
        // being bought.
        params.put("userId", UserSession.getUserId());
        params.put("lecturerId", userId);
        params.put("price", price);
        params.put("cartNum", count);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(introView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    introView.showToastMessage(response.getResMsg());
                    return;
                }
                // The order on success is toast, then hideBuyMenu, then addBuyCount.
                introView.showToastMessage(context.getResources().getString(R.string.adds_success));
                introView.hideBuyMenu();
                introView.addBuyCount();
            }
        });
    }

    /**
     * Sends orderId as attentionObjId for the logged-in user. On success the view is only told by
     * toast; nothing else changes.
     */
    public void follow(String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("attentionObjId", orderId);
        // HomePagePresenter.follow sends the same type 0.
        params.put("attentionType", 0);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(introView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    introView.showToastMessage(response.getResMsg());
                    return;
                }
                introView.showToastMessage(context.getResources().getString(R.string.follow_success));
            }
        });
    }

    /**
     * Null stays null and anything else goes through String.valueOf, so a number such as 4.5 in
     * the map becomes "4.5".
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
