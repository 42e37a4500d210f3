/*
 * Network side of the week pass and listen card screens. Each of its four methods posts the common
 * API parameters, some with extra fields, and routes the outcome to WeekPassPresenter.
 * fetchWeekPass loads privileges and caches them in UserSession, fetchListenCard loads card
 * status, completeListenCardInfo loads the user's details, and submitListenCardInfo sends the
 * filled-in form. The last parsed card and user info are kept in listenCard and userInfo.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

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
import com.fennorix.nep.student.utils.Logger;

import org.apache.http.Header;

public class WeekPassModel{

    private Context context;
    private WeekPassPresenter presenter;
    private Gson gson;
    private ListenCardBean listenCard;
	private UserInfoBean userInfo;

    public WeekPassModel(Context context, WeekPassPresenter presenter) {
        super();
        this.context = context;
        this.presenter = presenter;
        gson = new Gson();
    }
	/**
	 * A failed response and a transport failure both toast no_weekpass_info, and neither one
	 * passes anything to the presenter.
	 */
	public void fetchWeekPass(){
		RequestParams requestParams = ApiRequestHelper.buildCommonParams();
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),requestParams, new CallbackResponseHandler(presenter) {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					ToastUtil.showToast(context, context.getString(R.string.no_weekpass_info));
				}else{
					String json = response.getJson();
					// The same body is parsed twice: once into WeekPassPrivilegeBean for the view
					// and once into WeekPrivilegeBean for the session cache. If Gson yields null
					// for the first, neither the cache nor the view is updated.
					WeekPassPrivilegeBean data = new Gson().fromJson(json, WeekPassPrivilegeBean.class);
					if(data != null){
						WeekPrivilegeBean bean = new Gson().fromJson(json, WeekPrivilegeBean.class);
						// The session is written before the presenter is told, so any code run
						// from showWeekPass already sees the new privilege JSON.
						UserSession.setPrivilege(new Gson().toJson(bean));
						presenter.showWeekPass(data);
					}
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				ToastUtil.showToast(context,context.getString(R.string.no_weekpass_info));
			}

		});
	}

	public void fetchListenCard(String param){
		RequestParams requestParams = ApiRequestHelper.buildCommonParams();
		requestParams.put("", param);
		Logger.logInfo("随听卡的请求地址=="+ApiRequestHelper.getRequestUrl("")+"?"+requestParams);
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),requestParams, new CallbackResponseHandler(presenter) {
			@Override
			public void handleResponse(Response response) {
				// A failed response reaches the view through showUserInfo with null, followed by
				// the server message.
				if (!response.isSucceed()) {
					presenter.showUserInfo(null);
					presenter.showError(response.getResMsg());
				}else{
					// As in ListenCardModel, the data object is serialised and parsed again so it
					// can be bound to ListenCardBean.
					listenCard = gson.fromJson(gson.toJson(response.getData()), ListenCardBean.class);
					presenter.showListenCard(listenCard);
				}

			}
			// Transport failures are left to the base handler, and no view callback is made from
			// here.
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	public void completeListenCardInfo(String...params) {
		RequestParams requestParams = ApiRequestHelper.buildCommonParams();
		Logger.logInfo("随听卡完善信息的请求地址=="+ApiRequestHelper.getRequestUrl("")+"?"+requestParams);
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),requestParams, new CallbackResponseHandler(presenter) {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					presenter.showUserInfo(null);
					presenter.showError(response.getResMsg());
				}
				else {
					// Parses the text from getJson rather than the getData object used for the
					// card, so UserInfoBean fields must match the keys in that text.
					userInfo = gson.fromJson(response.getJson(), UserInfoBean.class);
					presenter.showUserInfo(userInfo);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Both kinds of failure give the view a null user info, so null means no details
				// are available.
				presenter.showUserInfo(null);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Needs at least five entries, sent in order under nickName, calss, addressCode, studentRank
	 * and address. Fewer entries throw ArrayIndexOutOfBoundsException before the request is made.
	 */
	public void submitListenCardInfo(String[] params) {
		RequestParams requestParams=ApiRequestHelper.buildCommonParams();
		requestParams.put("nickName", params[0]);
		requestParams.put("calss", params[1]);
		requestParams.put("addressCode", params[2]);
		requestParams.put("studentRank", params[3]);
		requestParams.put("address", params[4]);
		Logger.logInfo("随听卡完善信息的请求地址=="+ApiRequestHelper.getRequestUrl("")+"?"+requestParams);
		HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),requestParams, new CallbackResponseHandler(presenter) {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					// The submit result is null on any failure and the server message on success,
					// so the view tells the two apart by null.
					presenter.handleSubmitResult(null);
					presenter.showError(response.getResMsg());
				}else{
					presenter.handleSubmitResult(response.getResMsg());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				presenter.showError("");
				presenter.handleSubmitResult(null);
			}


			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
