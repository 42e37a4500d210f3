/*
 * Sends the card activation requests through HttpClientHelper and turns each reply into a
 * presenter call. Every method builds the common parameters, posts them, and branches in its
 * handler on Response.isSucceed. Success parses the payload and passes it on, while an
 * unsuccessful reply or an HTTP failure passes null or shows a message. Calls return at once, and
 * results arrive later through the handler; the last parsed listen card and user info are kept in
 * fields.
 */
package com.fennorix.nep.student.business.cardactive;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.UserInfoBean;
import com.fennorix.nep.student.utils.Logger;

import org.apache.http.Header;

public class CardActiveModel {
    private Context context;
    private CardActiveBasePresenter presenter;
    /**
     * Last listen card parsed by fetchListenCard; replaced on each successful reply.
     */
    private ListenCardBean listenCard;
    private UserInfoBean userInfo;
    private Gson gson;

    public CardActiveModel(Context context, CardActiveBasePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        gson = new Gson();
    }

    /**
     * 查询周周通特权信息
     */
    public void fetchWeekPass() {
        RequestParams params = ApiRequestHelper.buildCommonParams();

        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                params, new CallbackResponseHandler(presenter) {
                    @Override
                    public void handleResponse(Response response) {
                        // An unsuccessful reply and an HTTP failure show the same string resource
                        // as a toast directly, without going through the presenter.
                        if (!response.isSucceed()) {

                            ToastUtil.showToast(context,context.getString(R.string.no_weekpass_info));
                        } else {
                            //解析数据
                            String json = response.getJson();

                            // The same JSON is parsed twice. The full WeekPassPrivilegeBean goes
                            // to the screen, and a WeekPrivilegeBean copy is serialized back to
                            // JSON and stored in UserSession as the privilege. If Gson yields
                            // null, neither happens and the screen gets no callback.
                            WeekPassPrivilegeBean weekPass = new Gson().fromJson(json,
                                    WeekPassPrivilegeBean.class);


                            if (weekPass != null) {
                               WeekPrivilegeBean normal = new Gson().fromJson(json,
                                        WeekPrivilegeBean.class);

                                UserSession.setPrivilege(new Gson().toJson(normal));
                                presenter.displayWeekPass(weekPass);
                            }
                        }
                    }

                    //出错了
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        ToastUtil.showToast(context,context.getString(R.string.no_weekpass_info));
                    }
                });
    }

    public void fetchListenCard(String keyword) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The keyword is the only request-specific parameter added to the common set.
        params.put("", keyword);
        Logger.logInfo("随听卡的请求地址==" + ApiRequestHelper.getRequestUrl("") + "?" + params);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    // The server message is shown first, then null is passed so the screen can
                    // react to the missing card; an HTTP failure only passes null.
                    presenter.showError(response.getResMsg());
                    presenter.displayListenCard(null);
                } else {
                    // getData holds an already parsed value, so it is written back to JSON and
                    // read again to get a typed ListenCardBean.
                    listenCard = gson.fromJson(gson.toJson(response.getData()),
                            ListenCardBean.class);
                    presenter.displayListenCard(listenCard);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                presenter.displayListenCard(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void fetchUserInfo(String... params) {
        RequestParams params1 = ApiRequestHelper.buildCommonParams();
        Logger.logInfo("随听卡完善信息的请求地址==" + ApiRequestHelper.getRequestUrl("") + "?" + params1);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params1, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                // On an unsuccessful reply, null reaches the screen before the error toast. Unlike
                // fetchListenCard, success parses the whole response JSON rather than its data
                // part.
                if (!response.isSucceed()) {
                    presenter.displayUserInfo(null);
                    presenter.showError(response.getResMsg());
                } else {
                    userInfo = gson.fromJson(response.getJson(), UserInfoBean.class);
                    presenter.displayUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                presenter.displayUserInfo(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * params must hold at least five strings, mapped in order to the five keys below; a shorter
     * array throws ArrayIndexOutOfBoundsException before any request is sent.
     */
    public void saveUserInfo(String[] params) {
        RequestParams params1 = ApiRequestHelper.buildCommonParams();
        params1.put("nickName", params[0]);
        params1.put("calss", params[1]);
        params1.put("addressCode", params[2]);
        params1.put("studentRank", params[3]);
        params1.put("address", params[4]);
        Logger.logInfo("随听卡完善信息的请求地址==" + ApiRequestHelper.getRequestUrl("") + "?" + params1);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params1, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    presenter.displayInfoResult(null);
                    presenter.showError(response.getResMsg());
                } else {
                    // On success the screen receives the server's result message as a String;
                    // every failure path sends null.
                    presenter.displayInfoResult(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // An HTTP failure both shows a toast and sends null, so the screen sees the same
                // null result as for an unsuccessful reply.
                super.onFailure(statusCode, headers, responseBody, error);
                presenter.showError("");
                presenter.displayInfoResult(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

}
