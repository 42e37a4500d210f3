/*
 * Lets the user pick a grade from a three-column grid as one step of the profile flow. A click on
 * the next button reads the selected grade from GradeSelectAdapter and asks GradePresenter to
 * submit it. The presenter reports back through onGradeSubmitted, which saves the grade in
 * UserSession and tells the StepListener to move on. The grid is built lazily: loadIfVisible runs
 * setupRecyclerView only when the view exists and the page is visible, and both onStart and
 * setUserVisibleHint trigger that check.
 */
package com.fennorix.nep.student.business.perfectinformation;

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
import com.fennorix.nep.student.business.learningplan.constitute.GradePresenter;
import com.fennorix.nep.student.business.learningplan.constitute.GradeView;
import com.fennorix.nep.student.business.learningplan.constitute.StepListener;
import com.fennorix.nep.student.business.learningplan.GradeSelectAdapter;
import com.fennorix.nep.student.utils.Logger;

public class PerfectGradeFragment extends
        MVPBaseFragment implements View.OnClickListener, GradeView {
    private View rootView;
    private RecyclerView gradeList;
    private TextView backButton;
    private TextView nextButton;
    private GradeSelectAdapter adapter;
    private StepListener listener;
    private boolean hasNextStep;
    /**
     * hasStep false marks this as the last step, and initView then relabels the next button.
     */
    public static PerfectGradeFragment newInstance(boolean hasStep){
        PerfectGradeFragment fragment = new PerfectGradeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key", hasStep);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected GradePresenter newPresenter(){
        // Passes this fragment as the GradeView, which is how the submit result comes back to
        // onGradeSubmitted.
        return new GradePresenter(getBaseActivity(), this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_select_grade, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        gradeList = (RecyclerView) rootView.findViewById(R.id.rv_grade);
        backButton = (TextView) rootView.findViewById(R.id.tv_back);
        // The button is hidden, so the back case in onClick is reached only if something makes it
        // visible again.
        backButton.setVisibility(View.GONE);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next);
        hasNextStep = getArguments().getBoolean("key", false);
        if(!hasNextStep){
            nextButton.setText("完成");
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
    public void setListener(StepListener listener){
        this.listener = listener;
    }
    @Override
    public void onGradeSubmitted(String grade) {
        // The grade is saved before the listener runs, so any code the listener triggers already
        // sees the new grade in UserSession.
        UserSession.setGrade(grade);
        if (listener!= null){
            listener.onNext(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                if (listener != null){
                    listener.back(this);
                }
                break;
            case R.id.tv_next:
                // adapter is assigned only in setupRecyclerView, so this depends on the grid
                // having been loaded while the page was visible.
                String grade = adapter.getSelectedGrade();
                Logger.logError(grade);
                // A null or empty selection submits nothing and shows a toast instead.
                if(!TextUtils.isEmpty(grade)){
                    ((GradePresenter) presenter).submitGrade(grade);
                }else{
                    ToastUtil.showToast(getBaseActivity(), "请选择真实就读年级");
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadIfVisible();
    }
    private void loadIfVisible(){
        // Both checks are needed: the visibility hint can arrive before the view is created, and
        // the view can exist while the page is still offscreen. Each time both hold, the grid is
        // rebuilt with a fresh adapter.
        if( getUserVisibleHint() && viewReady){
            loadData();
        }
    }
    private void loadData(){
        setupRecyclerView();
    }
    private void setupRecyclerView(){
        gradeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GradeSelectAdapter(getBaseActivity());
        gradeList.setAdapter(adapter);
        // Preselects the grade already stored in UserSession, so coming back to this page shows
        // the earlier choice.
        adapter.selectGrade(UserSession.getGrade());
    }


    /**
     * True from onViewCreated until onDestroyView; it keeps loadIfVisible from touching views that
     * do not exist.
     */
    private boolean viewReady;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if( isVisibleToUser){
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }
}
