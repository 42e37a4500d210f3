/*
 * Builds and sends the paged area query and turns the response into lists of SearchSchoolBean. The
 * type chooses the area level parameter. The caller's request code decides whether results are
 * reported as a first page or an appended page. Failures are reported with the response code as
 * the message.
 */
package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.SearchSchoolBean;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Model 搜索所在地
 */
public class SearchSchoolModelImpl extends HttpRequester implements
		SearchSchoolModel {
	private Context context;
	private SearchHomeTownCallback callback;

	public SearchSchoolModelImpl(Context context, HttpCallback callback) {
		super(context, callback);
		this.context = context;
		// Throws ClassCastException if the callback does not implement SearchHomeTownCallback.
		this.callback = (SearchHomeTownCallback) callback;
	}


	@Override
	public void searchSchools(String currentPage, String pageSize, String areaPid, final int requestCode, String pid, int type) {
		// Captured so the response handler can log how long the request took.
		final long startTime = System.currentTimeMillis();
		RequestParams params = ApiRequestHelper.buildCommonParams();
		
		// Types 0, 1 and 2 map to levels 1, 2 and 3; any other type sends no levels parameter.
		if (type == 0) {
			params.put("levels", "1");
		}else if (type == 1) {
			params.put("levels", "2");
		}else if (type == 2) {
			params.put("levels", "3");
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", currentPage);	
		params.put("areaPID", pid);

		get(ApiRequestHelper.getRequestUrl("") ,params,
				new CallbackResponseHandler(callback) {
			@Override
			public void handleResponse(Response response) {
				if (response.isSucceed()) {
					List<Map<String, String>> resultList = response.getListData("list");
					Logger.logInfo("所在地请求时间=="+(System.currentTimeMillis() - startTime));
					List<SearchSchoolBean> resultBeanList = new ArrayList<>();
					// A missing or empty list reaches none of the callbacks below, so the view
					// stays unchanged.
					if (resultList != null && resultList.size() > 0) {
						for (Map<String, String> map : resultList) {
							SearchSchoolBean sSchoolBean = new SearchSchoolBean();
							// String.valueOf turns a missing key into the text "null" rather than
							// null.
							sSchoolBean.setSchoolname(String.valueOf(map.get("areaName")));
							sSchoolBean.setSchoolid(String.valueOf(map.get("areaID")));
							sSchoolBean.setIsChoose(false);
							resultBeanList.add(sSchoolBean);
						}


						if (resultBeanList.size() > 0) {
							// Request codes other than 100 and 101 produce no callback.
							if (requestCode == 100) {
								SearchSchoolModelImpl.this.callback.onFirstPage(resultBeanList);
							} else if (requestCode == 101) {
								SearchSchoolModelImpl.this.callback.onNextPage(resultBeanList);
							}
						} else if (resultBeanList.size() == 0) {
							if (requestCode == 101) {
								SearchSchoolModelImpl.this.callback.onNoMore();
							} else {
								SearchSchoolModelImpl.this.callback.onEmpty();
							}
						}
					}
				} else {
					SearchSchoolModelImpl.this.callback.showError(response.getResCode() + "");
				}

			}
		});
	}
}
