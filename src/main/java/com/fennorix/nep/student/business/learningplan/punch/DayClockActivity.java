/*
 * Shows the day's check-in page: the user's own check-in summary with a video-length bar, the
 * day's like, check-in and rank totals, and a paged video list that can be sorted by time or by
 * likes. initListener asks the presenter for page 1 of the list and for the detail; the presenter
 * answers through showDetail, showClockList and showExchangeDialog. pageIndex, totalPages and
 * clockList are shared by loading, paging and sorting, while clickPosition and requestCode link a
 * tap that opens ClockFinishActivity to onActivityResult. There, a like updates either the tapped
 * row in place or, for the user's own check-in, the whole detail. The detail is also reloaded on
 * restart and after a successful prize exchange.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.R;

import com.fennorix.nep.student.util.SpannableBuilder;
import com.fennorix.nep.student.bean.ExchangeSuccessBean;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DayClockActivity extends MVPNewBaseActivity implements LikeDialog.OnLikeDialogListener, ClockVideoAdapter.OnVideoItemClickListener, DayClockView,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    //页码位置
    private int pageIndex;
    //排序类型，以此为请求参数
    private String sortType = "0";
    /**
     * "0" sorts by check-in time and "1" by likes. It is sent with every list and detail request,
     * and switchSort keeps it equal to sortMode.
     */
    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private EmptyRecycleView videoList;
    private LinearLayout noClickLayout;
    private ConstraintLayout clockLayout;
    private TextView tvClock, tvMyClock, tvPraiseNum, tvVideoTime, tvZan, tvClockNum, tvClockRank, tvData, tvTime, tvHot;
    private LinearLayout videoLayout;
    //打卡统计数据实体类
    private ClockDetailsBean.DataBean.StatisticsDataBean statisticsData;
    //奖品配置实体类
    private List<ClockDetailsBean.ExchangeConfigBean> exchangeConfigs;
    //每日打卡汇总信息实体类
    private ClockDetailsBean.DailySummaryBean dailySummary;
    //被赞弹窗
    private LikeDialog likeDialog;
    //打卡视频适配器
    private ClockVideoAdapter videoAdapter;
    //打卡数据详细记录
    private List<ClockBean.DataBean.ListBean> clockList;

    //排序类型
    private TextView tvSort;
    //没打卡布局
    private LinearLayout emptyLayout;

    private PopupWindow sortPopup;

    /**
     * Window alpha applied while the sort popup is open; the dismiss listener sets it back to 1.
     */
    private float dimAlpha = 0.5f;
    //分页数
    private Integer totalPages;

    /**
     * Key for the boolean result extra that onActivityResult reads to learn whether the opened
     * check-in was liked.
     */
    public static String EXTRA_IS_LIKE = "isLike";
    //当前帐号
    private String userId = "0";
    //当前资源id
    private String resourceId = "0";

    //奖品中周周特权id
    private String weekPassResourceId = "610001";
    //排序模式
    private String sortMode = "0";

    /**
     * Sort mode last chosen in the popup. switchSort sends it with the first-page request, and it
     * always holds the same value as sortType.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_clock;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        videoList = (EmptyRecycleView) findViewById(R.id.erv_content);
        noClickLayout = (LinearLayout) findViewById(R.id.ll_noClick);
        clockLayout = (ConstraintLayout) findViewById(R.id.cl_clock);
        tvClock = (TextView) findViewById(R.id.tv_clock);
        tvMyClock = (TextView) findViewById(R.id.tv_myClock);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praiseNum);
        videoLayout = (LinearLayout) findViewById(R.id.ll_video);

        tvZan = (TextView) findViewById(R.id.tv_zan);
        tvClockNum = (TextView) findViewById(R.id.tv_clockNum);
        tvClockRank = (TextView) findViewById(R.id.tv_clockRank);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyView);
        tvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        toolbar = (Toolbar) findViewById(R.id.tl_title);
        ((TextView) findViewById(R.id.empty_data)).setText("暂无打卡记录 快去行动吧");


        // Both helpers use fields bound above, so they must run after the findViewById calls.
        initVideoList();
        initSortPopup();

    }

    ///初始化打卡视频列表
    private void initVideoList() {
        videoList.setEmptyView(emptyLayout);
        // Vertical scrolling is turned off for the list itself, so scrolling and load-more are
        // driven by the surrounding refresh layout.
        videoList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        videoAdapter = new ClockVideoAdapter(context, "video");
        videoList.setAdapter(videoAdapter);
        videoAdapter.setOnVideoItemClickListener(this);
    }

    private void initSortPopup() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_plan_order, null);
        // The popup wraps its content, and its two sort options send clicks to this activity's
        // onClick.
        sortPopup = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvTime = (TextView) popView.findViewById(R.id.tv_time);
        tvTime.setTextColor(Color.parseColor("#35cafb"));
        tvTime.setOnClickListener(this);
        tvHot = (TextView) popView.findViewById(R.id.tv_hot);
        tvHot.setOnClickListener(this);

        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        // A background drawable together with focusable and outside-touchable lets the popup close
        // when the user touches outside it or presses back.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showSortPopup() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = dimAlpha;
        getWindow().setAttributes(lp);
        // The popup is shifted left by dip2px of the DIMEN_60PX value and drops 10dp below the
        // sort label.
        sortPopup.showAsDropDown(tvSort, -ScreenUtils.dip2px(context, getResources().getDimension(R.dimen.DIMEN_60PX)),
                ScreenUtils.dip2px(context, 10.0f));
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initListener() {
        super.initListener();
        // The first page is requested with the current sort, and the detail is loaded alongside;
        // the two callbacks update separate views.
        pageIndex = 1;
        ((DayClockPresenter) presenter).loadClockList(pageIndex, sortType);
        ((DayClockPresenter) presenter).loadClockDetail(userId, sortType);


    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Pull-to-refresh and automatic load-more are off, so new pages load only when the user
        // pulls at the bottom, which calls onLoadmore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(this);

        tvClock.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        tvZan.setOnClickListener(this);
        tvClockRank.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noClickLayout.setOnClickListener(this);

        clockLayout.setOnClickListener(this);

        tvClockNum.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    /**
     * Builds the presenter that every presenter call in this class casts to DayClockPresenter, so
     * an override must return that type.
     */
    protected DayClockPresenter handleIntent() {
        return new DayClockPresenter(context);
    }

    /**
     * 正常数据显示
     *
     * @param detailsBean
     */
    @Override
    public void showDetail(ClockDetailsBean detailsBean) {
        if (detailsBean != null) {
            ClockDetailsBean.DataBean data = detailsBean.getData();
            if (data != null) {
                //打卡统计数据实体类
                statisticsData = data.getStatisticsData();
                if (statisticsData != null) {
                    // A statistics resource id equal to resourceId ("0") means the user has no
                    // check-in today; otherwise the rank, like count and video length are filled
                    // in.
                    if (resourceId.equals(statisticsData.getResourceId())) {
                        //没打卡UI
                        noClickLayout.setVisibility(View.VISIBLE);
                        clockLayout.setVisibility(View.GONE);
                    } else {
                        noClickLayout.setVisibility(View.GONE);
                        clockLayout.setVisibility(View.VISIBLE);

                        String nowClock = "我是第" + statisticsData.getRanking() + "位打卡人";
                        tvMyClock.setText(nowClock);
                        tvPraiseNum.setText(statisticsData.getPraiseCount());
                        String videoTime = statisticsData.getDuration() + "秒";
                        tvVideoTime.setText(videoTime);
                        // The duration string is parsed as a float in seconds to set the width of
                        // the video bar.
                        setVideoBarWidth(videoLayout, Float.valueOf(statisticsData.getDuration()));
                    }

                    if (tvData.getVisibility() == View.GONE) tvData.setVisibility(View.VISIBLE);
                    String nowData = DateUtil.formatDate(System.currentTimeMillis(), "MM月dd日");
                    tvData.setText(nowData);
                    // The exchange configs saved here control whether showLikeDialog opens at all.
                    exchangeConfigs = data.getExchangeConfig();

                    dailySummary = data.getDailySummary();
                    if (dailySummary != null) {
                        // Each total is a two-line label with the number enlarged. An empty value
                        // or a missing summary shows "0".
                        tvZan.setText(SpannableBuilder.create("被赞\n", context)
                                .append(TextUtils.isEmpty(dailySummary.getLikeNumber()) ? "0" : dailySummary.getLikeNumber(), context)
                                .setProportion(3.0f).build());
                        tvClockNum.setText(SpannableBuilder.create("打卡\n", context)
                                .append(TextUtils.isEmpty(dailySummary.getClockNumber())?"0":dailySummary.getClockNumber(), context).setProportion(2.0f).build());
                        tvClockRank.setText(SpannableBuilder.create("打卡排名\n", context)
                                .append(TextUtils.isEmpty(dailySummary.getMyRank())? "0":dailySummary.getMyRank(), context)
                                .setProportion(2.0f).build());
                    } else {
                        tvZan.setText(SpannableBuilder.create("被赞\n", context)
                                .append("0", context)
                                .setProportion(3.0f).build());
                        tvClockNum.setText(SpannableBuilder.create("打卡\n", context)
                                .append("0", context).setProportion(2.0f).build());
                        tvClockRank.setText(SpannableBuilder.create("打卡排名\n", context)
                                .append("0", context).setProportion(2.0f).build());
                    }

                }
            }
        }
    }

    @Override
    public void showClockList(ClockBean clockBean) {
        // Load-more is finished first, so the footer stops even when clockBean is null.
        refreshLayout.finishLoadmore();

        if (clockBean != null) {
            List<ClockBean.DataBean.ListBean> list = clockBean.getData().getList();
            totalPages = Integer.valueOf(clockBean.getData().getTotalPages());
            // Later pages are appended to clockList and the whole list is given back to the
            // adapter. Page 1, after start or a sort change, replaces the list.
            if (pageIndex > 1) {
                clockList.addAll(list);
                videoAdapter.setData(clockList, "video");
            } else {
                clockList = list;
                videoAdapter.setData(clockList, "video");
            }

        }
    }

    /**
     * 改变视频条的宽度
     *
     * @param mCurrentSeconds
     */
    public void setVideoBarWidth(LinearLayout view, float mCurrentSeconds) {
        ConstraintLayout.LayoutParams layoutParams;
        // The bar is 120dp for anything under 10 seconds and grows 1.5dp for each second above
        // that. For example, 30 seconds gives (30-10)*1.5+120 = 150dp, which dip2px turns into
        // pixels.
        if (mCurrentSeconds < 10) {
            int dp = ScreenUtils.dip2px(context, 120);
            layoutParams = new ConstraintLayout.LayoutParams(dp,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
        } else {
            int dp = ScreenUtils.dip2px(context, (mCurrentSeconds - 10) * 1.5f + 120);
            layoutParams = new ConstraintLayout.LayoutParams(dp,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        // The bar is placed below tv_myClock, aligned to its left edge and pinned to the bottom of
        // the parent, with dimension-based margins above and below.
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = R.id.tv_myClock;
        layoutParams.topToBottom = R.id.tv_myClock;

        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.DIMEN_35PX);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.DIMEN_18PX);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 兑换奖品成功，展示dialog
     */
    @Override
    public void showExchangeDialog(final String exchangeResourceId, ExchangeSuccessBean exchangeSuccessBean) {
        //集赞成功请求数据接口
        ((DayClockPresenter) presenter).loadClockDetail(userId, sortType);
        //兑换奖品返回实体类
        ExchangeSuccessBean.DataBean data = exchangeSuccessBean.getData();
        //提示语截取
        if (data != null) {
            // The title holds three parts separated by "#": the first and third are drawn dark,
            // the middle part in the highlight colour, and the content follows on a new grey line.
            String[] title = data.getTitle().split("#");
            //兑换成功弹窗
            ExchangeDialog exchangeDialog = new ExchangeDialog(context) {
                @Override
                public void onConfirm() {
                    // Confirm returns to MainActivity on page 0, with the tab chosen by whether
                    // the prize was the week pass.
                    Intent intent = new Intent(DayClockActivity.this.context, MainActivity.class);
                    intent.putExtra("page", 0);
                    if(!TextUtils.isEmpty(exchangeResourceId)&& DayClockActivity.this.weekPassResourceId.equals(exchangeResourceId))
                        intent.putExtra("pagerTag", "zzTag");
                    else
                        intent.putExtra("pagerTag", "ddTag");
                    DayClockActivity.this.startActivity(intent);
                }
            };
            exchangeDialog.show();
            if(!TextUtils.isEmpty(exchangeResourceId)&&weekPassResourceId.equals(exchangeResourceId))
                exchangeDialog.setIcon(R.drawable.ic_bh_weekpass_dialog);
            else
                exchangeDialog.setIcon(R.drawable.ic_dd_exchange_icon);
            exchangeDialog.setMessage(
                    SpannableBuilder.create(title[0], context).setProportion(1.08f).setColor(getResources().getColor(R.color.color_222222))
                            .append(title[1], context).setProportion(1.08f).setColor(getResources().getColor(R.color.color_fcb314))
                            .append(title[2], context).setProportion(1.08f).setColor(getResources().getColor(R.color.color_222222))
                            .append("\n" + data.getContent(), context).setProportion(1.0f).setColor(getResources().getColor(R.color.color_999999))
                            .build()
            );
            exchangeDialog.setButtonText("我要学习");
        }

    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //按打卡时间排序
            case R.id.tv_time:
                switchSort("0");
                break;
            //按点赞数排序
            case R.id.tv_hot:
                switchSort("1");
                break;
            //弹出兑换集赞
            case R.id.tv_zan:
                showLikeDialog();
                break;
            case R.id.tv_clockNum:
                // Opens the check-in space of the signed-in user, not of a row in the list.
                ClockSpaceActivity.start(context, UserInfo.getUserId());

                break;
            case R.id.tv_clockRank:
                TotalClockActivity.start(context);
                break;
            case R.id.ll_noClick:
                startActivity(new Intent(context, ClockActivity.class));
                break;
            case R.id.tv_clock:
                startActivity(new Intent(this, ClockActivity.class));
                break;
            case R.id.cl_clock:
                if (statisticsData != null) {
                    // -1 marks the user's own check-in, so onActivityResult reloads the detail
                    // instead of changing a list row.
                    clickPosition = -1;
                    ClockFinishActivity.startForResult(context, false, statisticsData.getClockId(),
                            UserInfo.getUserId(), requestCode);
                }
                break;
            case R.id.tv_sort:
                showSortPopup();
                break;
        }
    }

    /**
     * Request code shared by both startForResult calls; onActivityResult handles only results that
     * carry this code.
     */
    private int requestCode = 1;

    /**
     * 切换排序方式
     *
     * @param pattern 0,按打卡时间排序；1，按点赞数排序
     */
    private void switchSort(String pattern) {
        // Both branches restart paging at 1, so showClockList replaces the list rather than
        // appending. Both reload list and detail, then close the popup.
        this.sortMode = pattern;
        if ("0".equals(pattern)) {
            pageIndex = 1;
            sortType = "0";
            tvTime.setTextColor(Color.parseColor("#35cafb"));
            tvHot.setTextColor(Color.parseColor("#222222"));
            tvSort.setText("按打卡时间");
        } else {
            pageIndex = 1;
            sortType = "1";
            tvTime.setTextColor(Color.parseColor("#222222"));
            tvHot.setTextColor(Color.parseColor("#35cafb"));
            tvSort.setText("按赞数");
        }
        //打卡视频列表
        ((DayClockPresenter) presenter).loadClockList(pageIndex, sortMode);
        //打卡数据详细记录
        ((DayClockPresenter) presenter).loadClockDetail(userId, sortType);
        // The popup is closed after the requests are sent; its dismiss listener restores the
        // window alpha.
        sortPopup.dismiss();
    }


    /**
     * 展示被赞数弹窗
     */
    public void showLikeDialog() {
        // Nothing opens until showDetail has stored at least one exchange config. The like total
        // is passed so the dialog can show it.
        if (exchangeConfigs != null && exchangeConfigs.size() != 0) {
            likeDialog = new LikeDialog(context, exchangeConfigs, dailySummary != null ? dailySummary.getLikeNumber() : "0");
            likeDialog.show();
            likeDialog.setOnLikeDialogListener(this);
        }
    }

    /**
     * 兑换集赞的实际请求
     *
     * @param id
     * @param num
     */
    @Override
    public void onLike(String id, String num) {
        // An exchange is requested only when both the prize id and the count are non-empty; the
        // result comes back through showExchangeDialog.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(num)) {
            ((DayClockPresenter) presenter).exchangePrize(id, num);
        }
    }


    /**
     * Row whose detail was last opened, or -1 for the user's own check-in; onActivityResult reads
     * it.
     */
    private int clickPosition = -1;

    /**
     * item项的点击事件监听器
     *
     * @param position
     * @param dataBean
     */
    @Override
    public void onItemClick(int position, ClockBean.DataBean.ListBean dataBean) {

        if (dataBean != null) {
            // The position is kept so the returned like flag can be applied to this row in place.
            this.clickPosition = position;
            ClockFinishActivity.startForResult(context, false, dataBean.getClockId(),
                    dataBean.getUserId(), requestCode);
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // totalPages stays null until the first list response, so a pull before then only stops
        // the footer.
        if (totalPages == null) {
            refreshLayout.finishLoadmore();
            return;
        }
        // With totalPages 2 and pageIndex 2, pageIndex becomes 3, which is more than 2, so a "no
        // more data" toast is shown and no request is sent.
        pageIndex++;
        if (pageIndex > totalPages) {
            showToastMessage(getResources().getString(R.string.no_more_data));
            refreshLayout.finishLoadmore();
        } else
            ((DayClockPresenter) presenter).loadClockList(pageIndex, sortType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Reads the like flag that ClockFinishActivity returns under EXTRA_IS_LIKE.
            boolean isLike = data.getBooleanExtra(DayClockActivity.EXTRA_IS_LIKE, false);
            if (-1 == clickPosition) {
                //重新请求
                if (isLike)
                    ((DayClockPresenter) presenter).loadClockDetail(userId, sortType);
            } else {

                if (isLike) {
                    // The tapped row's praise count is raised by one locally, so "7" becomes "8",
                    // and only that item is redrawn, with no new request.
                    ClockBean.DataBean.ListBean bean = clockList.get(clickPosition);
                    String s = String.valueOf(Integer.valueOf(bean.getPraiseCount()) + 1);
                    bean.setPraiseCount(s);
                    clockList.set(clickPosition, bean);
                    videoAdapter.notifyItemChanged(clickPosition);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The like dialog is closed and dropped when the screen pauses; showLikeDialog builds a
        // new one the next time it is needed.
        if (likeDialog != null && likeDialog.isShowing()) {
            likeDialog.dismiss();
            likeDialog = null;
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the detail when the user comes back to this screen, so the totals reflect
        // anything done on other screens.
        super.onRestart();
        ((DayClockPresenter) presenter).loadClockDetail(userId, sortType);
    }
}
