/*
 * Shows change-teacher application records with status "11", using the same paging as the other
 * tabs: the first page on first visibility, page 1 again on pull-down and the next page on
 * pull-up. appendRecords clears and sets the adapter when a non-empty page arrives, and
 * showRecords adds later pages. Each row hides the lesson-number and adjust-time parts and shows
 * the teacher part. It maps the 30/31/32 status to a label: for 31 the label depends on whether a
 * teacher name is present, and 32 can reveal a refusal reason.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.Date;
import java.util.List;

/**
 * 换老师
 */
public class ReplaceTeacherFragment extends BaseFragment implements AdjustCourseListView<AdjustCourseBean>{

    private RefreshListView listView;
    private int pageNo = 1;
    private ReplaceTeacherAdapter adapter;
    private Activity activity;
    private AdjustCoursePresenter presenter;
    private boolean loaded = false;//用于只调用一次RefreshListView的自动刷新
    private View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String type) {
        rootView = inflater.inflate(R.layout.frg_myorder, null);
        return rootView;
    }

    @Override
    protected void initView() {
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true,true);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int startInx, int visCnt, int totalCnt) {

            }

            @Override
            public void onRefresh() {

                pageNo = 1;
                // Status "11" is sent on every request from this tab; cmd 100 goes with page 1 and
                // 101 with later pages.
                presenter.loadLessons(pageNo, 100, "11");
                // Called as soon as loadLessons returns, without waiting for a result callback.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNo ++;
                presenter.loadLessons(pageNo, 101, "11");
                listView.finishRefresh();
            }
        });
        adapter = new ReplaceTeacherAdapter(activity, null, R.layout.item_frg_repalce_and_quit_lesson);
        listView.setAdapter(adapter);
        //初始化视图（空视图）
        View emptyView = View.inflate(activity, R.layout.common_empty_msg, null);
        ViewGroup.LayoutParams layE = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup)listView.getParent()).addView(emptyView, layE);
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void appendRecords(List<AdjustCourseBean> list) {
        if (null != list && list.size() > 0){
            // loaded is set before the adapter is filled; as in the other tabs, a null or empty
            // list changes nothing.
            loaded = true;
            adapter.clearItems();
            adapter.setItems(list);

        }
    }

    @Override
    public void finishLoading() {
        listView.finishRefresh();
    }

    @Override
    public void showRecords(List<AdjustCourseBean> list) {
        // Later pages go through addItems here, as the adjust and quit tabs do for them.
        if (null != list && list.size() > 0){
            adapter.addItems(list);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!loaded && isVisibleToUser){
            // The presenter is only created here, so refresh and load-more depend on the tab
            // having been shown first.
            presenter = new AdjustCoursePresenter(activity,this);
            pageNo = 1;
            presenter.loadLessons(pageNo, 100, "11");
        }
    }

    class ReplaceTeacherAdapter extends BaseListAdapter<AdjustCourseBean> {



        public ReplaceTeacherAdapter(Context ctx, List<AdjustCourseBean> items, int itemLayoutResId) {
            super(ctx, items, itemLayoutResId);
        }

        @Override
        public void bindView(int position, ViewHolder holder, AdjustCourseBean item) {
            holder.setVisibility(R.id.ll_course_index, View.GONE);
            holder.setVisibility(R.id.ll_adjust_time, View.GONE);
            // ll_cost is not set here, so it keeps the visibility given by the layout.
            holder.setVisibility(R.id.ll_teacher, View.VISIBLE);

            //1.课程名称
            String name = item.getCourseTitle();
            if (!TextUtils.isEmpty(name)){
                holder.setText(R.id.tv_course_title, name);
            }else{
                // An empty title falls back to the no-name string instead of blank text.
                holder.setText(R.id.tv_course_title,getResources().getString(R.string.no_name_project));
            }
            //2.换老师名

            String teacherName = item.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)){
                holder.setText(R.id.tv_teacher_name,"" +teacherName);
            }else{
                holder.setText(R.id.tv_teacher_name, "");
            }
            //3.换老师的原因
            String replaceReason = item.getReplaceReason();
            if (!TextUtils.isEmpty(replaceReason)){
                holder.setText(R.id.tv_application_reason, replaceReason);
            }else{
                holder.setText(R.id.tv_application_reason, "");
            }
            // Hidden by default and only shown again for status 32 with a non-empty refusal
            // reason.
            holder.setVisibility(R.id.ll_disagree_reason, View.GONE);
            //4.申请状态：30待处理、31已处理、32已拒绝
            String replaceStatus = item.getReplaceStatus();
            if ("30".equals(replaceStatus)){
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.wait_for_handle));
            }else if ("31".equals(replaceStatus)){
                // For a processed request, an empty teacher name picks the to-matching label and
                // any name picks the arranged-teacher label.
                if (TextUtils.isEmpty(teacherName)){
                    holder.setText(R.id.tv_application_status, getResources().getString(R.string.to_matching));
                }else{
                    holder.setText(R.id.tv_application_status, getResources().getString(R.string.arranged_teacher));
                }
            }else if("32".equals(replaceStatus)){
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.rejected));
                //5.能显示不同意申请的原因
                String replaceRefuseReason = item.getReplaceRefuseReason();
                // A refused request with no reason keeps the refusal layout hidden from the reset
                // above.
                if (!TextUtils.isEmpty(replaceRefuseReason)){
                    holder.setVisibility(R.id.ll_disagree_reason, View.VISIBLE);
                    holder.setText(R.id.tv_disagree_reason, replaceRefuseReason);
                }
            }else{
                holder.setText(R.id.tv_application_status, "");
            }
            //6.申请时间
            String applicationTime = item.getApplicationDate();
            // A missing or non-numeric application date leaves tv_application_date unset for this
            // row.
            try {
                Long applicationTimeLong = Long.parseLong(applicationTime);
                Date applicationDate = new Date(applicationTimeLong);
                applicationTime = DateUtils.formatDateWithPattern(applicationDate, "yyyy-MM-dd HH:mm");
                holder.setText(R.id.tv_application_date, applicationTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
