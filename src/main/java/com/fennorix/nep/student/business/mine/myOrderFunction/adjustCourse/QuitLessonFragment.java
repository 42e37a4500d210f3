/*
 * Shows quit-course application records with the same page flow as the adjust tab, but with status
 * "12": the first page loads on first visibility, pull-down asks for page 1 again and pull-up asks
 * for the next page. appendRecords clears the adapter and sets the new page, while showRecords
 * adds a page to the end. The inner adapter reuses the shared row layout. It hides the
 * lesson-number and adjust-time parts and shows the teacher and cost parts. It turns minutes into
 * an hour count, money in hundredths into a two-decimal amount, and the 1/2/3 status into a label
 * and an optional refusal reason.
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
 * 退课
 */
public class QuitLessonFragment extends BaseFragment implements AdjustCourseListView<AdjustCourseBean> {

    private RefreshListView listView;
    private int pageNo = 1;
    private Activity activity;
    private QuitLessonAdapter adapter;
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

        // The second flag is false here while the other two tabs pass true; the listener below
        // still defines onLoadMore.
        listView.setEnabledModes(true,false);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int startInx, int visCnt, int totalCnt) {
            }

            @Override
            public void onRefresh() {

                pageNo = 1;
                // Status "12" is sent on every request from this tab; cmd 100 goes with page 1 and
                // 101 with later pages.
                presenter.loadLessons(pageNo, 100, "12");
                // Called as soon as loadLessons returns, not when results arrive.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNo ++;
                presenter.loadLessons(pageNo, 101, "12");
                listView.finishRefresh();
            }
        });
        adapter = new QuitLessonAdapter(activity, null, R.layout.item_frg_repalce_and_quit_lesson);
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
            // Items are cleared before the new list is set, so a refresh replaces the rows rather
            // than adding to them; a null or empty list leaves the old rows and loaded unchanged.
            adapter.clearItems();
            adapter.setItems(list);
            loaded = true;
        }
    }

    /**
     * 结束分页加载
     */
    @Override
    public void finishLoading() {
        listView.finishRefresh();
    }

    /**
     * 上拉分页加载中
     */
    @Override
    public void showRecords(List<AdjustCourseBean> list) {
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
            // The presenter only exists once this has run, so the refresh callbacks above depend
            // on the tab having been shown first.
            presenter = new AdjustCoursePresenter(activity,this);
            pageNo = 1;
            presenter.loadLessons(pageNo, 100, "12");
        }
    }

    /**
     * 退课专用adapter
     */
    class QuitLessonAdapter extends BaseListAdapter<AdjustCourseBean> {

        public QuitLessonAdapter(Context ctx, List<AdjustCourseBean> items, int itemLayoutResId) {
            super(ctx, items, itemLayoutResId);
        }

        @Override
        public void bindView(int position, ViewHolder holder, AdjustCourseBean item) {

            // Each optional part has its visibility set on every bind, so a row always matches its
            // own record and not one bound before.
            holder.setVisibility(R.id.ll_course_index, View.GONE);
            holder.setVisibility(R.id.ll_adjust_time, View.GONE);
            holder.setVisibility(R.id.ll_teacher, View.VISIBLE);
            holder.setVisibility(R.id.ll_cost, View.VISIBLE);

            //1.课程名称
            String name = item.getCourseTitle();
            if (!TextUtils.isEmpty(name)){
                holder.setText(R.id.tv_course_title, name);
            }else{
                holder.setText(R.id.tv_course_title, "");
            }

            //2.教师姓名
            String teacherName = item.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)){
                holder.setText(R.id.tv_teacher_name, teacherName);
            }else{
                holder.setText(R.id.tv_teacher_name, "");
            }

            //3.退课时长
            String backMinutes = item.getBackMinutes();
            if (!TextUtils.isEmpty(backMinutes)){
                // Falls back to 0 if the text is not a number, and the row then shows "0" with the
                // unit.
                float back = 0f;
                try {
                    back = Float.parseFloat(backMinutes);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.setVisibility(R.id.tv_back_time, View.VISIBLE);
                // Minutes are divided by 60 and rounded half up to a whole number: "90" gives 1.5
                // and prints "2", and "30" gives 0.5 and prints "1".
                holder.setText(R.id.tv_back_time, String.format("%.0f",(back/60))+ getResources().getString(R.string.time));
            }else{
                holder.setVisibility(R.id.tv_back_time, View.GONE);
            }

            // Hidden by default and only shown again for status 3 with a non-empty refuseReason.
            holder.setVisibility(R.id.ll_disagree_reason, View.GONE);
            //4. 申请状态 1	申请已提交/等待处理 2	退课完成 3退课拒绝
            String applicationStatus = item.getStatusCode();
            if ("1".equals(applicationStatus)){
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.wait_for_handle));
            }else if("2".equals(applicationStatus)) {
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.withdraw));
            }else if("3".equals(applicationStatus)) {
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.rejected));
                String disagreeReason = item.getRefuseReason();
                if (!TextUtils.isEmpty(disagreeReason)){
                    holder.setVisibility(R.id.ll_disagree_reason, View.VISIBLE);
                    holder.setText(R.id.tv_disagree_reason, disagreeReason);
                }
            }else{
                holder.setText(R.id.tv_application_status, "");
            }

            //5.退回费用   金额的单位：分
            String backMoney = "";
            // Only a finished quit (2) shows the actual refund; every other status, unknown ones
            // included, shows the expected refund with its own prompt.
            if ("2".equals(applicationStatus)){//2	退课完成
                backMoney = item.getActualWithdrawMoney();
                holder.setText(R.id.tv_back_money_prompt, getResources().getString(R.string.actual_withdraw));
            }else {//其他状态显示应退费用
                backMoney = item.getShouldWithdrawMoney();
                holder.setText(R.id.tv_back_money_prompt, getResources().getString(R.string.should_withdraw));
            }

            if (!TextUtils.isEmpty(backMoney)){
                Double back = 0.0;
                try {
                    back = Double.parseDouble(backMoney);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.setVisibility(R.id.tv_back_money, View.VISIBLE);
                // The amount is divided by 100 and printed with two decimals: "1250" shows as
                // 12.50 plus the currency string, and text that is not a number shows 0.00.
                holder.setText(R.id.tv_back_money, String.format("%.2f",(back/100))+ getResources().getString(R.string.rmb));
            }else{
                holder.setVisibility(R.id.tv_back_money, View.GONE);
            }

            //6.退课申请时间
            String backDate = item.getApplicationDate();
            try {
                // A missing or non-numeric application date leaves tv_application_date unset for
                // this row.
                Long backTimeLong = Long.parseLong(backDate);
                Date applicationDate = new Date(backTimeLong);
                backDate = DateUtils.formatDateWithPattern(applicationDate, "yyyy-MM-dd HH:mm");
                holder.setText(R.id.tv_application_date, backDate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            //7.退课理由
            String reason = item.getQuitReason();
            // An empty reason is written as "" so that no earlier text remains.
            if (!TextUtils.isEmpty(reason)){
                holder.setText(R.id.tv_application_reason, reason);
            }else{
                holder.setText(R.id.tv_application_reason, "");
            }
        }
    }
}
