/*
 * Fetches one course with the caller's token, fills a CourseDetailBean from the reply's data map,
 * stores its cart count, then binds it to the view. Values are read as Objects and turned into
 * strings through text, so numbers become their decimal text and missing keys stay null. A failed
 * reply shows the server's message and leaves the stored count as it was.
 */
package com.fennorix.nep.student.business.collegestudent.accompanyDetailFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.CourseDetailBean;

import java.util.Map;

/**
 * Loads a reading-companion course and keeps how many of it are in the cart.
 */
public class AccompanyDetailPresenter extends BasePresenter {

    private DetailView<CourseDetailBean> detailView;
    /**
     * Shared between the load callback, which writes it, and getCartNum, which may read it before
     * any reply arrives.
     */
    private String cartNum;

    public AccompanyDetailPresenter(Context context, DetailView<CourseDetailBean> view) {
        super(context, view);
        this.detailView = view;
    }

    public void loadCourseDetail(String token, String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("token", token);
        params.put("courseId", courseId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(detailView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    detailView.showToastMessage(response.getResMsg());
                    return;
                }
                Map<String, Object> data = response.getData();
                CourseDetailBean bean = new CourseDetailBean();
                bean.setCourseTitle(text(data.get("courseTitle")));
                bean.setName(text(data.get("name")));
                bean.setLecturerId(text(data.get("lecturerId")));
                bean.setSubject(text(data.get("subject")));
                bean.setCourseType(text(data.get("courseType")));
                bean.setSchool(text(data.get("school")));
                bean.setMajor(text(data.get("major")));
                bean.setCompanionLevelId(text(data.get("companionLevelId")));
                bean.setPrice(text(data.get("price")));
                bean.setBillMethod(text(data.get("billMethod")));
                bean.setCartNum(text(data.get("cartNum")));
                // The count is stored before binding, so a view calling getCartNum from
                // bindCourseDetail sees the new value.
                cartNum = bean.getCartNum();
                detailView.bindCourseDetail(bean);
            }
        });
    }

    /** How many of the course the cart held when it was last loaded; null before the first load. */
    public String getCartNum(String courseId) {
        // Returns the count from the last successful load whatever courseId is passed.
        return cartNum;
    }

    private static String text(Object value) {
        // The explicit check keeps null as null, since String.valueOf would return the text
        // "null"; an Integer 3 becomes "3", for example.
        return value == null ? null : String.valueOf(value);
    }
}
