/*
 * Lists a class's unfinished homework courses and starts a practice session for the chosen one.
 * Choosing a class stores its class id and checklist id and asks the presenter for the homework,
 * and the returned course list fills the adapter. refreshData then either starts practice right
 * away from topics already stored locally, or first fetches explanations, which
 * onExplanationLoaded saves before starting practice. A denied-permission callback shows a dialog
 * whose action opens the member center.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.BanHomeWorkBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

public class UnFinishHomeWorkFragment extends MVPWithLazyBaseFragment
        implements ClockSpacePresenter, LearnPlanView {


    private EmptyRecycleView recyclerView;
    private HomeWorkCourseAdapter adapter;
    private LinearLayout emptyView;

    /**
     * classId and checklistId are set together in onClassSelected and read by refreshData,
     * onExplanationLoaded and startPractice; both stay null until a class is chosen.
     */
    private String classId;
    private String checklistId;
    /**
     * Only one permission dialog is kept; showNoPermissionDialog cancels the old one before
     * building a new one.
     */
    private ContentDialog noPermissionDialog;

    @Override
    protected void initView(View view) {
        recyclerView=view.findViewById(R.id.rv_content);
        emptyView=view.findViewById(R.id.emptyView);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.ic_reward_detail_empty);
        TextView empty_daTv = view.findViewById(R.id.empty_data);
        // This text and the image above form the placeholder that initRecyclerView registers as
        // the list's empty view.
        empty_daTv.setText("暂无作业~");
        initRecyclerView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_un_finish_home_work;
    }


    @Override
    public  BasePresenter createPresenter() {
        return lazyLoadIfReady();
    }

    public FinishHomeWorkPresenter lazyLoadIfReady() {
        return  new FinishHomeWorkPresenter(context);
    }

    private void initRecyclerView() {
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new HomeWorkCourseAdapter(context,"unFinish");
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClassSelected(int position, BanCourseDetailsBean.DdclassBean bean) {
        // A null bean is ignored. A user id of "-1" opens the login screen through
        // startActivityForResult with request code 1 and loginFrom 101, which needs context to be
        // an Activity. Otherwise the class is stored and its homework is loaded.
        if (bean!=null){
            if("-1".equals(UserInfo.getUserId())){
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginFrom",101);
                Activity activity= (Activity) context;
                activity.startActivityForResult(intent,1);
            }else {

                // checklistId is taken from the bean's own id. Both values must be set before
                // refreshData or startPractice can go ahead.
                classId = bean.getClassId();
                checklistId = bean.getId();
                ((FinishHomeWorkPresenter) presenter).loadHomeWork(classId);
            }
        }
    }

    @Override
    public void onHomeWorkLoaded(BanHomeWorkBean homeWorkBean) {
            // If the response, its data or its course list is null, the adapter keeps its current
            // items. Otherwise HomeWorkRecorder converts the course list and it replaces them.
            if (homeWorkBean != null){
                BanHomeWorkBean.DataBean dataBean = homeWorkBean.getData();
                if (dataBean != null){
                    List<BanCourseDetailsBean.DdcourseBean> list = dataBean.getDdcourse();
                    if (list != null) {
                        adapter.setData(HomeWorkRecorder.toCourseItems(list));
                    }
                }
            }

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        ((FinishHomeWorkPresenter) presenter).loadUnfinished("0");
    }

    @Override
    public void onExplanationLoaded(CourseExplanationBean bean) {
        if (bean != null){
            CourseExplanationBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                List<CourseExplanationBean.ListBean> list = dataBean.getList();

                // A non-empty explanation list is saved locally under the current checklist and
                // class ids with type "2" before practice starts. A null or empty list only shows
                // a toast.
                if (list != null && list.size() != 0) {
                    HomeWorkRecorder.saveExplanations(
                            list, checklistId, classId,"2");
                    startPractice(classId);
                } else {
                    Toast.makeText(context, "暂无作业", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(String description) {
        showNoPermissionDialog(description);
    }

    private void showNoPermissionDialog(String description) {
        // Cancelling the earlier dialog first keeps two dialogs from stacking when denials repeat.
        if (noPermissionDialog != null) {
            noPermissionDialog.cancel();
            noPermissionDialog = null;
        }
        ContentDialog.Builder builder = new ContentDialog.Builder();
        noPermissionDialog = builder.build(context, R.layout.dd_sign_fail_dialog);
        TextView de = (TextView) noPermissionDialog.getContentView().findViewById(R.id.tv_de);
        TextView title= (TextView) noPermissionDialog.getContentView().findViewById(R.id.tv_fail_title);
        title.setText("没有权限！");
        // Appending "" turns a null description into the text "null" instead of passing null to
        // setText.
        de.setText(description+"");
        // The dialog's cancel action is what opens MemberCenterActivity; this listener does not
        // close the dialog itself.
        noPermissionDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                startActivity(intent);
            }

        });
        noPermissionDialog.show();
    }

    @Override
    public void refreshData() {

        // Returns early only when both ids are empty. If just one is set, the call goes on, and
        // startPractice turns away a missing id.
        if (TextUtils.isEmpty(classId) && TextUtils.isEmpty(checklistId)){
            return;
        }

        // Use locally stored topics when present, otherwise fetch them first
        List<PracticeTopicBean> topics =
                PracticeTopicBean.getTopicsByCheckListIdandSection(checklistId, classId);
        // Topics already stored for this checklist and class skip the network; otherwise
        // onExplanationLoaded starts practice once the fetch returns.
        if (topics != null && topics.size() > 0) {
            startPractice(classId);
        } else {
            ((FinishHomeWorkPresenter) presenter).loadExplanations(classId,checklistId);
        }
    }

    /**
     * Needs both the section id and checklistId. It records the start time in milliseconds as a
     * string and passes the same id as both the sectionId and classId extras. The entry source is
     * set to "4" before the practice screen opens.
     */
    private void startPractice(String sectionId) {
        if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(checklistId)){
            return;
        }
        Intent intent = new Intent(context, PracticeSubjectActivity.class);
        AccountUtils.recordPractice(checklistId,""+System.currentTimeMillis(),null,null,sectionId);
        intent.putExtra("mChecklistId", checklistId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("classId",sectionId);
        UserInfo.setEntrySource("4");
        startActivity(intent);
    }

}
