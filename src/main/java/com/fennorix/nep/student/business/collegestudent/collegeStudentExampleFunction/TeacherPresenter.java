/*
 * Posts the list request with page, course type, grade, sort and keyword, and maps each reply row
 * to a FamousBean. Page "1" replaces the view's rows and any other page appends them. Failures
 * only toast the server's message.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.FamousBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of model college students for a course type, grade, sort order and keyword.
 */
public class TeacherPresenter extends BasePresenter {

    /**
     * Typed copy of the view given to the base class, used by the response handler.
     */
    private CollegeStudentExampleView exampleView;

    public TeacherPresenter(Context context, CollegeStudentExampleView view) {
        super(context, view);
        this.exampleView = view;
    }

    /**
     * page is final because the response handler reads it to choose between replacing and
     * appending.
     */
    public void loadData(final String page, String courseType, String gradeId, String sortType, String keyword) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currentPage", page);
        params.put("courseType", courseType);
        params.put("gradeId", gradeId);
        params.put("sortType", sortType);
        params.put("keyword", keyword);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(exampleView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    exampleView.showToastMessage(response.getResMsg());
                    return;
                }
                List<FamousBean> list = new ArrayList<FamousBean>();
                // Each field is copied as a string, so a key missing from a row leaves that
                // property null.
                for (Map<String, String> row : response.getListData("list")) {
                    FamousBean bean = new FamousBean();
                    bean.setUserId(row.get("userId"));
                    bean.setName(row.get("name"));
                    bean.setHeadUrl(row.get("headUrl"));
                    bean.setSchool(row.get("school"));
                    bean.setMajor(row.get("major"));
                    bean.setBalance(row.get("balance"));
                    bean.setMeanScore(row.get("meanScore"));
                    list.add(bean);
                }
                // Compared as a string: "1" replaces the rows, while "2" or any other text appends
                // them.
                if ("1".equals(page)) {
                    // An empty first page shows the empty message and then still passes the empty
                    // list on.
                    if (list.isEmpty()) {
                        exampleView.showEmptyMessage();
                    }
                    exampleView.onTeachersLoaded(list);
                } else {
                    // Later pages are appended even when empty, with no message.
                    exampleView.appendTeachers(list);
                }
            }
        });
    }
}
