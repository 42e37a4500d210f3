/*
 * Sends the teacher list request and turns its response into FamousTeacherBean objects. Each
 * loadTeachers call adds the page, the four filters and the sort code to the common parameters and
 * issues a GET. On success, each row of the "list" data becomes one bean; on failure, the response
 * message goes to showError. Page "1" goes to showRefreshedTeachers and any other page to
 * showMoreTeachers.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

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

public class FamousTeacherModelImpl extends HttpRequester implements FamousTeacherModel {

    /**
     * 请求名人老师信息的url
     */
    private static final String TAG_TEACHERS = "";
    /**
     * The same object that is passed to the base class, cast once so results can be delivered. The
     * constructor throws ClassCastException if that object does not implement
     * FamousTeacherCallback.
     */
    private FamousTeacherCallback presenter;

    //初始化数据
    public FamousTeacherModelImpl(Context context, HttpCallback presenter) {
        super(context, presenter);
        this.presenter = (FamousTeacherCallback) presenter;
    }

    @Override
    public void loadTeachers(final String currPage, String courseType, String gradeId, String subjectId, String HighestDegree, String sortType) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currPage", currPage);
        params.put("courseType", courseType);
        params.put("gradeId", gradeId);
        params.put("subjectId", subjectId);
        params.put("highestDegree", HighestDegree);
        params.put("sortType", sortType);

        get(ApiRequestHelper.getRequestUrl(TAG_TEACHERS), params, new CallbackResponseHandler(presenter) {

            // Each request gets a new handler, and with it a new bean list, so results from
            // separate pages never mix.
            private List<FamousTeacherBean> beans = new ArrayList<FamousTeacherBean>();
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    presenter.showError(response.getResMsg());
                } else {
                    // Maps response keys one to one onto bean fields. The evaluation total is read
                    // under "EvaluateTotal", with a capital E.
                    List<Map<String, String>> list = response.getListData("list");
                    for (Map<String, String> item : list) {
                        FamousTeacherBean bean = new FamousTeacherBean();
                        bean.setName(item.get("name"));
                        bean.setCourseCode(item.get("courseCode"));
                        bean.setProfessionalTitle(item.get("professionalTitle"));
                        bean.setSeniority(item.get("seniority"));
                        bean.setClassCode(item.get("classCode"));
                        bean.setWorkHour(item.get("workHour"));
                        bean.setTeachCourses(item.get("teachCourses"));
                        bean.setEvaluateTotal(item.get("EvaluateTotal"));
                        bean.setPpResId(item.get(""));
                        bean.setUserId(item.get("userId"));
                        bean.setTeaScore(item.get("teaScore"));
                        beans.add(bean);
                    }
                    // Compares text, so "01" counts as a later page and its results are appended.
                    if (currPage.equals("1")) {
                        presenter.showRefreshedTeachers(beans);
                    } else {
                        presenter.showMoreTeachers(beans);
                    }


                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
