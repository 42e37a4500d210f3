/*
 * Fetches the followed-organisation or followed-teacher list from the server, parses the JSON into
 * MyAttentionBean objects, and reports through the AttentionListCallback cast from the
 * constructor's callback. requestListByType sends the page and type through a caching handler, and
 * on success hands the response to parseAttentionList, which picks onListLoaded, onEmpty or
 * onMoreLoaded by page. requestList sends the user id with an object id and reports through
 * showError and onError.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.MyAttentionBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionDataLoader extends HttpRequester implements
		AttentionListModel {

	private Context loaderContext;
	private AttentionListCallback attentionCallback;

	public AttentionDataLoader(Context context, HttpCallback callback) {
		super(context, callback);

		loaderContext = context;
		// The callback passed in must implement AttentionListCallback, or construction fails with
		// ClassCastException.
		attentionCallback = (AttentionListCallback) callback;
	}

	/**
	 * Rebuilt on every parse, so each callback receives a fresh list.
	 */
	private List<MyAttentionBean> attentionList;

	private void parseAttentionList(Response response, String fromType,
			String currentPage) {
		attentionList = new ArrayList<MyAttentionBean>();
		String json = response.getJson();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Expects data.list to be an array; a missing key throws JSONException, which is
			// printed, and the list keeps whatever items were parsed before the error.
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			JSONArray jsonArray = dataJsonObject.getJSONArray("list");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					MyAttentionBean myAttentionBean = new MyAttentionBean();
					JSONObject json1 = jsonArray.getJSONObject(i);
					myAttentionBean.setAttentionObjId(json1
							.getString("attentionObjId"));
					myAttentionBean.setImgId(json1.getString(""));
					// An "org" item gets its organisation name as title plus three counts; any
					// other type gets a person's name and organisation name, and the count setters
					// are not called.
					if (fromType.equals("org")) {
						myAttentionBean.setTitle(json1.getString("orgName"));
						myAttentionBean.setStudentNum(json1
								.getInt("studentNum"));
						myAttentionBean
								.setTeacherNum(json1.getInt("teacherNum"));
						myAttentionBean.setCourseNum(json1.getInt("courseNum"));
					} else {
						myAttentionBean.setTitle(json1.getString("name"));
						myAttentionBean.setOrgName(json1.getString("orgName"));
					}

					attentionList.add(myAttentionBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Page "1" with no items reports onEmpty; any later page reports onMoreLoaded even when
		// empty, so page "3" past the last item gives onMoreLoaded with zero entries.
		if (currentPage.equals("1")) {
			if (attentionList.size() > 0) {
				attentionCallback.onListLoaded(attentionList);
			} else {
				attentionCallback.onEmpty();
			}
		} else {
			attentionCallback.onMoreLoaded(attentionList);
		}
	}

	@Override
	public void requestList(String attentionObjId) {
		// Starts from the common parameters and adds the current user's id and the target object
		// id.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("userId", UserSession.getUserId());
		params.put("attentionObjId", attentionObjId);

		get(ApiRequestHelper.getRequestUrl(""), params,
				new CallbackResponseHandler(attentionCallback) {

					@Override
					public void handleResponse(Response response) {
						attentionCallback.showError(response.getResMsg());
						if (response.isSucceed()) {
							attentionCallback.onError();
						}
					}
				});
	}

	@Override
	public void requestListByType(final String currentPage, final String fromType) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("currentPage", currentPage);
		// fromType and currentPage are final because the response handler reads them later, and
		// they also form part of the cache key.
		params.put("Attentiontype", fromType);

		get(ApiRequestHelper.getRequestUrl(""),
				params, new CachedParamsResponseHandler(attentionCallback, loaderContext,
						ApiRequestHelper.getRequestUrl("") + currentPage + fromType, params) {
					@Override
					public void saveResponse(Response response) {
						// Calls the parent first; a failed response shows its message and code
						// joined by a colon, and a successful one is parsed.
						super.saveResponse(response);
						if (!response.isSucceed()) {
							attentionCallback.showError(response.getResMsg() + ":"
									+ response.getResCode());
						} else {
							parseAttentionList(response, fromType, currentPage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
					}

				});
	}
}
