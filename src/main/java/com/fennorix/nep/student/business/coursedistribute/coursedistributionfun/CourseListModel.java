/*
 * Fetches a filtered, paged course list from the server and turns each entry of the response into
 * a TaoCourseBean, with its nested organisation, before handing the batch to a CourseListCallback.
 * Both public entry points build the same request parameters first. requestCourseList always goes
 * to the network. loadCourseList first checks a saved timestamp and a cached response keyed by the
 * request URL and parameters, and may then use the cache, the network, or both. Each parse ends in
 * showFirstPage when the page argument is "1" and in showMoreCourses for any other page.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.bean.OrgEntity;
import com.fennorix.nep.student.bean.TaoCourseBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListModel extends HttpRequester implements CourseListDataSource {

    /**
     * Typed view of the callback given to the constructor; it receives parsed lists and server
     * error messages.
     */
    private CourseListCallback callback;
    /**
     * Needed for the preference store and cache manager that loadCourseList reads.
     */
    private Context context;

    /**
     * The callback is passed to HttpRequester as is and also cast to CourseListCallback, so
     * passing any other HttpCallback fails here with a ClassCastException.
     */
    public CourseListModel(final Context context, final HttpCallback callback) {
        super(context, callback);
        this.callback = (CourseListCallback) callback;
        this.context = context;
    }

    /**
     * 请求课程列表
     *
     * @param currentPage 当前页码
     */
    private void requestFromNetwork(RequestParams params, final String currentPage) {
        get(ApiRequestHelper.getRequestUrl(""), params, new CachedParamsResponseHandler(callback, context, ApiRequestHelper.getRequestUrl("") + currentPage, params) {
            // The handler gets a cache key made of the request URL followed by the page number,
            // together with the parameters. On a reply the base saveResponse runs first, whatever
            // the outcome, and only then is the result inspected.
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                // A succeeded response is parsed and dispatched by page; otherwise only the server
                // message goes to showError, and no list callback fires for this request.
                if (response.isSucceed()) {
                    parseCourseList(response, currentPage);
                } else {
                    callback.showError(response.getResMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Copies each map in the response's list field into a TaoCourseBean, key by key, and then
     * reports the batch by page. A missing or empty list still produces a call, with an empty
     * list. Values are cast to String, so a field the server sends as a number or boolean throws
     * ClassCastException here.
     */
    private void parseCourseList(Response response, String currentPage) {

        List<TaoCourseBean> taoCourseBeenList = new ArrayList<>();
        ArrayList<Map> list = (ArrayList<Map>) response.getObject("list");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Map map = list.get(i);
                TaoCourseBean taoCourseBean = new TaoCourseBean();
                taoCourseBean.setAddress((String) map.get("address"));
                taoCourseBean.setAddressCode((String) map.get("addressCode"));
                taoCourseBean.setAdvertiseResId((String) map.get("advertiseResId"));
                taoCourseBean.setApplicableCommunity((String) map.get("applicableCommunity"));
                taoCourseBean.setAudit((String) map.get("audit"));
                taoCourseBean.setBillMethod((String) map.get("billMethod"));
                taoCourseBean.setBuyCount((String) map.get("buyCount"));
                taoCourseBean.setBuyName((String) map.get("buyName"));
                taoCourseBean.setCourseId((String) map.get("courseId"));
                taoCourseBean.setCourseMode((String) map.get("courseMode"));
                taoCourseBean.setCourseTitle((String) map.get("courseTitle"));
                taoCourseBean.setCourseType((String) map.get("courseType"));
                taoCourseBean.setCreateId((String) map.get("createId"));
                taoCourseBean.setCreateTime((String) map.get("createTime"));
                taoCourseBean.setCreateTimeStr((String) map.get("createTimeStr"));
                taoCourseBean.setDeleted((String) map.get("deleted"));
                taoCourseBean.setDes((String) map.get("des"));
                taoCourseBean.setDisabled((String) map.get("disabled"));
                // Duration is concatenated instead of cast, so a numeric value becomes its text
                // form and a missing key yields the text null.
                taoCourseBean.setDuration(map.get("duration") + "");
                taoCourseBean.setEvalCount((String) map.get("evalCount"));
                taoCourseBean.setGoodEvaluateTotal((String) map.get("goodEvaluateTotal"));
                taoCourseBean.setGrade((String) map.get("grade"));
                taoCourseBean.setGradeId((String) map.get("gradeId"));
                taoCourseBean.setLecturerId((String) map.get("lecturerId"));
                taoCourseBean.setLessonHour((String) map.get("lessonHour"));
                taoCourseBean.setListed((String) map.get("listed"));
                taoCourseBean.setOfflineTime((String) map.get("offlineTime"));
                taoCourseBean.setOfflineTimeStr((String) map.get("offlineTimeStr"));
                taoCourseBean.setOnlineTime((String) map.get("onlineTime"));
                taoCourseBean.setOnlineTimeStr((String) map.get("onlineTimeStr"));
                taoCourseBean.setOrgId((String) map.get("orgId"));
                taoCourseBean.setOutline((String) map.get("outline"));
                taoCourseBean.setPrice((String) map.get("price"));
                taoCourseBean.setSalary((String) map.get("salary"));
                taoCourseBean.setSales((String) map.get("sales"));
                taoCourseBean.setSubject((String) map.get("subject"));
                taoCourseBean.setSubjectId((String) map.get("subjectId"));
                taoCourseBean.setTarget((String) map.get("target"));
                taoCourseBean.setTeaVersion((String) map.get("teaVersion"));
                taoCourseBean.setTeaVersionId((String) map.get(""));
                OrgEntity orgEntity = new OrgEntity();
                // The nested organisation is optional; when the map has no orgEntity entry, the
                // bean's organisation is left unset.
                Map map1 = (Map) map.get("orgEntity");
                if (map1 != null) {
                    orgEntity.setAddress((String) map1.get("address"));
                    orgEntity.setAddressCode((String) map1.get("addressCode"));
                    orgEntity.setAudited((String) map1.get("audited"));
                    orgEntity.setBuyCount((String) map1.get("buyCount"));
                    orgEntity.setBuyName((String) map1.get("buyName"));
                    orgEntity.setCreateTime((String) map1.get("createTime"));
                    orgEntity.setCreateUser((String) map1.get("createUser"));
                    orgEntity.setDeleted((String) map1.get("deleted"));
                    orgEntity.setDes((String) map1.get("des"));
                    orgEntity.setDetailAddress((String) map1.get("detailAddress"));
                    orgEntity.setEvalCount((String) map1.get("evalCount"));
                    orgEntity.setGoodEvaluateTotal((String) map1.get("goodEvaluateTotal"));
                    orgEntity.setiDType((String) map1.get("iDType"));
                    orgEntity.setLastTime((String) map1.get("lastTime"));
                    orgEntity.setLegalPersonID((String) map1.get("legalPersonID"));
                    orgEntity.setLegalPersonName((String) map1.get("legalPersonName"));
                    orgEntity.setOfflineOrg((String) map1.get("offlineOrg"));
                    orgEntity.setOrgId((String) map1.get("orgId"));
                    orgEntity.setOrgImg((String) map1.get("orgImg"));
                    orgEntity.setOrgName((String) map1.get("orgName"));
                    orgEntity.setOrgPID((String) map1.get("orgPID"));
                    orgEntity.setOrgType((String) map1.get("orgType"));
                    orgEntity.setPersonIDImg((String) map1.get("personIDImg"));
                    orgEntity.setPpResId((String) map1.get(""));
                    orgEntity.setStudentNum((String) map1.get("studentNum"));
                    orgEntity.setTrainingCourse((String) map1.get("trainingCourse"));
                    orgEntity.setTrainingCourseType((String) map1.get("trainingCourseType"));
                    taoCourseBean.setOrgEntity(orgEntity);
                }
                taoCourseBeenList.add(taoCourseBean);
            }
        }

        // The choice uses the currentPage argument exactly as given: "1" goes to showFirstPage,
        // and any other value, for example "2", goes to showMoreCourses.
        if (currentPage.equals("1")) {
            callback.showFirstPage(taoCourseBeenList);
        } else {
            callback.showMoreCourses(taoCourseBeenList);
        }
    }

    private RequestParams buildRequestParams(String currentPage, String courseType,
                                             String subjectId, String addressCode, String sortType, String gradeId, String courseMode) {
        // Every filter is always sent, on top of the common parameters from ApiRequestHelper. A
        // null or empty filter becomes the literal ignore, and an empty page becomes 1. For
        // example, courseType null and subjectId "3" give courseType=ignore and subjectId=3.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(currentPage)) {
            params.put("currentPage", currentPage);
        } else {
            params.put("currentPage", "1");
        }

        if (!TextUtils.isEmpty(courseType)) {
            params.put("courseType", courseType);
        } else {
            params.put("courseType", "ignore");
        }

        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        } else {
            params.put("subjectId", "ignore");
        }

        if (!TextUtils.isEmpty(addressCode)) {
            params.put("addressCode", addressCode);
        } else {
            params.put("addressCode", "ignore");
        }

        if (!TextUtils.isEmpty(sortType)) {
            params.put("sortType", sortType);
        } else {
            params.put("sortType", "ignore");
        }

        if (!TextUtils.isEmpty(gradeId)) {
            params.put("gradeId", gradeId);
        } else {
            params.put("gradeId", "ignore");
        }

        if (!TextUtils.isEmpty(courseMode)) {
            params.put("courseMode", courseMode);
        } else {
            params.put("courseMode", "ignore");
        }

        return params;
    }

    @Override
    public void requestCourseList(String currentPage, String courseType, String subjectId,
                                  String addressCode, String sortType, String gradeId, String courseMode) {
        // Skips any cached copy and always issues a network request.
        requestFromNetwork(buildRequestParams(currentPage, courseType, subjectId, addressCode, sortType, gradeId, courseMode), currentPage);
    }

    @Override
    public void loadCourseList(String currentPage, String courseType, String subjectId,
                               String addressCode, String sortType, String gradeId, String courseMode) {
        RequestParams params = buildRequestParams(currentPage, courseType, subjectId, addressCode, sortType, gradeId, courseMode);
        try {
            // The lookup key is the request URL plus the page, with user parameters stripped,
            // followed by the parameters' string form, so different filters and pages are cached
            // apart.
            String requestUrl = CommonUtils.removeUserParams(ApiRequestHelper.getRequestUrl("") + currentPage) + params;
            boolean isUpdate = false;
            long lastSave = 0;
            // The stored value is read as the millisecond time the entry was last saved. When none
            // is stored, lastSave stays 0, which always counts as stale.
            String strTime = PrefsHelper.getString(context, requestUrl, "");
            if (!TextUtils.isEmpty(strTime)) {
                // A stored value that is not a number makes parseLong throw, and the catch below
                // then skips both the cache and the network.
                lastSave = Long.parseLong(strTime);
            }
            String strCache = CacheManager.getInstance(context).getAsString(requestUrl);
            // Five minutes in milliseconds (300000), to match System.currentTimeMillis. An entry
            // saved two minutes ago gives 120000 < 300000, so it counts as fresh.
            long delaySecond = 5 * 60 * 1000;
            if ((System.currentTimeMillis() - lastSave) < delaySecond) {
                isUpdate = true;
            }
            // Stale or unknown age: any cached copy is shown at once and a network request
            // follows, so the callback can fire twice for the same page, first with cached and
            // then with fresh data.
            if (!isUpdate) {
                if (!TextUtils.isEmpty(strCache)) {
                    Response response = Response.createResponse(strCache);
                    parseCourseList(response, currentPage);
                }
                requestFromNetwork(params, currentPage);
            } else {
                // Fresh: only the cached copy is used, and the network is asked only when nothing
                // is cached.
                if (!TextUtils.isEmpty(strCache)) {
                    Response response = Response
                            .createResponse(strCache);
                    parseCourseList(response, currentPage);
                } else {
                    requestFromNetwork(params, currentPage);
                }
            }
        } catch (Exception e) {
            // A failure here, from the timestamp, the cached text or its parsing, is only logged,
            // so the view gets neither a list nor an error.
            e.printStackTrace();
        }
    }
}
