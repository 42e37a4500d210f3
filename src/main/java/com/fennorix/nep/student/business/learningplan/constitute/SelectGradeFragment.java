/*
 * Shows a three-column grid of grades and, on Next, submits the picked grade through
 * GradePresenter. On success the grade is stored in UserSession and the StepListener is asked to
 * advance. The list is built lazily: loadIfVisible runs only once the view exists and the fragment
 * is user-visible, and it is checked from both setUserVisibleHint and onStart. Back is passed
 * straight to the StepListener.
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
import com.fennorix.nep.student.business.learningplan.GradeSelectAdapter;
import com.fennorix.nep.student.utils.Logger;

public class SelectGradeFragment extends MVPBaseFragment implements View.OnClickListener, GradeView {
    private View rootView;

    private RecyclerView gradeList;
    private TextView backButton;
    private TextView nextButton;

    private GradeSelectAdapter adapter;
    private StepListener stepListener;

    /**
     * Set in onViewCreated and cleared in onDestroyView. It gates list building, so a
     * setUserVisibleHint call made before the view exists does nothing.
     */
    private boolean viewCreated;

    private void loadIfVisible() {
        if (getUserVisibleHint() && viewCreated) {
            loadData();
        }
    }

    private void loadData() {
        setupList();
    }

    /**
     * Rebuilds the adapter on every call and preselects the grade held in UserSession, so a grade
     * saved by an earlier submit shows as selected.
     */
    private void setupList() {
        gradeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GradeSelectAdapter(getBaseActivity());
        gradeList.setAdapter(adapter);
        adapter.selectGrade(UserSession.getGrade());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        rootView = inflater.inflate(R.layout.fragment_select_grade, container, false);
        return rootView;
    }

    @Override
    public void initData() {
        // Relies on the views found in initView.
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void initView() {
        gradeList = (RecyclerView)rootView.findViewById(R.id.rv_grade);
        backButton = (TextView)rootView.findViewById(R.id.tv_back);
        nextButton = (TextView)rootView.findViewById(R.id.tv_next);
    }

    @Override
    public void onGradeSubmitted(String grade) {
        // Stored before advancing so that setupList and the weakness step read the new grade from
        // UserSession.
        UserSession.setGrade(grade);
        if (stepListener != null) {
            stepListener.onNext(this);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The narrowed return type means an override must still return a GradePresenter, which is the
     * type onClick casts presenter to.
     */
    protected GradePresenter newPresenter() {
        return new GradePresenter(getBaseActivity(), this);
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
                String selectedGrade = adapter.getSelectedGrade();
                Logger.logError(selectedGrade);
                // An empty selection sends nothing and only shows a toast asking for a grade.
                if (!TextUtils.isEmpty(selectedGrade)) {
                    ((GradePresenter) presenter).submitGrade(selectedGrade);
                } else {
                    ToastUtil.showToast(getBaseActivity(), "请选择真实就读年级");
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible triggers a load; becoming hidden does nothing.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where the fragment was already visible before its view existed, so the
        // load from setUserVisibleHint was skipped.
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
