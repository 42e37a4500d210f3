/*
 * Fetches one page of adjust-course records and pushes them into an AdjustCourseView.
 * loadAdjustRecords adds the current user and page to the common request parameters and sends a
 * GET. Its response handler turns each row map into an AdjustCourseBean, and the mode argument
 * then decides whether the view's list is replaced or extended.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程调整记录
 */
public class AdjustCoursePresenter2 extends HttpRequester implements AdjustCourseOps {

	private AdjustCourseView view;

	public AdjustCoursePresenter2(Context context, HttpCallback httpCallback) {
		super(context, httpCallback);
		// The callback given to the superclass must also be an AdjustCourseView, because the same
		// object receives the parsed records; any other HttpCallback fails this cast.
		this.view = (AdjustCourseView)httpCallback;
	}

	@Override
	public void loadAdjustRecords(int pageIndex , final int TYPE_INIT_OR_REFRESH, String operationType) {
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("userId", UserSession.getUserId() );
		params.put("userIdentity", UserSession.getUserIdentity() );
		params.put("operType",operationType);
		// The page number is sent as a string, so page 3 becomes "3".
		params.put("currPage", pageIndex + "");
		get(ApiRequestHelper.getRequestUrl("" ), params, new CallbackResponseHandler(view) {
			@Override
			public void handleResponse(Response response) {
				if( !response.isSucceed()){
					view.showError(response.getResMsg());
				}

				// Rows arrive as string maps under the "list" key; a null or empty list makes no
				// view call, so the records already on screen stay.
				List<Map<String, String>> allData = response.getListData("list");
				List<AdjustCourseBean> adjustCourseList = new ArrayList<AdjustCourseBean>();
				if( allData != null && allData.size() > 0){
					for(Map<String, String> map : allData){
						AdjustCourseBean adjustCourseBean = new AdjustCourseBean();
						adjustCourseBean.setLessonId(map.get("orderId"));					//课程订单号
						adjustCourseBean.setCourseTitle(map.get("courseTitle"));			//课程名称
						adjustCourseBean.setCourseIndex(map.get("recordIndex"));			//课程序列
						adjustCourseBean.setStartTime(map.get("courseStartTime"));			//开课时间
						adjustCourseBean.setAdjustStartTime(map.get("courseTargetTime"));	//调课后时间
						adjustCourseBean.setDuration(map.get("courseTime"));				//课时
						adjustCourseBean.setApplicationReason(map.get("reasonRetire"));		//申请理由
						adjustCourseBean.setDisagreeReason(map.get("disagreeReason"));		//拒绝理由
						adjustCourseBean.setNote(map.get("courseStatus"));					//备注
						adjustCourseBean.setApplicationDate(map.get("recordTime"));			//申请日期
						adjustCourseBean.setApplicationStatus(map.get("changeCourseFlag"));	//审核结果
						adjustCourseList.add(adjustCourseBean);
					}
					// Mode 100 replaces the shown records and 101 appends them; any other mode
					// builds the beans but passes them to no one.
					if(TYPE_INIT_OR_REFRESH == 100){
						view.showRecords(adjustCourseList);
					}else if(TYPE_INIT_OR_REFRESH == 101){
							//显示更多订单
						view.appendRecords(adjustCourseList);
						// An appended page with fewer than 10 rows counts as the last one, so 7
						// rows are appended and then showNoMore is called.
						if(adjustCourseList.size() < 10){
							view.showNoMore();
						}
					}
				}
			}
		});
	}
}
