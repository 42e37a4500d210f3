/*
 * Two requests back the course form. loadCourseResource fetches the choices for the user and turns
 * five lists in the reply (subjects, types, tags, levels and billing units) into inner entities of
 * one CourseResource. The view receives that resource only after all five lists are built. submit
 * sends every entry of the filled Bundle as a string field beside the user id and, on success,
 * calls onLoadComplete. A failure in either call ends in a toast with the server's message.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.CourseResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the subjects, types, tags, levels and billing units a course may have, and creates a
 * course from the filled form.
 */
public class CreateCoursePresenter extends BasePresenter {

    private CourseCreateView<CourseResource> createView;

    public CreateCoursePresenter(Context context, CourseCreateView<CourseResource> view) {
        super(context, view);
        this.createView = view;
    }

    public void loadCourseResource() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(createView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    createView.showToastMessage(response.getResMsg());
                    return;
                }
                CourseResource resource = new CourseResource();
                // Each list is built the same way: one entity per row, copying the row's id and
                // display value under the keys the reply uses.
                List<CourseResource.CompanionSubjectEntity> subjects = new ArrayList<CourseResource.CompanionSubjectEntity>();
                for (Map<String, String> row : response.getListData("companionSubject")) {
                    // The entities are inner classes, so each one is created through the resource
                    // instance it belongs to.
                    CourseResource.CompanionSubjectEntity subject = resource.new CompanionSubjectEntity();
                    subject.setCompanionSubjectId(row.get("companionSubjectId"));
                    subject.setCompanionSubjectVal(row.get("companionSubjectVal"));
                    subjects.add(subject);
                }
                // Each list is attached as soon as it is filled, but the view sees the resource
                // only at the end.
                resource.setCompanionSubject(subjects);
                List<CourseResource.CompanionTypeEntity> types = new ArrayList<CourseResource.CompanionTypeEntity>();
                for (Map<String, String> row : response.getListData("companionType")) {
                    CourseResource.CompanionTypeEntity type = resource.new CompanionTypeEntity();
                    type.setCompanionTypeId(row.get("companionTypeId"));
                    type.setCompanionTypeVal(row.get("companionTypeVal"));
                    types.add(type);
                }
                resource.setCompanionType(types);
                List<CourseResource.CompanionTagEntity> tags = new ArrayList<CourseResource.CompanionTagEntity>();
                for (Map<String, String> row : response.getListData("companionTag")) {
                    CourseResource.CompanionTagEntity tag = resource.new CompanionTagEntity();
                    tag.setCompanionTagId(row.get("companionTagId"));
                    tag.setCompanionTagVal(row.get("companionTagVal"));
                    tags.add(tag);
                }
                resource.setCompanionTag(tags);
                List<CourseResource.CompanionLevelEntity> levels = new ArrayList<CourseResource.CompanionLevelEntity>();
                for (Map<String, String> row : response.getListData("companionLevel")) {
                    CourseResource.CompanionLevelEntity level = resource.new CompanionLevelEntity();
                    level.setCompanionLevelId(row.get("companionLevelId"));
                    level.setCompanionLevelVal(row.get("companionLevelVal"));
                    levels.add(level);
                }
                resource.setCompanionLevel(levels);
                List<CourseResource.CompanionBillEntity> bills = new ArrayList<CourseResource.CompanionBillEntity>();
                for (Map<String, String> row : response.getListData("companionBill")) {
                    CourseResource.CompanionBillEntity bill = resource.new CompanionBillEntity();
                    bill.setBillId(row.get("billId"));
                    bill.setBillVal(row.get("billVal"));
                    bills.add(bill);
                }
                resource.setCompanionBill(bills);
                createView.showCourseResource(resource);
            }
        });
    }

    /**
     * Bundle keys become request field names as they stand, so the form must use the field names
     * the server expects. Each value passes through String.valueOf, so a null value is sent as the
     * text null and an int 3 is sent as 3.
     */
    public void submit(Bundle course) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // userId is put before the loop, so a Bundle entry named userId would replace it.
        params.put("userId", UserSession.getUserId());
        for (String key : course.keySet()) {
            params.put(key, String.valueOf(course.get(key)));
        }
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(createView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    createView.showToastMessage(response.getResMsg());
                    return;
                }
                // Reached only on success; after a failure the view gets the toast and nothing
                // else.
                createView.onLoadComplete();
            }
        });
    }
}
