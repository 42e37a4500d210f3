/*
 * Posts the signed-in user's id with the common parameters, copies seven fields of each row in the
 * reply's "list" into a MyAccompanyListBean, and gives the whole list to the view. No page number
 * is sent with the request.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.MyAccompanyListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the tutor's booked companionships.
 */
public class AccompanyListPresenter extends BasePresenter {

    /**
     * Typed as MyReadView; receives the list, the refresh stop and any toast.
     */
    private MyReadView<MyAccompanyListBean> listView;

    public AccompanyListPresenter(Context context, MyReadView<MyAccompanyListBean> view) {
        super(context, view);
        this.listView = view;
    }

    public void load() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(listView) {
            @Override
            public void handleResponse(Response response) {
                // The refresh indicator is stopped before the success check, so it ends on failed
                // replies as well as good ones.
                listView.stopRefresh();
                if (!response.isSucceed()) {
                    listView.showToastMessage(response.getResMsg());
                    return;
                }
                // A row missing a key leaves that field null, since Map.get returns null.
                List<MyAccompanyListBean> list = new ArrayList<MyAccompanyListBean>();
                for (Map<String, String> row : response.getListData("list")) {
                    MyAccompanyListBean item = new MyAccompanyListBean();
                    item.setId(row.get("id"));
                    item.setCoursesId(row.get("coursesId"));
                    item.setCourseTitle(row.get("courseTitle"));
                    item.setUserId(row.get("userId"));
                    item.setStudentName(row.get("studentName"));
                    item.setStudentSchool(row.get("studentSchool"));
                    item.setCompanionLevelId(row.get("companionLevelId"));
                    list.add(item);
                }
                // The list goes to showList as a whole each time; nothing is appended here.
                listView.showList(list);
            }
        });
    }
}
