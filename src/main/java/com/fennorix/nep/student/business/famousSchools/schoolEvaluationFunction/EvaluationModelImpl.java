/*
 * Requests one page of evaluations for an object over HTTP GET and turns the JSON response into a
 * summary header plus a list of EvaluationBean. Replies arrive as a separate flat array and are
 * attached to their evaluations by matching evaid. Every result goes back through the
 * EvaluationView callback given at construction. The header is delivered first, then the list is
 * either set or appended depending on type. On a failed response, only showError is called.
 */
package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.EvaluationBean;
import com.fennorix.nep.student.bean.EvaluationHead;
import com.fennorix.nep.student.bean.EvaluationRey;
import com.fennorix.nep.student.bean.FamousTeacherBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationModelImpl extends HttpRequester implements EvaluationModel {

	private EvaluationView view;
	private Context context;

	/**
	 * The same callback object serves both the base requester and the data callbacks, so
	 * httpCallback must also implement EvaluationView; otherwise the cast below throws
	 * ClassCastException while the object is being built.
	 */
	public EvaluationModelImpl(Context context, HttpCallback httpCallback) {
		super(context, httpCallback);
		this.context = context;
		this.view = (EvaluationView) httpCallback;
	}

	@Override
	public void loadEvaluations(String uniqueCode, String pageIndex,String pageSize,String parm2, final int type) {

		// pageIndex is sent as currentPage, uniqueCode as objId, the pageSize argument under
		// objType and parm2 as parm; the activity passes "0" for pageSize and a filter name such
		// as "good" for parm2.
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("currentPage", pageIndex);
		params.put("objId", uniqueCode);
		params.put("objType",pageSize);
		params.put("parm", parm2);

		String url = ApiRequestHelper.getRequestUrl("");
		get(url, params, new CallbackResponseHandler(
				view) {
			 private List<FamousTeacherBean> famousTeachers = new ArrayList<FamousTeacherBean>();

			 @Override
				public void handleResponse(Response response) {

					// step 1: request is succeed;
					if (!response.isSucceed()) {
						// Only the server message reaches the view; neither list callback runs, so
						// whatever list is on screen stays unchanged.
						view.showError(response.getResMsg());

					} else {
						// step 2: match data;
						EvaluationHead teavaluationhead = new EvaluationHead();
						// Each header value is turned into text and parsed with
						// Double.parseDouble, so the data map must hold numeric values such as 4.5
						// under these keys.
						Double avgorgScore = Double.parseDouble(""
								+ response.getData().get("avgorgScore"));
						if (avgorgScore != null) {
							teavaluationhead.setAvgorgScore(avgorgScore);

						}
						Double avgsourceScore = Double.parseDouble(""
								+ response.getData().get("avgsourceScore"));
						if (avgsourceScore != null) {
							teavaluationhead.setAvgsourceScore(avgsourceScore);
						}
						Double avgteaScore = Double.parseDouble(""
								+ response.getData().get(""));
						if (avgteaScore != null) {
							teavaluationhead.setAvgteaScore(avgteaScore);

						}
						Double highpraiserate = Double.parseDouble(""
								+ response.getData().get("highpraiserate"));
						if (highpraiserate != null) {
							// The praise rate is stored as a fraction; the activity multiplies it
							// by 100 for display, so 0.85 shows as 85%.
							teavaluationhead.setFavorableRate(highpraiserate);

						}
						// The header is pushed before the list is built, so the summary updates
						// even when the page holds no evaluations.
						view.showHead(teavaluationhead);

						List<Map<String, String>> list = response
								.getListData("list");
						List<EvaluationBean> listEvaluation = new ArrayList<EvaluationBean>();
						// Each map in "list" becomes one bean copied field by field; a key absent
						// from the map leaves that field null.
						for (Map<String, String> map : list) {
							EvaluationBean evaluationBean = new EvaluationBean();
							evaluationBean.setEvaid(map.get("evaid"));
							evaluationBean.setDes(map.get("des"));
							evaluationBean.setCoursesRecordId(map.get("coursesRecordId"));
							evaluationBean.setSourceScore(map.get("sourceScore"));
							evaluationBean.setCourseId(map.get("courseId"));
							evaluationBean.setPpResId(map.get(""));
							evaluationBean.setDeleted(map.get("deleted"));
							evaluationBean.setTeaScore(map.get("teaScore"));
							evaluationBean.setOrgScore(map.get("orgScore"));
							evaluationBean.setTime(map.get("time"));
							evaluationBean.setUserId(map.get("userId"));
							evaluationBean.setUserName(map.get("userName"));
							evaluationBean.setSchoolId(map.get("schoolId"));
							evaluationBean.setDeleteUser(map.get("deleteUser"));
							evaluationBean.setTeacherId(map.get("teacherId"));
							evaluationBean.setOrderId(map.get("orderId"));
							evaluationBean.setCourseName(map.get("courseName"));
							listEvaluation.add(evaluationBean);
						}
						// Replies are keyed back to evaluations through evaid; when the response
						// has no "evaluateRey" array, every evaluation keeps its reply list as it
						// was when created.
						List<Map<String, String>> list1 = response.getListData("evaluateRey");
						List<EvaluationRey> listRey = new ArrayList<EvaluationRey>();
						if (list1 != null) {
							for (int i = 0; i < list1.size(); i++) {
								EvaluationRey rey = new EvaluationRey();
								rey.setContent(list1.get(i).get("content"));
								rey.setId(list1.get(i).get(""));
								rey.setPpResId(list1.get(i).get(""));
								rey.setReTime(list1.get(i).get("reTime"));
								rey.setReUserName(list1.get(i).get("reUserName"));
								rey.setReUserId(list1.get(i).get(""));
								String evaid = list1.get(i).get("evaid");
								rey.setEvaid(evaid);

								// 把回复挂到对应的评价下
								for (int j = 0; j < listEvaluation.size(); j++) {
									// The emptiness check runs first, so a reply with no evaid
									// attaches to nothing. equals is called on the evaluation's
									// own evaid, which must therefore be non-null.
									if (!TextUtils.isEmpty(evaid) && listEvaluation.get(j).getEvaid().equals(evaid)) {
										listEvaluation.get(j).getEvaluateRey().add(rey);
									}
								}
							}
						}
						// Type 0 replaces the list and is used by pull-to-refresh and tab
						// switches. Any other value appends, which is used by load-more and by the
						// activity's first load.
						if (0 == type) {
							view.setEvaluations(listEvaluation);
						} else {
							view.appendEvaluations(listEvaluation);
						}
					}
				}

			 
		});		
		
	}

	
}
