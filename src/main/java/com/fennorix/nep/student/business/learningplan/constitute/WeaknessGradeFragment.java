/*
 * Lists subjects for the grade stored in UserSession in a three-column grid and, on Next, submits
 * the selected subject ids through WeakCoursePresenter. On success the selection is saved to
 * UserSession, the customized flag there is overwritten, and the StepListener advances. Back
 * simply defers to the listener. Unlike SelectGradeFragment, it builds the list eagerly, from both
 * initData and onStart.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.WeakSubjectAdapter;
import com.fennorix.nep.student.utils.Logger;

public class WeaknessGradeFragment extends MVPBaseFragment implements View.OnClickListener, WeakCourseView {
    private View rootView;

    private RecyclerView gradeList;
    private TextView backButton;
    private TextView nextButton;

    private WeakSubjectAdapter adapter;
    private StepListener stepListener;

    private boolean viewCreated;

    private void loadData() {
        setupList();
    }

    /**
     * The adapter is created with UserSession's current grade, so the subjects offered follow
     * whatever grade the earlier step saved. A previous weak-course choice is reselected only when
     * one is stored.
     */
    private void setupList() {
        gradeList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        adapter = new WeakSubjectAdapter(getBaseActivity(), UserSession.getGrade());
        gradeList.setAdapter(adapter);
        if (!TextUtils.isEmpty(UserSession.getWeaknessGrade())) {
            adapter.selectSubjects(UserSession.getWeaknessGrade());
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        rootView = inflater.inflate(R.layout.fragment_weakness_grade, container, false);
        return rootView;
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Builds the list here as well as in onStart, so it exists as soon as the views are wired.
        // Each call replaces the adapter.
        loadData();
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void initView() {
        gradeList = (RecyclerView)rootView.findViewById(R.id.rv_weakness);
        backButton = (TextView)rootView.findViewById(R.id.tv_back);
        nextButton = (TextView)rootView.findViewById(R.id.tv_next);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onWeakCourseSubmitted(String weakCourse) {
        // Saved before advancing so that a later rebuild of this list reselects these subjects.
        UserSession.setWeaknessGrade(weakCourse);
        UserSession.setIsCustomized("");
        if (stepListener != null) {
            stepListener.onNext(this);
        }
    }

    protected WeakCoursePresenter newPresenter() {
        return new WeakCoursePresenter(getBaseActivity(), this);
    }

    /**
     * Rebuilding re-reads UserSession's grade, so calling this after the grade changes refreshes
     * the subject choices.
     */
    public void refreshList() {
        setupList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (stepListener != null) {
                    stepListener.back(this);
                }
                break;
            case R.id.tv_next:
                // Only a non-empty selection is submitted; otherwise nothing is sent and a toast
                // is shown.
                String selectedSubjects = adapter.getSelectedSubjectIds();
                Logger.logError(selectedSubjects);
                if (!TextUtils.isEmpty(selectedSubjects)) {
                    ((WeakCoursePresenter) presenter).submitWeakCourse(selectedSubjects);
                } else {
                    ToastUtil.showToast(getBaseActivity(), "");
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the list on every start, which drops any unsaved picks in favour of those
        // stored in UserSession.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
