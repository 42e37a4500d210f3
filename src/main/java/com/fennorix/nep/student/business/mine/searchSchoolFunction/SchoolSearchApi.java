/*
 * Sends a paged school search request and turns the reply into view callbacks. The caller picks
 * the page size, page number, keyword and a type code. Each entry in the reply's list of maps
 * becomes a SearchSchoolBean row that starts unchosen. The type code then decides whether those
 * rows replace or extend what the listener shows. A failed reply goes to the listener's error
 * callback with the result code.
 */
package com.fennorix.nep.student.business.mine.searchSchoolFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.SearchSchoolBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolSearchApi extends HttpRequester implements SchoolSearchService {
    /**
     * Same object as the callback handed to the base class, kept with its list-view type so that
     * results can be delivered to it.
     */
    private SchoolListView view;
    public SchoolSearchApi(Context context, HttpCallback httpCallback) {
        super(context, httpCallback);
        // The callback must also implement SchoolListView; any other HttpCallback fails this cast
        // with a ClassCastException.
        view = (SchoolListView)httpCallback;
    }
    @Override
    public void requestSchools(String pageSize, String pageNumber, String schoolName, final int type) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("schoolName", "" + schoolName);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        post(ApiRequestHelper.getRequestUrl(""), params,
                new CallbackResponseHandler(view) {
                    @Override
                    public void handleResponse(Response response) {
                        if (response.isSucceed()) {
                            // Each entry is read by the keys schoolName and schoolID; a null or
                            // empty list calls no view method below.
                            List<Map<String, String>> searchList = response.getListData("list");
                            List searchItems = new ArrayList();
                            if(searchList != null && searchList.size() > 0) {
                                for(Map<String, String> map : searchList) {
                                    SearchSchoolBean searchSchoolBean = new SearchSchoolBean();
                                    searchSchoolBean.setSchoolname(map.get("schoolName"));
                                    searchSchoolBean.setSchoolid(map.get("schoolID"));
                                    // Every row starts unchosen; the screen sets this flag when
                                    // the user taps a row.
                                    searchSchoolBean.setIsChoose(false);
                                    searchItems.add(searchSchoolBean);
                                }
                                // 100: first page, 101: next page
                                if (searchItems.size() > 0) {
                                    // With, say, 12 rows, type 100 replaces the shown list and
                                    // type 101 appends to it; any other type drops the rows.
                                    if (type == 100) {
                                        view.showSchools(searchItems);
                                    } else if (type == 101) {
                                        view.showMoreSchools(searchItems);
                                    }
                                } else if(searchItems.size() == 0) {
                                    if(type == 101) {
                                        view.showLoadEnd();
                                    } else {
                                        view.showEmpty();
                                    }
                                }
                            }
                        } else {
                            // The numeric result code is passed as text, so a code of 500 reaches
                            // showError as "500".
                            view.showError("" + response.getResCode());
                        }
                    }
                }
        );
    }
}
