/*
 * Fetches one order over HTTP and turns the response into an OrderDetailsBean with one
 * CourseOrderBean per lesson. The request goes through CachedParamsResponseHandler: saveResponse
 * parses or reports failure, and onFinish hands the orderDetails field to the callback. The field
 * is replaced only when a response succeeds, so whatever it holds when onFinish fires is what gets
 * delivered. The caller's callback object must also implement OrderDetailsCallback.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseOrderBean;
import com.fennorix.nep.student.bean.OrderDetailsBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;

import java.util.List;
import java.util.Map;

/**
 * 订单详情页面数据加载实现
 */
public class OrderDetailsLoaderImpl extends HttpRequester implements OrderDetailsLoader {

    private OrderDetailsCallback callback;
    private Context context;
    private OrderDetailsBean orderDetails;

    public OrderDetailsLoaderImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        // The cast throws ClassCastException if the supplied callback does not implement
        // OrderDetailsCallback.
        this.callback = (OrderDetailsCallback) callback;
    }

    @Override
    public void loadOrderDetails(String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // Common parameters come first and the order id is added to them, and the same params
        // object is passed to the handler along with the URL.
        params.put("orderId", orderId );
        get(ApiRequestHelper.getRequestUrl(""), params,
                new CachedParamsResponseHandler(callback, context, ApiRequestHelper.getRequestUrl(""), params) {

                    @Override
                    public void saveResponse(Response response) {
                        super.saveResponse(response);
                        if (!response.isSucceed()) {
                            // On failure the response code is appended to the localized message
                            // and the field is left as it was.
                            callback.showError(context.getResources().getString(R.string.load_order_message_fail) + response.getResCode());
                        } else {
                            orderDetails = new OrderDetailsBean();
                            orderDetails.setHeadUrl(response.getString(""));
                            orderDetails.setName(response.getString("name"));
                            orderDetails.setTitle(response.getString("courseTitle"));
                            // Response keys do not match bean names: "courseStatus" becomes the
                            // order state, "courseType" the study section and "price" the balance.
                            orderDetails.setState(response.getString("courseStatus"));
                            orderDetails.setStudySection(response.getString("courseType"));
                            orderDetails.setGrade(response.getString("grade"));
                            orderDetails.setSubject(response.getString("subject"));
                            orderDetails.setBalance(response.getString("price"));
                            orderDetails.setCourseTime(response.getString("courseTime"));
                            orderDetails.setCourseFinishTime(response.getString("courseFinishTime"));
                            orderDetails.setAssignTeacherFlag(response.getString("assignTeacherFlag"));
                            orderDetails.setChangeTeaFlag(response.getString("changeTeaFlag"));
                            orderDetails.setIsRetireCourses(response.getString("isRetireCourses"));
                            List<Map<String, String>> courses = response.getListData("courseList");
                            // Each entry of "courseList" becomes one CourseOrderBean appended in
                            // response order; this list is what the activity's adapter displays
                            // and what the lesson-status "11" check walks.
                            for (Map<String, String> course: courses) {
                                CourseOrderBean courseOrderBean = new CourseOrderBean();
                                courseOrderBean.setClassId(course.get("classId"));
                                courseOrderBean.setCourseStartTime(course.get("courseStartTime"));
                                courseOrderBean.setCourseStatus(course.get("courseStatus"));
                                courseOrderBean.setRecordIndex(course.get("recordIndex"));
                                courseOrderBean.setCourseTime(course.get("courseTime"));
                                courseOrderBean.setChangeCourseFlag(course.get("changeCourseFlag"));
                                orderDetails.addDateAndstate(courseOrderBean);
                            }
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Delivers the field whether or not this request succeeded: after a failed
                        // first load it is null, and after a failed reload it is the previous
                        // bean.
                        callback.onOrderDetailsLoaded(orderDetails);
                    }
                });
    }
}
