/*
 * Performs the two network calls behind the teacher introduction. A GET fetches the introduction
 * and converts the returned "teacherIntroduction" map into a TeacherIntro. A second GET records
 * the current session user following the teacher. Both report back through the
 * TeacherIntroCallback given to the constructor, which in this package is the presenter.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TeacherIntro;

import java.util.List;
import java.util.Map;

public class TeacherIntroModelImpl extends HttpRequester implements TeacherIntroModel{

	/**
	 * Cast from the HttpCallback argument, so the constructor throws ClassCastException unless the
	 * caller implements TeacherIntroCallback.
	 */
	private TeacherIntroCallback callback;
	private Context context;
	public TeacherIntroModelImpl(Context context, HttpCallback callback) {
		super(context, callback);
		this.context = context;
		this.callback = (TeacherIntroCallback) callback;
	}

	@Override
	public void loadTeacherIntro(String teacherId) {
		RequestParams requestParams = ApiRequestHelper.buildCommonParams();
		// teacherId must be decimal text; Long.parseLong throws NumberFormatException for null or
		// non-numeric input before any request is sent.
		requestParams.put("teacherId", Long.parseLong(teacherId));
		super.get(ApiRequestHelper.getRequestUrl(""), requestParams,new CallbackResponseHandler(callback){
			@Override
			public void handleResponse(Response response) {
				if (response.isSucceed()) {
					Map<String,Object> resultMap = response.getMap("teacherIntroduction");
					// An empty or missing map produces no callback at all, neither data nor error.
					if(!TextUtil.isMapEmpty(resultMap)) {
						// Each value is cast to String, so a non-string value in the map, such as
						// a JSON number, throws ClassCastException inside the handler.
						TeacherIntro teacherIntro = new TeacherIntro();
						teacherIntro.setTeachingExperience((String) resultMap.get("teachingExperience"));
						teacherIntro.setEvaluateTotal((String) resultMap.get("EvaluateTotal"));
						teacherIntro.setOrderNum((String) resultMap.get("orgName"));
						teacherIntro.setPpResId((String) resultMap.get(""));
						teacherIntro.setCourseCode((String) resultMap.get("courseCode"));
						teacherIntro.setGoodEvaluateTotal((String) resultMap.get("goodEvaluateTotal"));
						teacherIntro.setOrgId((String) resultMap.get("orgId"));
						teacherIntro.setTeachingFeature((String) resultMap.get("teachingFeature"));
						teacherIntro.setNickName((String) resultMap.get("nickName"));
						teacherIntro.setTeachingGrade((String) resultMap.get("teachingGrade"));
						teacherIntro.setName((String) resultMap.get("name"));
						teacherIntro.setUserId((String) resultMap.get("userId"));
						teacherIntro.setClassCode((String) resultMap.get("classCode"));
						teacherIntro.setProfessionalTitle((String) resultMap.get("professionalTitle"));
						teacherIntro.setTeaTag((String) resultMap.get(""));

						// The course list is taken as a raw List with no element check.
						teacherIntro.setCourseList((List) resultMap.get("courseList"));

						teacherIntro.setTeachCourses((String) resultMap.get("teachCourses"));
						teacherIntro.setSeniority((String)resultMap.get("seniority"));
						teacherIntro.setWorkHour((String) resultMap.get("workHour"));
						teacherIntro.setTeaScore((String) resultMap.get("teaScore"));

						// Delivered only when the map had content; the presenter forwards it to
						// the view.
						callback.onIntroLoaded(teacherIntro);
					}
				}else{
					// A failed response passes the server message, which the presenter shows as a
					// toast.
					callback.showError(response.getResMsg());
				}
			}
		});
	}

	@Override
	public void followTeacher(String teacherId) {
		RequestParams requestParams = ApiRequestHelper.buildCommonParams();
		// The follower is the session user and the followed object is the given teacher.
		requestParams.put("userId", UserSession.getUserId());
		requestParams.put("attentionObjId", teacherId);
		requestParams.put("attentionType", 1);
		super.get(ApiRequestHelper.getRequestUrl(""), requestParams, new ActivityResponseHandler() {

			@Override
			public void handleResponse(Response response) {
				if (response.isSucceed()) {
					// Success is reported through showError because that is the callback's message
					// path; the presenter turns it into a toast.
					callback.showError(context.getResources().getString(R.string.follow_success));

				}else{
					callback.showError(response.getResMsg());
				}
			}
		});
	}

}
