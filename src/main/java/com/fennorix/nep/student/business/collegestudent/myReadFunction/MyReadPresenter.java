/*
 * Posts the session token and paging values, turns each map row of the answer's "list" into a
 * MyReadBean and hands the page to the view. The view's refresh indicator is stopped on every
 * answer, before success is checked. The page number decides whether the view replaces or appends,
 * so a caller must pass 1 to restart the list.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyReadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the student's reading companionships a page at a time; page 1 replaces the list, later
 * pages are appended.
 */
public class MyReadPresenter extends BasePresenter {

    private MyReadView<MyReadBean> readView;

    public MyReadPresenter(Context context, MyReadView<MyReadBean> view) {
        super(context, view);
        this.readView = view;
    }

    public void loadMyReads(String token, final int page, int pageSize) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("token", token);
        params.put("currentPage", page);
        params.put("pageSize", pageSize);
        // page is final because the anonymous handler reads it when the answer arrives, after this
        // method has returned.
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(readView) {
            @Override
            public void handleResponse(Response response) {
                readView.stopRefresh();
                // On failure the server message is toasted and the view's list is left as it was.
                if (!response.isSucceed()) {
                    readView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyReadBean> list = new ArrayList<MyReadBean>();
                // Every field is read from the row by key; a key the row lacks leaves that field
                // null.
                for (Map<String, String> row : response.getListData("list")) {
                    MyReadBean bean = new MyReadBean();
                    bean.setId(row.get("id"));
                    bean.setCoursesId(row.get("coursesId"));
                    bean.setCoursesName(row.get("coursesName"));
                    bean.setTeacherId(row.get("teacherId"));
                    bean.setTeacherName(row.get("teacherName"));
                    bean.setSubject(row.get("subject"));
                    bean.setSchoolName(row.get("schoolName"));
                    bean.setMajor(row.get("major"));
                    bean.setPayTime(row.get("payTime"));
                    bean.setCoursesStatus(row.get("coursesStatus"));
                    bean.setCoursesEndTime(row.get("coursesEndTime"));
                    list.add(bean);
                }
                // Example: page 1 goes to onDataLoaded, so a pull-down replaces the list; page 3
                // goes to addData and is appended.
                if (page == 1) {
                    readView.onDataLoaded(list);
                } else {
                    readView.addData(list);
                }
            }
        });
    }
}
