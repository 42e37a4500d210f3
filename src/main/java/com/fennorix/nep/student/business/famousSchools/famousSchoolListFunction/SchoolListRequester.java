/*
 * Sends one GET request per loadSchools call with the page, filters and sort type, turns the
 * response's list rows into FamousSchoolBean objects and hands them to the SchoolListView. An
 * empty page becomes "1", and any other empty argument becomes "ignore". The totalPages value from
 * each successful response is kept on this instance and checked before later pages are parsed.
 * onFinish picks the delivery path: page 1 or an empty page goes to setData, and any other page
 * goes to appendData.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.FamousSchoolBean;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 功能描述：根据接口处理正确的返回视图
 */
public class  SchoolListRequester extends HttpRequester implements FilterCallback {
    /**
     * Page count from the last successful response; starting at 1 lets the first page through
     * before any count is known.
     */
    private int totalPages = 1;
    private SchoolListView view;

    public SchoolListRequester(Context context,HttpCallback callback){
        super(context,callback);
        // The callback must also implement SchoolListView; the presenter passes itself.
        this.view = (SchoolListView)callback;
    }


    @Override
    public void onFilterSelected(String page, String courseType, String subjectId, String addressCode, String sortType) {
        // Final so the response handler can log how long the request took.
        final long startTime = System.currentTimeMillis();
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(page)){
            params.put("page",page);
        }else {
            params.put("page", "1");
        }
        if (!TextUtils.isEmpty(courseType)) {
            params.put("courseType", courseType);
        } else {
            params.put("courseType", "ignore");
        }
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subjectId",subjectId);
        }else {
            params.put("subjectId", "ignore");
        }
        if (!TextUtils.isEmpty(addressCode)) {
            params.put("addressCode",addressCode);
        }else {
            params.put("addressCode", "ignore");
        }
        if (!TextUtils.isEmpty(sortType)) {
            params.put("sortType",sortType);
        }else{
            params.put("sortType", "ignore");
        }
        String url = ApiRequestHelper.getRequestUrl("");

        get(url, params, new CallbackResponseHandler(view) {
            // Collects the beans for this one request. It stays empty when the request fails, the
            // server reports an error or the page is past totalPages.
            private List<FamousSchoolBean> items = new ArrayList<>();

            @Override
            public void onFinish() {
                super.onFinish();
                // An empty page or "1" means a fresh list, so the rows replace what is shown; page
                // "4", for example, appends instead.
                if (TextUtils.isEmpty(page) || page.equals("1"))
                    view.setData(items);
                else
                    view.appendData(items);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The failure is also reported to the view, and items stays empty.
                view.onRequestFailed();
            }

            @Override
            public void handleResponse(Response response) {
                long endTime = System.currentTimeMillis();
                // Elapsed time is logged in whole seconds by integer division, so 2500 ms logs 2.
                Logger.logInfo(GlobalApplication.getContext().getResources().getString(R.string.use_time) + (endTime - startTime) / 1000);
                if(!response.isSucceed()){
                    view.showError(response.getResMsg());
                }else{
                    // Pages beyond the last known count are not parsed. For example, after a
                    // response with totalPages 3, a request for page 4 calls showLoading, which
                    // the presenter turns into onEmpty, and onFinish appends an empty list.
                    if (Integer.parseInt(TextUtils.isEmpty(page) ? "1" : page) <= totalPages) {
                        List<Map<String, String>> data = response.getListData("list");
                        // Updated on every parsed page, so the next load-more is checked against
                        // the latest count.
                        totalPages = Integer.parseInt(response.getString("totalPages"));
                        for (Map<String, String> map : data) {
                            FamousSchoolBean bean = new FamousSchoolBean();
                            bean.setOrgType(map.get("orgType"));
                            bean.setOrgId(map.get("orgId"));
                            bean.setOrgScore(map.get("orgScore"));
                            bean.setDes(map.get("des"));
                            bean.setTrainingCourse(map.get("trainingCourse"));
                            bean.setAddress(map.get("address"));
                            bean.setTrainingCourseType(map.get("trainingCourseType"));
                            bean.setStudentNum(map.get("studentNum"));
                            bean.setAddressCode(map.get("addressCode"));
                            bean.setCourseNum(map.get("courseNum"));
                            bean.setTeacherNum(map.get("teacherNum"));
                            bean.setOrgName(map.get("orgName"));
                            bean.setPpResId(map.get(""));
                            bean.setDetailAddress(map.get("detailAddress"));
                            items.add(bean);
                        }
                    }else{
                        view.showLoading();
                    }
                }

            }
        });
    }
}
