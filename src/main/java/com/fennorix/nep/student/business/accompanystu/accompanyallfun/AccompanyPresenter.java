/*
 * Requests one page of ten companion courses for the signed-in user, turns each returned row into
 * an AllAccompany and passes the page to the view. The view's onLoadComplete runs first on every
 * reply, whether it succeeded or not, and then comes either an error toast or the rows. The caller
 * chooses the page number and the load mode: AccompanyRefreshListener passes 100 for a fresh first
 * page and 101 for the next one.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyallfun;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.AllAccompany;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of the tutor's companion courses; load mode 100 replaces the list, other modes
 * append.
 */
public class AccompanyPresenter extends BasePresenter {

    private AccompanyAllView<AllAccompany> allView;

    public AccompanyPresenter(Context context, AccompanyAllView<AllAccompany> view) {
        super(context, view);
        this.allView = view;
    }

    /**
     * page is sent as given, as a decimal string. loadMode is final because the anonymous handler
     * reads it later, when the reply arrives.
     */
    public void loadData(String page, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(allView) {
            @Override
            public void handleResponse(Response response) {
                // This runs before the success check, so the list's loading indicator stops even
                // when the request fails.
                allView.onLoadComplete();
                if (!response.isSucceed()) {
                    allView.showToastMessage(response.getResMsg());
                    return;
                }
                List<AllAccompany> list = new ArrayList<AllAccompany>();
                // An empty list still reaches the view: with mode 100 it replaces the rows with
                // nothing, and otherwise nothing is appended.
                for (Map<String, String> row : response.getListData("list")) {
                    AllAccompany course = new AllAccompany();
                    course.setCourseId(row.get("courseId"));
                    course.setCourseTitle(row.get("courseTitle"));
                    course.setSubject(row.get("subject"));
                    course.setPrice(row.get("price"));
                    course.setBillMethod(row.get("billMethod"));
                    course.setSales(row.get("sales"));
                    course.setCreateTime(row.get("createTime"));
                    list.add(course);
                }
                if (loadMode == 100) {
                    allView.showAccompanies(list);
                } else {
                    allView.addAccompanies(list);
                }
            }
        });
    }
}
