/*
 * Shows a ranked list of check-ins with a header of overall totals and the user's own rank,
 * sortable by check-in count or by likes. initListener asks ClockPresenter2 for page 1 of the list
 * and for the statistics, and the results come back through onClockListLoaded and
 * onClockDetailsLoaded. A pull-up on the refresh layout calls onLoadmore, which raises pageNo and
 * requests the next page until totalPages is passed. Tapping the sort label opens a popup and dims
 * the window. Picking an item in the popup runs switchSort, which resets to page 1 and reloads
 * both the list and the statistics. pageNo, totalPages, sortType and currentSort are shared by all
 * of these steps.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.util.SpannableBuilder;
import com.fennorix.nep.student.bean.ExchangeSuccessBean;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 累计打卡的界面
 */

public class TotalClockActivity extends MVPNewBaseActivity
        implements ClockVideoAdapter.OnVideoItemClickListener, ExchangeCallback, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    /**
     * The list itself never scrolls; more pages arrive only through the load-more callback
     * onLoadmore(), which calls loadClockList with the next pageNo.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * clockTotalText and clockNumText show the overall totals as a label line followed by a value
     * line, and descText shows the user's own count and rank.
     */
    private TextView clockTotalText, clockNumText, descText;
    private EmptyRecycleView contentRecycler;
    /**
     * Registered in initList through setEmptyView, so contentRecycler can switch to it when the
     * adapter has no rows.
     */
    private LinearLayout emptyView;
    /**
     * One-based page counter. It is reset to 1 on each sort switch and in initListener, and
     * onLoadmore() raises it before every load-more request.
     */
    private int pageNo = 1;
    /**
     * Set from each list response and compared with pageNo in onLoadmore(). It stays null until the
     * first list response arrives.
     */
    private Integer totalPages;
    private ClockVideoAdapter clockAdapter;
    /**
     * Holds only the list from the latest page-1 response; rows from later pages are passed
     * straight to the adapter through addData.
     */
    private List<ClockBean.DataBean.ListBean> clockList;
    /**
     * Fixed at "1" and sent only with loadStatistics.
     */
    private String planType = "1";
    /**
     * "0" means sort by check-in count and "1" means sort by likes; load-more requests, statistics
     * requests and the adapter's setData/addData all receive it.
     */
    private String sortType = "0";
    private TextView timeSortText, timeSortItem, hotSortItem;
    private Toolbar toolbar;
    private PopupWindow sortPopup;
    /**
     * Window alpha while the sort popup is open; the popup's dismiss listener puts it back to 1.0.
     */
    private float dimAlpha = 0.8f;

    /**
     * sortTimeValue and sortHotValue are both "0". sortHotValue is not used as a sort id:
     * onClockDetailsLoaded compares it with the user's own check-in count. The likes sort id is
     * sortHotType "1".
     */
    private String sortTimeValue = "0";
    private String sortHotValue = "0";
    private String sortHotType = "1";
    /**
     * Starts as the count sort, so the first statistics text describes check-ins rather than
     * likes.
     */
    private String currentSort = sortTimeValue;

    /**
     * Starts the screen with no extras, so every field keeps its default and the first load uses
     * page 1 with the count sort.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TotalClockActivity.class));
    }

    // 根据排序标识符sortValue切换不同的排序方式和数据源。
    private void switchSort(String sortValue) {
        // Any value other than sortTimeValue selects the likes sort. For example, switchSort("1")
        // sets currentSort and sortType to "1", so the list and statistics requests below both ask
        // for the likes order.
        currentSort = sortValue;
        if (sortTimeValue.equals(sortValue)) {
            // Resetting to page 1 makes onClockListLoaded replace the adapter data instead of
            // appending to the old order's rows.
            pageNo = 1;
            sortType = "0";
            hotSortItem.setTextColor(Color.parseColor("#222222"));
            timeSortItem.setTextColor(Color.parseColor("#35cafb"));
            timeSortText.setText("按打卡次数");
        } else {
            pageNo = 1;
            sortType = "1";
            hotSortItem.setTextColor(Color.parseColor("#35cafb"));
            timeSortItem.setTextColor(Color.parseColor("#222222"));
            timeSortText.setText("按赞数");
        }
        //刷新数据
        ((ClockPresenter2) presenter).loadClockList(pageNo,currentSort);

        //刷新统计数据
        ((ClockPresenter2) presenter).loadStatistics(planType, sortType);

        // Dismissing the popup fires its OnDismissListener, which restores the full window alpha
        // that onClick lowered.
        sortPopup.dismiss();
    }

    // 初始化打卡列表
    private void initList() {
        // The recycler refuses vertical scrolling on its own; new pages arrive only through the
        // refresh layout's load-more pull.
        contentRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contentRecycler.setEmptyView(emptyView);
        clockAdapter = new ClockVideoAdapter(context, "item");
        contentRecycler.setAdapter(clockAdapter);
        clockAdapter.setOnVideoItemClickListener(this);
        contentRecycler.setFocusable(false);
    }

    // 初始化弹出窗口
    private void initPopup() {
        // Inflated with no parent, and the popup wraps to the content's measured size.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_plan_order, null);
        sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeSortItem = (TextView) popupView.findViewById(R.id.tv_time);
        timeSortItem.setText("按打卡次数");
        timeSortItem.setTextColor(Color.parseColor("#35cafb"));
        // Both popup items use the activity as their click listener, so their clicks arrive in
        // onClick as tv_time and tv_hot.
        timeSortItem.setOnClickListener(this);
        hotSortItem = (TextView) popupView.findViewById(R.id.tv_hot);
        hotSortItem.setText("按赞数");
        hotSortItem.setOnClickListener(this);
        // Focusable plus outside-touchable with a background set lets a tap outside the popup or
        // Back close it, and closing it runs onDismiss.
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Undoes the dimAlpha value that onClick applied when the popup was opened.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_clock;
    }

    @Override
    public void onItemClick(int position, ClockBean.DataBean.ListBean bean) {
        // A null row is ignored; otherwise that user's check-in space opens.
        if (null != bean) {
            ClockSpaceActivity.start(context, bean.getUserId());
        }
    }

    @Override
    public void onClockListLoaded(ClockBean result) {
        // Called before the null check so the load-more footer stops even when no result arrives.
        refreshLayout.finishLoadmore();
        if (result != null) {
            List<ClockBean.DataBean.ListBean> list = result.getData().getList();

            // Updated on every response, page 1 included, and onLoadmore reads it to decide
            // whether another page exists.
            totalPages = Integer.valueOf(result.getData().getTotalPages());

            // Page 1, whether from the first load or after a sort switch, replaces the data; any
            // higher page is appended.
            if (pageNo > 1) {
                clockAdapter.addData(list,sortType);
            } else {
                clockList = list;
                clockAdapter.setData(clockList,sortType);
            }
        }
    }

    @Override
    public void onClockDetailsLoaded(ClockDetailsBean clockDetails) {
        if (clockDetails != null) {
            ClockDetailsBean.DataBean dataBean = clockDetails.getData();
            if (dataBean != null) {
                ClockDetailsBean.DataBean.StatisticsDataBean statisticsData = dataBean.getStatisticsData();
                if (null != statisticsData) {
                    clockTotalText.setText(
                            SpannableBuilder
                                    .create("打卡总次数（次）\n", context)
                                    .append(statisticsData.getInTotalClockNumber(), context)
                                    .setProportion(1.5f)
                                    .build()
                    );
                    clockNumText.setText(
                            SpannableBuilder
                                    .create("打卡总人数（人）\n", context)
                                    .append(statisticsData.getInTotalClockCount(), context)
                                    .setProportion(1.5f)
                                    .build()
                    );
                    // An own check-in count of "0" hides the rank line. INVISIBLE keeps its space
                    // in the layout.
                    if (sortHotValue.equals(statisticsData.getMyInTotalClockNumber())) {
                        descText.setVisibility(View.INVISIBLE);
                    } else {
                        descText.setVisibility(View.VISIBLE);
                        String des = "";
                        // The rank line follows the chosen sort. With the count sort, own count
                        // "5" and ranking "3", it reads "我完成了5次打卡,排第3名！"; with the likes sort it
                        // uses the own praise count instead.
                        if (currentSort.equals(sortTimeValue)) {
                            des = "我完成了" + statisticsData.getMyInTotalClockNumber() + "次打卡,排第" + statisticsData.getRanking() + "名！";
                        } else {
                            des = "我收集了" + statisticsData.getMyInTotalpraiseCount() + "赞,排第" + statisticsData.getRanking() + "名！";
                        }
                        descText.setText(des);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // Before the first list response there is no page count, so the footer is stopped and
        // nothing is requested.
        if (totalPages == null) {
            refreshLayout.finishLoadmore();
            return;
        }
        // pageNo is raised before the check. With totalPages 3 and pageNo 3, the next pull makes
        // it 4, and 4 > 3 shows the no-more-data toast without a request. Later pulls keep raising
        // it and keep showing the toast.
        pageNo++;
        Logger.logInfo("当前页==" + pageNo);
        if (pageNo > totalPages) {
            showToastMessage(getResources().getString(R.string.no_more_data));
            refreshLayout.finishLoadmore();
        } else {
            ((ClockPresenter2) presenter).loadClockList(pageNo, sortType);
        }
    }

    // 兑换成功的回调方法
    @Override
    public void onExchangeSuccess(String msg, ExchangeSuccessBean result) {
    }

    /**
     * Builds the presenter that every other method casts back to ClockPresenter2.
     */
    protected ClockPresenter2 handleIntent() {
        return new ClockPresenter2(context);
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    protected void initView() {
        // Finds every view the later setup steps use, so this must run before initList, initPopup
        // and initEvents touch them.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        clockTotalText = (TextView) findViewById(R.id.tv_clock_total);
        clockNumText = (TextView) findViewById(R.id.tv_clock_num);
        contentRecycler = (EmptyRecycleView) findViewById(R.id.erv_content);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        descText = (TextView) findViewById(R.id.tv_des);
        timeSortText = (TextView) findViewById(R.id.tv_time_sort);
        toolbar = (Toolbar) findViewById(R.id.tl_title);
        TextView emptyData = (TextView) findViewById(R.id.empty_data);
        emptyData.setText("暂无打卡记录 快去行动吧");
        // initPopup has to run before any tap on the sort label, because onClick shows sortPopup
        // and switchSort sets colours on its items.
        initList();
        initPopup();

    }

    @Override
    public void initListener() {
        super.initListener();
        // Starts from page 1 so the first response goes through the replace branch of
        // onClockListLoaded.
        pageNo = 1;
        ((ClockPresenter2) presenter).loadClockList(pageNo, sortType);

        //刷新统计数据
        ((ClockPresenter2) presenter).loadStatistics(planType, sortType);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // Pull-to-refresh is turned off and load-more does not start on its own, so onLoadmore
        // runs only when the user pulls up past the end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(this);

        // Opens the sort popup through the tv_time_sort case of onClick.
        timeSortText.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                switchSort(sortTimeValue);
                break;
            case R.id.tv_time_sort:
                // Dims the whole window while the popup is shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = dimAlpha;
                getWindow().setAttributes(lp);
                // The negative x offset moves the popup left of the sort label, and the y offset
                // places it 10 dp below it.
                int xoff = -ScreenUtils.dip2px(context, getResources().getDimension(R.dimen.DIMEN_60PX));
                sortPopup.showAsDropDown(v, xoff, ScreenUtils.dip2px(context, 10.0f));
                break;
            case R.id.tv_hot:
                switchSort(sortHotType);
                break;
        }
    }
}
