/*
 * Posts the find-reading list request with page, page size, user and filter, and maps each reply
 * row to a FindReadBean. loadMode then chooses the view callback: a first page replaces the list
 * or shows the empty hint, and a later page appends or reports that no more data exists. Failures
 * only toast the server's message.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.FindReadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of reading-companion courses for the chosen filter.
 */
public class FindReadPresenter extends BasePresenter {

    /**
     * Typed copy of the view given to the base class.
     */
    private FindReadView<FindReadBean> findReadView;

    public FindReadPresenter(Context context, FindReadView<FindReadBean> view) {
        super(context, view);
        this.findReadView = view;
    }

    /**
     * @param loadMode 100 for a first page, which replaces the list; any other value appends
     */
    public void loadData(final String page, String pageSize, String userId, String filterParams, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currentPage", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        params.put("filterParams", filterParams);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(findReadView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    findReadView.showToastMessage(response.getResMsg());
                    return;
                }
                List<FindReadBean> list = new ArrayList<FindReadBean>();
                // Values are copied as strings, so a missing key leaves that property null.
                for (Map<String, String> row : response.getListData("list")) {
                    FindReadBean bean = new FindReadBean();
                    bean.setCourseId(row.get("courseId"));
                    bean.setCourseTitle(row.get("courseTitle"));
                    bean.setName(row.get("name"));
                    bean.setSchool(row.get("school"));
                    bean.setMajor(row.get("major"));
                    bean.setPrice(row.get("price"));
                    list.add(bean);
                }
                // With mode 100, an empty page calls showEmpty and a non-empty one calls
                // showFindReads.
                if (loadMode == 100) {
                    if (list.isEmpty()) {
                        findReadView.showEmpty();
                    } else {
                        findReadView.showFindReads(list);
                    }
                } else if (list.isEmpty()) {
                    findReadView.showNoMoreData();
                } else {
                    findReadView.onFindReadsLoaded(list);
                }
            }
        });
    }
}
