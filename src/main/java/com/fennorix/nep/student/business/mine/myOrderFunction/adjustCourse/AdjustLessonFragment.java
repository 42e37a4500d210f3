/*
 * Shows the lesson-adjust application list in a pull-to-refresh list. Every request from this tab
 * passes status "10": the first page is asked for when the tab first becomes visible, pull-down
 * asks for page 1 again and pull-up asks for the next page. Results come back through the
 * presenter into appendRecords, which sets the adapter's items, or into showRecords, which adds to
 * them. The inner adapter turns each record's text into a row: it parses millisecond times and
 * minute durations into "yyyy-MM-dd HH:mm" ranges and maps the status code to a label and to the
 * visibility of the refusal reason.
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
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.Date;
import java.util.List;

/**
 *调课
 */
public class AdjustLessonFragment extends BaseFragment implements AdjustCourseListView<AdjustCourseBean> {

    private RefreshListView listView;
    /**
     * Current page: reset to 1 on refresh and on first load, and raised by one before each
     * load-more request is sent.
     */
    private int pageNo;
    private Activity activity;
    /**
     * Only created in setUserVisibleHint, so it is null until the tab has been shown.
     */
    private AdjustCoursePresenter presenter;
    private AdjustLessonAdapter adapter;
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
                // cmd is 100 when asking for page 1 and 101 for later pages, in every call this
                // tab makes.
                presenter.loadLessons(pageNo, 100, "10");
                // finishRefresh is called straight after loadLessons returns, not from a result
                // callback.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNo ++;
                presenter.loadLessons(pageNo, 101, "10");
                listView.finishRefresh();
            }
        });
        // Created with no items; rows appear once appendRecords or showRecords supplies them.
        adapter = new AdjustLessonAdapter(activity, null, R.layout.item_frg_repalce_and_quit_lesson);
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
        // A null or empty page is ignored, so the old rows stay and loaded remains false.
        if (null != list && list.size() > 0){
            adapter.setItems(list);
            loaded = true;
        }
    }

    @Override
    public void finishLoading() {
    listView.finishRefresh();
    }

    @Override
    public void showRecords(List<AdjustCourseBean> list) {
        if (null != list && list.size() > 0){
            adapter.addItems(list);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored for the adapter, the empty view and the presenter, which all take it as their
        // context.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change while loaded is false; if the first page came back
        // empty, each later showing builds a new presenter and asks for page 1 again.
        if (!loaded && isVisibleToUser){
            presenter = new AdjustCoursePresenter(activity,this);
            pageNo = 1;
            presenter.loadLessons(pageNo, 100, "10");
        }
    }
    class AdjustLessonAdapter extends BaseListAdapter<AdjustCourseBean> {

        public AdjustLessonAdapter(Context ctx, List<AdjustCourseBean> items, int itemLayoutResId) {
            super(ctx, items, itemLayoutResId);
        }

        @Override
        public void bindView(int position, ViewHolder holder, AdjustCourseBean item) {
            //1.课程名
            String name = item.getCourseTitle();
            // A null or empty title still gets setText with "", so no earlier text stays in the
            // view.
            if (!TextUtils.isEmpty(name)){
                holder.setText(R.id.tv_course_title, name);
            }else{
                holder.setText(R.id.tv_course_title, "");
            }
            //2.课时信息
            String index = item.getCourseIndex();
            StringBuilder indexSb = new StringBuilder();
            if (!TextUtils.isEmpty(index)){
                // The lesson number is converted to half-width before the suffix is added; a
                // missing number falls back to the prefix string, a half-width "1" and the suffix
                // string.
                index = CommonUtils.toHalfWidth(index);
                indexSb.append(index).append(getResources().getString(R.string.projectes));
                holder.setText(R.id.tv_course_index, indexSb.toString());
            }else{
                indexSb.append(getResources().getString(R.string.no_)).append(CommonUtils.toHalfWidth("1")).append(getResources().getString(R.string._projectes));
                holder.setText(R.id.tv_course_index, indexSb.toString());
            }
            //3.上课的时间
            String timeDate = item.getStartTime();
            String time = item.getDuration();
            //4.调课的时间
            String timeDateAdjust = item.getAdjustStartTime();
            // If startTime, duration or adjustStartTime is null or not a whole number, parseLong
            // throws and everything down to the catch is skipped for this row, including the
            // reason fields.
            try {
                Long timeDateLong = Long.parseLong(timeDate);
                // Duration counts as minutes: "45" becomes 45*60*1000 = 2,700,000 ms, and the end
                // time is the start plus that amount.
                Long timeLong = Long.parseLong(time)*60*1000;

                Long timeDateAdjustLong = Long.parseLong(timeDateAdjust);
                // The adjusted slot reuses the original duration, since the record has no separate
                // length for it.
                Long timeLongAdjust = timeLong;


                Date date = new Date(timeDateLong);
                Date dateEnd = new Date(timeDateLong+timeLong);


                String dateStr = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm");
                // Only the time of the end is kept: splitting "yyyy-MM-dd HH:mm" on the space
                // gives [date, time], so a 09:00 start with "45" reads as the start date and
                // 09:00, then the to string, then 09:45.
                String[] dateEndStr = DateUtils.formatDateWithPattern(dateEnd, "yyyy-MM-dd HH:mm").split(" ");

                if (dateEndStr.length > 1 && null != dateEndStr[1]){
                    dateStr += getResources().getString(R.string.to) + dateEndStr[1];
                    holder.setText(R.id.tv_time, dateStr);
                }

                Date dateAdjust = new Date(timeDateAdjustLong);
                String dateStrAdjust = DateUtils.formatDateWithPattern(dateAdjust, "yyyy-MM-dd HH:mm");

                Date dateAdjustEnd = new Date(timeDateAdjustLong+timeLongAdjust);
                String[] dateAdjustEndStr = DateUtils.formatDateWithPattern(dateAdjustEnd, "yyyy-MM-dd HH:mm").split(" ");
                if (dateAdjustEndStr.length > 1 && null != dateEndStr[1]){
                    holder.setText(R.id.tv_adjust_time, dateStrAdjust+getResources().getString(R.string.to) + dateAdjustEndStr[1]);
                }

                holder.setText(R.id.tv_application_reason, item.getApplicationReason());
                String disagreeReason = item.getDisagreeReason();
                // The visibility set here is overridden further down by the status switch.
                if(!TextUtils.isEmpty(disagreeReason)){
                    holder.setVisibility(R.id.ll_disagree_reason, View.VISIBLE);
                    holder.setText(R.id.tv_disagree_reason, disagreeReason);
                }else{
                    holder.setVisibility(R.id.ll_disagree_reason, View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //申请时间
            String applicationTime = item.getApplicationDate();
            try {
                // A missing or non-numeric application date leaves tv_application_date unset for
                // this row.
                Long applicationTimeLong = Long.parseLong(applicationTime);
                Date applicationDate = new Date(applicationTimeLong);
                String applicationDateStr = DateUtils.formatDateWithPattern(applicationDate, "yyyy-MM-dd HH:mm");
                holder.setText(R.id.tv_application_date, applicationDateStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //  申请状态 (20申请单生成等待处理，21同意，22不同意)
            String status = item.getApplicationStatus();
            // The status decides the final visibility of the refusal layout. Only 22 shows it,
            // even when disagreeReason is empty, and any unknown code shows an empty label.
            if("20".equals(status)){//等待处理
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.wait_for_handle));
                holder.findView(R.id.ll_disagree_reason).setVisibility(View.GONE);
            }else if("21".equals(status)){//同意
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.agreed));
                holder.findView(R.id.ll_disagree_reason).setVisibility(View.GONE);
            }else if("22".equals(status)){//不同意
                holder.setText(R.id.tv_application_status, getResources().getString(R.string.rejected));
                holder.findView(R.id.ll_disagree_reason).setVisibility(View.VISIBLE);
            }else{
                holder.setText(R.id.tv_application_status, "");
                holder.findView(R.id.ll_disagree_reason).setVisibility(View.GONE);
            }
        }
    }

}
