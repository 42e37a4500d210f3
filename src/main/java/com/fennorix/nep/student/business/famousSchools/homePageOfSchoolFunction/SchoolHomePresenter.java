/*
 * Connects the school home screen to its HTTP requester in both directions. Screen-facing calls
 * (loadSchoolDetail, addSchool, followSchool) are forwarded to a SchoolHomeRequester. The
 * requester reports back through this object's SchoolHomeCallback methods, which become
 * SchoolHomeView calls: errors become toasts, add-school results become plain messages, and the
 * loaded FamousBean goes to showSchool.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.FamousBean;

public class SchoolHomePresenter extends BasePresenter
        implements SchoolHomeCallback {

    private SchoolHomeApi api;
    private SchoolHomeView view;

    public SchoolHomePresenter(Context context, SchoolHomeView schoolView) {
        super(context, schoolView);
        this.view = schoolView;
        // Passing this as the callback is required, because the requester casts it to
        // SchoolHomeCallback in its constructor.
        this.api = new SchoolHomeRequester(context, this);
    }

    public void addSchool(String orgId) {
        this.api.addSchool(orgId);
    }

    public void followSchool(String objectId)
    {
        this.api.followSchool(objectId);
    }

    @Override
    public void hideLoading()
    {
        this.view.cancelLoadingDialog();
    }

    public void loadSchoolDetail(String schoolId) {
        this.api.loadSchoolDetail(schoolId);
    }

    @Override
    public void onSchoolLoaded(FamousBean schoolInfo)
    {
        this.view.showSchool(schoolInfo);
    }

    @Override
    public void showError(String message)
    {
        this.view.showToastMessage(message);
    }

    @Override
    public void showAddSchoolMessage(String message)
    {
        this.view.showMessage(message);
    }

    @Override
    public void showLoading(String message)
    {
        this.view.showLoadingDialog(message);
    }

    @Override
    public void updateProgress(int current, int total)
    {
        this.view.onProgress(current, total);
    }
}
