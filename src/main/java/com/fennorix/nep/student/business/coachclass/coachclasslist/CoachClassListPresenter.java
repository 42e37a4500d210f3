/*
 * Runs the model's course load with a Controller. Its start and stop show and cancel the view's
 * loading dialog, and its startFor turns a successful response into beans for the view. The
 * response's own currPage decides the path: "1" replaces the list through showCourses, and any
 * other value appends. The view calls are skipped when no view is attached.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.RemedialClassListBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;
import java.util.Map;

public class CoachClassListPresenter extends BasePresenter<CoachClassListView>{
	private Context context;
	private CoachClassListModel model;
	
	private List<RemedialClassListBean> courseList;
	
	public CoachClassListPresenter(Context context){
		this.context = context;
		model = new CoachClassListModel();
	}
	
	public void loadCourses(String comp, String sates,
			String price, String gradeId, String subjectId, int currPage,
			String pageSize){
		model.loadCourses(new Controller<Response>() {

			@Override
			public void start() {
				if(getView() != null){
					getView().showLoadingDialog("");
				}
			}

			@Override
			public void startFor(Response r) {
				if(getView() != null){
					if(r.isSucceed()){
						// The list of maps is serialised back to JSON and parsed into
						// RemedialClassListBean objects, matching map keys to bean fields by name.
						List<Map<String, String>> list = (List<Map<String, String>>)r.getData().get("list");
						Gson gson = new Gson();
						String course = gson.toJson(list);
						courseList = gson.fromJson(course, new TypeToken<List<RemedialClassListBean>>(){}.getType());
						if("1".equals(r.getString("currPage"))){
							getView().showCourses(courseList);
						}else{
							getView().appendCourses(courseList);
						}
					}	
				}
			}

			@Override
			public void stop() {
				if(getView() != null){
					getView().cancelLoadingDialog();
				}
			}

			@Override
			public void stopFor(Response r) {
				ResponseHandler.handleResponse(context,r);
			}
			
		}, comp, sates, price, gradeId, subjectId, currPage, pageSize);
	}
}
