/*
 * Sends GET requests that carry the common parameters and the user ID, turns the returned maps
 * into ArrangeCourseBean objects, and reports through BuySchoolTimeCallback. loadCourses builds
 * the session list and flags sessions as already bought or preselected. loadOrderInfo turns the
 * chosen class IDs into order entries. selectedClassId, set by setSelectedClassId, is the only
 * state kept between calls and is read during course parsing.
 */
package com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ArrangeCourseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class BuySchoolTimeRequester extends HttpRequester{
	private BuySchoolTimeCallback callback;
	private String selectedClassId;
	private Context context;

	public BuySchoolTimeRequester(Context context, HttpCallback callback) {
		super(context, callback);
		this.context = context;
		this.callback = (BuySchoolTimeCallback) callback;
	}

	public void setSelectedClassId(String classId) {
		this.selectedClassId = classId;
	}
	/**
	 * 获取需要强化听的课程数据
	 * */
	public void loadCourses(String courseId, String studentId, final String PageIndex, final int RequestFlag){
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("courseId", courseId);
		params.put("studentId", studentId);
		params.put("userId", UserSession.getUserId());
		get(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					// The error text is the purchase-failure string followed by the response code.
					callback.showError(context.getResources().getString(R.string.purchase_fail) + response.getResCode());
				} else {
					parseCourseList(response, RequestFlag, PageIndex);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
	private void parseCourseList(Response response, int RequestFlag, String PageIndex) {
		Map<String, Object> data = response.getData();
		List<Map<String, String>> orderByUid = response.getListData("allArrangeCourseList");
		List<Map<String, String>> arrangeCourseList = response.getListData("arrangeCourseList");
		// The capacity comes from the size of the data map and is only a sizing hint.
		List<ArrangeCourseBean> arrDto = new ArrayList<ArrangeCourseBean>(data.size());

		if (orderByUid != null && orderByUid.size() > 0) {

			for ( int j = 0; j < orderByUid.size(); j++) {
				ArrangeCourseBean arrange = new ArrangeCourseBean();

				// String.valueOf turns a missing key into the text "null" rather than null.
				arrange.setTopics(String.valueOf(orderByUid.get(j).get("topics")));
				arrange.setPtTitle(String.valueOf(orderByUid.get(j).get("ptTitle")));
				arrange.setClassStartTime(String.valueOf(orderByUid.get(j).get("classStartTime")));
				arrange.setClassId(String.valueOf(orderByUid.get(j).get("classId")));
				arrange.setTheme(String.valueOf(orderByUid.get(j).get("theme")));
				arrange.setKnowledgePoints(String.valueOf(orderByUid.get(j).get("knowledgePoints")));
				arrange.setPtId(String.valueOf(orderByUid.get(j).get("")));
				arrange.setPtPrice(String.valueOf(orderByUid.get(j).get("ptPrice")));

				if(arrangeCourseList != null && arrangeCourseList.size() > 0) {
					for (int i = 0; i < arrangeCourseList.size(); i++) {
						// Uses a substring check, so a session is marked bought when any entry's
						// classId contains this session's classId.
						if (arrangeCourseList.get(i).get("classId").contains(orderByUid.get(j).get("classId"))) {
							arrange.setIsAlreadyBuy(true);
						}
					}
				}
				// Preselects the class passed through selectClass; the match is exact.
				if(selectedClassId != null && selectedClassId.equals(orderByUid.get(j).get("classId"))){
					arrange.setIsChecked(true);
				}
				arrDto.add(arrange);
			}

		}else {
			// A later page with no entries sends an empty list, so the view can mark the end of
			// the data. On page 1 the code falls through, and flag 100 with no items sends
			// nothing, so the view keeps its current list.
			if(!PageIndex.equals("1")){
				/**传递空集合给界面*/
				callback.onMoreCoursesLoaded(arrDto);
				return;
			}
		}
		// Only flags 100 and 101 deliver a result; any other flag drops the parsed list.
		if (RequestFlag == 100) {
			if (arrDto.size() > 0) {
				callback.onCoursesLoaded(arrDto);
			}
		} else if (RequestFlag == 101) {
			callback.onMoreCoursesLoaded(arrDto);
		}
	}

	public void loadOrderInfo(String courseIds){
		RequestParams params = ApiRequestHelper.buildCommonParams();
		// courseIds is the comma-joined class ID string built by the activity.
		params.put("classIds", courseIds);
		params.put("userId", UserSession.getUserId());
		get(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					callback.showError(context.getResources().getString(R.string.purchase_fail) + response.getResCode());
				} else {
					Map<String, Object> data = response.getData();
					List<Map<String, String>> orderInfoCol = response.getListData("orderInfo");
					List<ArrangeCourseBean> orderInfoDto = new ArrayList<ArrangeCourseBean>(data.size());
					if (orderInfoCol != null && orderInfoCol.size() > 0) {
						// Each orderInfo entry becomes a bean carrying only orgid, the actual
						// order price and the course name.
						for (Map<String, String> column : orderInfoCol) {
							ArrangeCourseBean orderInfoBean = new ArrangeCourseBean();
							orderInfoBean.setOrgid(String.valueOf(column.get("orgid")));
							orderInfoBean.setOrderActualPrice(String.valueOf(column.get("orderActualPrice")));
							orderInfoBean.setCoursesName(String.valueOf(column.get("coursesName")));
							orderInfoDto.add(orderInfoBean);
						}
					}
					// Called even when the list is empty, so the activity always gets its buy
					// button enabled again after a successful response.
					callback.onOrderInfoLoaded(orderInfoDto);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
