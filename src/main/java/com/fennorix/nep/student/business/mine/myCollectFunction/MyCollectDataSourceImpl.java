/*
 * Sends the collection requests over HTTP and reports results to the CollectListView passed in as
 * the callback. queryCollects posts a page and a course type through a cached-params handler.
 * parseCollectList turns a successful response into MyCollectBean items and reports them as a
 * first page, an empty first page or a later page. Both removal methods post course ids with the
 * user identity and report the server message through onRemoveResult.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyCollectBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectDataSourceImpl extends HttpRequester implements
		MyCollectDataSource {
	private CollectListView listView;
	private Context context;

	/**
	 * The callback must also implement CollectListView, because it is cast here; any other type
	 * fails with ClassCastException.
	 */
	public MyCollectDataSourceImpl(Context context, HttpCallback httpCallback) {
		super(context, httpCallback);
		this.context = context;
		listView = (CollectListView) httpCallback;
	}

	/**
	 * Expects data.list in the JSON body. Each field is read with getString, so a missing key
	 * throws JSONException. That stops the loop but keeps the beans already added, which are still
	 * reported. If data itself is missing, page 1 is reported as empty.
	 */
	private void parseCollectList(Response response, String courseMode,String currentPage) {

		String json = response.getJson();
		List<MyCollectBean> list = new ArrayList<MyCollectBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");

			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					MyCollectBean bean = new MyCollectBean();
					JSONObject itemJson = array.getJSONObject(i);
					bean.setOrgId(String.valueOf(itemJson.getString("orgId"))); //orgid
					bean.setCourseTitle(String.valueOf(itemJson.getString("courseTitle"))); //课程标题
					bean.setCourseType(String.valueOf(itemJson.getString("courseType"))); //课程大类
					bean.setGrade(String.valueOf(itemJson.getString("grade"))); //课程年级
					bean.setSubject(String.valueOf(itemJson.getString("subject"))); //课程科目
					bean.setPrice(String.valueOf(itemJson.getString("price"))); //价格
					bean.setDuration(String.valueOf(itemJson.getString("duration"))); //课程时长
					bean.setAdvertiseResId(String.valueOf(itemJson.getString("advertiseResId"))); //课程图片ID
					bean.setCourseMode(String.valueOf(itemJson.getString("courseMode"))); //课程类型
					bean.setCourseId(String.valueOf(itemJson.getString("courseId"))); //课程编号
					
					// Only the first entry of teacherEntity supplies the teacher name; an empty
					// array leaves the name unset.
					JSONArray teacherEntityArray = itemJson
							.getJSONArray("teacherEntity");
					if (teacherEntityArray != null
							&& teacherEntityArray.length() > 0) {
						JSONObject itemJson2 = teacherEntityArray
								.getJSONObject(0);
						bean.setName(itemJson2.getString("name")); //老师名称
					}

					// New beans start unchecked and with their check buttons hidden.
					bean.setIsChecked(false);
					bean.setIsShow(false);

					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Page "1" is reported as loaded, or as empty when no beans were parsed. Any other page is
		// passed on even when it is empty.
		if(currentPage.equals("1")){
			if (list.size() > 0) {
				listView.onCollectsLoaded(list);
			} else {
				listView.onCollectsEmpty();
			}
		}else{
			listView.onMoreCollectsLoaded(list);
		}
	}

	@Override
	public void removeCollect(String courseId) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("courseId", courseId);
		params.put("userIdentity", UserSession.getUserIdentity());
		post(ApiRequestHelper.getRequestUrl(""),params,
				new CallbackResponseHandler(listView) {
					@Override
					public void handleResponse(Response response) {
						listView.onRemoveResult(response.getResMsg());
					}
                    
				});
	}

	@Override
	public void queryCollects(final String currentPage, final String coursetype) {
		RequestParams params = ApiRequestHelper.buildCommonParams();		
		params.put("currentPage", currentPage);
		params.put("coursetype", coursetype);
		post(ApiRequestHelper.getRequestUrl(""), params,
				new CachedParamsResponseHandler(listView, context, ApiRequestHelper.getRequestUrl("") + currentPage + coursetype, params) {
					@Override
                    public void saveResponse(Response response) {
                    super.saveResponse(response);
					// A failed response reports an error ending with its result code, then a
					// failed load. Only a successful response is parsed.
					if (!response.isSucceed()) {
						listView.showError(MyCollectDataSourceImpl.this.context.getResources().getString(R.string.load_collection_list_fail) + response.getResCode());
						listView.onLoadResult(false);
					}else{
						parseCollectList(response, coursetype, currentPage);
					}}
						
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseString, Throwable throwable) {
						// On a transport failure the parent handler runs first, then the view is
						// told the load failed.
						super.onFailure(statusCode, headers, responseString, throwable);
						listView.onLoadResult(false);
					}
				});
	}

	/**
	 * 多个 courseId 之间用逗号分隔
	 */
	@Override
	public void removeCheckedCollects(List<MyCollectBean> listData) {
		// Joins the ids of checked items, each followed by a comma, then trims the last comma. For
		// example, checked ids 12 and 15 give "12,15," and then "12,15".
		String ids = "";
		for (int i = 0; i < listData.size(); i++) {
			MyCollectBean my = listData.get(i);
			if (my.isChecked())
				ids += listData.get(i).getCourseId() + ",";
		}

		// 构建courseId数组 进行选择删除
		if (!TextUtils.isEmpty(ids)) {
			// When nothing is checked, no request is made and no callback fires.
			RequestParams params = ApiRequestHelper.buildCommonParams();
			params.put("courseId", ids.substring(0, ids.length() - 1));
			params.put("userIdentity", UserSession.getUserIdentity());
			post(ApiRequestHelper.getRequestUrl(""),params,
					new CallbackResponseHandler(listView) {
						@Override
						public void handleResponse(Response response) {
							listView.onRemoveResult(response.getResMsg());
						}
						
					});

		}
	}

}
