/*
 * Fetches one page of teachers and turns each row into a FamousTeacherBean. loadTeachers sends the
 * common params plus the page, four filters, sort code and orgId as a GET. The response handler
 * maps each "list" row field by field before calling back. The page string decides which callback
 * runs: "1" replaces the shown list and any other page appends.
 */
package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.FamousTeacherBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherRepository extends HttpRequester implements TeacherDataSource{
	private TeacherListPresenterApi view;

	public TeacherRepository(Context context, HttpCallback v) {
		super(context, v);
		// The callback must implement TeacherListPresenterApi, or this cast throws
		// ClassCastException.
		view = (TeacherListPresenterApi) v;
	}

	@Override
	public void loadTeachers(final String currPage, String courseType,
			String gradeId, String subjectId, String highestDegree,
			String sortType, String orgId) 
	{
		RequestParams params = ApiRequestHelper.buildCommonParams();
		params.put("currPage", currPage);
		params.put("courseType", courseType);
		params.put("gradeId", gradeId);
		params.put("subjectId", subjectId);
		params.put("highestDegree", highestDegree);
		params.put("sortType", sortType);
		params.put("orgId", orgId); //机构id

		String url = ApiRequestHelper.getRequestUrl("");
		this.get(url, params, new CallbackResponseHandler(view){
			
			// Created with each handler, and each loadTeachers call builds its own handler, so
			// pages never share a list.
			private List<FamousTeacherBean> teachers = new ArrayList<FamousTeacherBean>();
			
			@Override
			public void handleResponse(Response response) {
				// On failure only the server message is shown. Neither replace nor append is
				// called, so the list on screen stays as it was.
				if(!response.isSucceed()){
					view.showError(response.getResMsg());
					return;
				}
				List<Map<String, String>> listData = response.getListData("list");
				for (Map<String, String> map : listData) {
					FamousTeacherBean teacher = new FamousTeacherBean();
					teacher.setName(map.get("name"));
					teacher.setCourseCode(map.get("courseCode"));
					teacher.setProfessionalTitle(map.get("professionalTitle"));
					teacher.setSeniority(map.get("seniority"));
					teacher.setClassCode(map.get("classCode"));
					teacher.setWorkHour(map.get("workHour"));
					teacher.setTeachCourses(map.get("teachCourses"));
					teacher.setEvaluateTotal(map.get("EvaluateTotal"));
					teacher.setPpResId(map.get(""));
					teacher.setUserId(map.get("userId"));
					teacher.setTeaScore(map.get("teaScore"));
					teachers.add(teacher);
				}
				// Compared as text: "1" replaces, while "2" or "01" append.
				if (currPage.equals("1")) {
                    view.replaceTeachers(teachers);
                } else {
                    view.appendTeachers(teachers);
                }
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

}
