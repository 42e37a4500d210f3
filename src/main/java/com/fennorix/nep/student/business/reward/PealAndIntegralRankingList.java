/*
 * Shows a paged reward ranking whose header, tabs and request code depend on an integer type
 * extra, with a time-range filter and links to detail and web screens. initView reads the extras
 * and binds the views, applyTypeHeader picks rankTypeCode, setupRangePopup builds the filter, and
 * loadRankings then sends rankTypeCode, pageIndex and sortCode to RankingPresenter. Results come
 * back through onRankDataLoaded, which replaces the list, or onMoreDataLoaded, which appends to
 * it. The three request fields are shared state: refresh, tab switches and range changes reset
 * pageIndex to 1, while load-more increments it. Views must be bound and rankTypeCode set before
 * the first request.
 */
package com.fennorix.nep.student.business.reward;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.GradeAndSub;
import com.fennorix.nep.student.bean.RewardRankBean;
import com.fennorix.nep.student.business.readaloud.OnItemClickListener;
import com.fennorix.nep.student.business.review.knowledge.GradeFilterAdapter;
import com.fennorix.nep.student.business.task.CaiBenDetailList;
import com.fennorix.nep.student.business.task.ItemClickListener;
import com.fennorix.nep.student.business.task.RankingPresenter;
import com.fennorix.nep.student.business.task.RewardDetailList;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;
import com.fennorix.nep.student.widget.refreshrecyclerview.OnLoadMoreListener;
import com.fennorix.nep.student.widget.refreshrecyclerview.OnRefreshListener;
import com.fennorix.nep.student.widget.refreshrecyclerview.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking screen whose header and ranking code come from the "com.fennorix.nep.student.type" extra:
 * 0 shows points, 1 shows pearls, and 3 shows three tabs with separate values. It also implements
 * the refresh, load-more, range-filter and click callbacks.
 */
public class PealAndIntegralRankingList extends MVPBaseActivity implements OnItemClickListener, ItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    private View titleLayout;
    private TextView totalNumberText;
    private ImageView rewardIcon;
    private View fllLayout;
    private TextView fllNumberText;
    private TextView fllTitleText;
    private ImageView fllSelectedIcon;
    private View zzmLayout;
    private TextView zzmNumberText;
    private TextView zzmTitleText;
    private ImageView zzmSelectedIcon;
    private View nlbLayout;
    private TextView nlbNumberText;
    private TextView nlbTitleText;
    private ImageView nlbSelectedIcon;
    private TopBarHelper titleHelper;
    private String typeKey;
    /**
     * Type extra from the intent, read with a default of 0. It picks the header in applyTypeHeader
     * and the detail screen opened from the top-bar right title.
     */
    private int rewardType;
    private View titleBarLayout;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView rankRecyclerView;
    private RewardRankAdapter rankAdapter;
    private RankingPresenter rankingPresenter;
    /**
     * Total passed in by the caller for types 0 and 1. initView turns a missing or empty extra
     * into "0".
     */
    private String codeNumber;
    private TextView myRankText;
    private TextView titleText;
    private View rangeLayout;
    /**
     * 1-based page sent with each request. Refresh, tab and range changes set it back to 1, and
     * load-more increments it before asking.
     */
    private int pageIndex = 1;
    /**
     * Ranking code sent to the presenter: "0" or "1" for types 0 and 1, and "3", "4" or "5" for
     * the nlb, zzm and fll tabs of type 3. For any other type it stays null when the first request
     * runs.
     */
    private String rankTypeCode;
    /**
     * Range filter code, set from the tapped popup position (0, 1 or 2). It matches the ids given
     * to the gradeList entries.
     */
    private String sortCode = "0";
    private TextView rangeText;
    private ImageView rangeArrowIcon;
    private View lineView;
    private PopupWindow rangePopup;
    /**
     * The three range options shown in the popup. Their order defines which position maps to which
     * sortCode.
     */
    private List<GradeAndSub> gradeList;
    /**
     * Grid columns in the range popup, so all three options sit in one row.
     */
    private int spanCount = 3;
    private View caibenLayout;
    /**
     * Values shown on the three tabs of type 3. They are forwarded to CaiBenDetailList, and
     * initView defaults each to "0" when missing or empty.
     */
    private String nlbValue;
    private String zzmValue;
    private String fllValue;
    /**
     * Clears the selected icon and dims the title of all three tabs, then highlights one and sets
     * the list title. Position 0 is nlb, 1 is zzm and 2 is fll; any other value leaves every tab
     * unselected. It does not change rankTypeCode, so callers must set it themselves.
     */
    private void selectTab(int postion){


        fllSelectedIcon.setVisibility(View.GONE);
        nlbSelectedIcon.setVisibility(View.GONE);
        zzmSelectedIcon.setVisibility(View.GONE);

        nlbTitleText.setTextColor(this.getResources().getColor(R.color.color_a8a8a8));
        fllTitleText.setTextColor(this.getResources().getColor(R.color.color_a8a8a8));
        zzmTitleText.setTextColor(this.getResources().getColor(R.color.color_a8a8a8));


        switch (postion){
            case 0:
                nlbSelectedIcon.setVisibility(View.VISIBLE);
                titleText.setText("能量贝排行榜");
                nlbTitleText.setTextColor(this.getResources().getColor(R.color.text_666666));
                break;
            case 1:
                titleText.setText("珍珠母排行榜");
                zzmSelectedIcon.setVisibility(View.VISIBLE);

                zzmTitleText.setTextColor(this.getResources().getColor(R.color.text_666666));
                break;
            case 2:
                titleText.setText("法力螺排行榜");
                fllSelectedIcon.setVisibility(View.VISIBLE);
                fllTitleText.setTextColor(this.getResources().getColor(R.color.text_666666));
                break;
        }
    }
    /**
     * Configures the header for rewardType and sets rankTypeCode, which the first loadRankings
     * call depends on. Types 0 and 1 show the single total with their own icon, background and
     * icon margin, and hide the tab block. Type 3 hides that header, shows the three tab values
     * and starts on the nlb tab. Any other type leaves the views and rankTypeCode untouched.
     */
    private void applyTypeHeader() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rewardIcon.getLayoutParams();
        switch (rewardType) {
            case 0:
                caibenLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                totalNumberText.setText(codeNumber == null ? "我的积分：" + 0 : "我的积分：" + codeNumber);
                rewardIcon.setImageResource(R.drawable.ic_myjifen_icon);
                titleBarLayout.setBackgroundResource(R.drawable.ic_myjifen_title_bg);
                params.leftMargin = (int) (getResources().getDimension(R.dimen.DIMEN_100PX));
                rewardIcon.setLayoutParams(params);
                rankTypeCode = "0";
                titleText.setText("积分排行榜");
                break;
            case 1:
                caibenLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);

                totalNumberText.setText(codeNumber == null ? "我的珍珠：" + 0 : "我的珍珠：" + codeNumber);
                rewardIcon.setImageResource(R.drawable.ic_myzhenzhu_icon);
                titleBarLayout.setBackgroundResource(R.drawable.ic_myzhenzhu_title_bg);
                params.leftMargin = (int) (getResources().getDimension(R.dimen.DIMEN_60PX));
                rewardIcon.setLayoutParams(params);
                rankTypeCode = "1";
                titleText.setText("珍珠排行榜");
                break;

            case 3:
                caibenLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                nlbNumberText.setText(nlbValue);
                fllNumberText.setText(fllValue);
                zzmNumberText.setText(zzmValue);
                titleText.setText("能量贝排行榜");
                rankTypeCode = "3";
                selectTab(0);
                break;
        }
    }

    /**
     * Sends the current code, page and range to the presenter. The page is converted to a string,
     * so pageIndex 2 goes out as "2".
     */
    private void loadRankings() {
        rankingPresenter.loadRankList(rankTypeCode, pageIndex + "", sortCode);
    }

    /**
     * 初始化筛选
     */
    private void setupRangePopup() {
        // Option ids "0", "1" and "2" match the sortCode values set in onItemClick.
        gradeList = new ArrayList<>();
        gradeList.add(new GradeAndSub("0", "全部"));
        gradeList.add(new GradeAndSub("1", "本月"));
        gradeList.add(new GradeAndSub("2", "本周"));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_knowledge_screen, null);
        rangePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rangePopup.setFocusable(true);
        rangePopup.setOutsideTouchable(false);
        // The colour has zero alpha, so the popup background is fully transparent.
        ColorDrawable drawable = new ColorDrawable(0xffffff);
        rangePopup.setBackgroundDrawable(drawable);
        view.findViewById(R.id.view_pop_dismiss).setOnClickListener(this);
        RecyclerView gradeRecylerView = (RecyclerView) view.findViewById(R.id.rv_grade);
        // Vertical scrolling is disabled, so the three-option grid lays out at full size inside
        // the popup.
        GridLayoutManager manager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gradeRecylerView.setLayoutManager(manager);
        GradeFilterAdapter gradeAdapter = new GradeFilterAdapter(context);
        gradeRecylerView.setAdapter(gradeAdapter);
        gradeAdapter.setData(gradeList);
        // Position 0 starts selected, matching the label that showDefaultRange writes.
        gradeAdapter.setSelectedPosition(0);
        // Taps on options reach this activity's onItemClick.
        gradeAdapter.setOnItemClickListener(this);
        TextView resetText = (TextView) view.findViewById(R.id.tv_reset);
        TextView enterText = (TextView) view.findViewById(R.id.tv_enter);
        // Only the option grid stays visible. The reset/confirm row, the labels and both buttons
        // are hidden, so a tap on an option applies the filter at once.
        view.findViewById(R.id.layout_reset).setVisibility(View.GONE);
        TextView subjectName = (TextView) view.findViewById(R.id.tv_screen_subject);
        TextView gradeName = (TextView) view.findViewById(R.id.tv_screen_grade);
        gradeName.setVisibility(View.GONE);
        subjectName.setVisibility(View.GONE);
        resetText.setVisibility(View.GONE);
        enterText.setVisibility(View.GONE);
        showDefaultRange();
        // Resets the arrow whenever the popup closes by any route, including the dismiss view and
        // focus loss.
        rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rangeArrowIcon.setImageResource(R.drawable.ic_rankdonw_icon);
            }
        });
    }

    /**
     * 展示初始数据
     */
    private void showDefaultRange() {
        // Shows the first option's name, the range that sortCode "0" requests by default.
        rangeText.setText(gradeList.get(0).getName());
    }

    /**
     * 显示筛选弹窗
     */
    private void showRangePopup() {
        // Android 7.0 上按分割线的屏幕坐标在其下方显示弹窗
        rangeArrowIcon.setImageResource(R.drawable.ic_rankup_icon);
        // The y offset is the line's top on screen plus its height. For example, a line at y 400
        // that is 2 px tall places the popup's top at 402.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = {0, 0};
            lineView.getLocationOnScreen(location);
            int start = location[1];
            rangePopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, start + lineView.getHeight());
        } else {
            rangePopup.showAsDropDown(lineView, 0, 0);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same instance it stores in rankingPresenter, so loadRankings talks to the
        // presenter the base class holds.
        return createRankingPresenter();
    }

    public void initLayout() {
        // If the layout cannot be inflated, the error is only logged, and the later findViewById
        // calls in initView then fail inside that method's own catch.
        try {
            setContentView(R.layout.activity_reward_raking_list_layout);
        } catch (Exception e) {
            Logger.logInfo("数据异常==" + e.toString());
        }
    }

    @Override
    public void initView() {
        initLayout();
        // All setup sits in one try block. An exception at any step logs and skips the rest,
        // including the first data request.
        try {
            typeKey = getIntent().getStringExtra("key");
            rewardType = getIntent().getIntExtra("com.fennorix.nep.student.type", 0);
            // The codenumber extra is read twice; a missing value becomes "0", and the isEmpty
            // check below covers an empty string.
            codeNumber = getIntent().getStringExtra("codenumber") == null ? "0" : getIntent().getStringExtra("codenumber");
            if(TextUtils.isEmpty(codeNumber)){
                codeNumber = "0";
            }

            lineView = findViewById(R.id.view_line);
            titleLayout = findViewById(R.id.layout_title);
            caibenLayout = findViewById(R.id.layout_caiben);
            // Each tab value gets the same rule: a missing or empty extra becomes "0".
            nlbValue = getIntent().getStringExtra("caibei_nlb")==null?"0":getIntent().getStringExtra("caibei_nlb");
            zzmValue = getIntent().getStringExtra("caibei_zzm")==null?"0":getIntent().getStringExtra("caibei_zzm");
            fllValue = getIntent().getStringExtra("caibei_fll")==null?"0":getIntent().getStringExtra("caibei_fll");

            if(TextUtils.isEmpty(nlbValue)){
                nlbValue = "0";
            }
            if(TextUtils.isEmpty(zzmValue)){
                zzmValue = "0";
            }
            if(TextUtils.isEmpty(fllValue)){
                fllValue = "0";
            }

            fllNumberText = (TextView) findViewById(R.id.tv_fll_number);
            nlbNumberText = (TextView) findViewById(R.id.tv_nlb_number);
            zzmNumberText = (TextView) findViewById(R.id.tv_zzm_number);
            nlbTitleText = (TextView) findViewById(R.id.tv_nlb_title);
            zzmTitleText = (TextView) findViewById(R.id.tv_zzm_title);
            fllTitleText = (TextView) findViewById(R.id.tv_fll_title);

            titleHelper = TopBarHelper.bind(this);
            titleHelper.setTitle(typeKey);
            titleHelper.setRightTitleText(R.string.ranking_detail);
            // The top-bar right title, with id tv_title_right, routes to onClick and opens the
            // detail screen for the current type.
            titleHelper.setRightTitleClickListener(this);
            titleHelper.setRightTitleColor(getResources().getColor(R.color.color_222222));

            nlbLayout = findViewById(R.id.layout_nlb);
            fllLayout = findViewById(R.id.layout_fll);
            zzmLayout = findViewById(R.id.layout_zzm);
            nlbLayout.setOnClickListener(this);
            fllLayout.setOnClickListener(this);
            zzmLayout.setOnClickListener(this);

            fllSelectedIcon = (ImageView) findViewById(R.id.iv_fll_selected);
            zzmSelectedIcon = (ImageView) findViewById(R.id.iv_zzm_selected);
            nlbSelectedIcon = (ImageView) findViewById(R.id.iv_nlb_selected);

            totalNumberText = (TextView) findViewById(R.id.tv_totle_number);
            rewardIcon = (ImageView) findViewById(R.id.iv_reward_icon);
            // Looked up with the same id as titleLayout, so both fields refer to the same view.
            titleBarLayout = findViewById(R.id.layout_title);
            myRankText = (TextView) findViewById(R.id.tv_ranking_row);
            titleText = (TextView) findViewById(R.id.tv_ranking_title);
            rangeLayout = findViewById(R.id.layout_range);
            rangeLayout.setOnClickListener(this);
            rangeText = (TextView) findViewById(R.id.tv_rank_range);
            rangeArrowIcon = (ImageView) findViewById(R.id.iv_rank);
            // Runs after every header view is bound, since it touches them and sets rankTypeCode
            // for the request below.
            applyTypeHeader();
            rankAdapter = new RewardRankAdapter();
            swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
            rankRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rankRecyclerView.setLayoutManager(manager);
            rankRecyclerView.setAdapter(rankAdapter);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setOnLoadMoreListener(this);
            // Adds a load-more trigger besides the pull gesture of SwipeToLoadLayout: the list has
            // come to rest and cannot move further down.
            rankRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //如果停止滚动并且已经滑动到底部了
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeLayout.setLoadingMore(true);//触发加载更多的回调
                    }
                }
            });

            // Must come before any range tap, because onClick and onItemClick use rangePopup and
            // gradeList without null checks.
            setupRangePopup();
            loadRankings();
        } catch (Exception e) {
            Logger.logInfo(e.toString() + "");
        }
    }

    @Override
    protected void initData() {
    }

    protected RankingPresenter createRankingPresenter() {
        rankingPresenter = new RankingPresenter(this);
        return rankingPresenter;
    }

    @Override
    public void onRankDataLoaded(Object data) {
        // The refresh spinner stops first, so it also stops when the presenter reports null.
        swipeLayout.setRefreshing(false);
        if (data != null) {
            RewardRankBean bean = (RewardRankBean) data;
            // Replaces the adapter's list with the page that came back.
            rankAdapter.setData(bean.getData().getList());
            // A rank of "0" clears the line. Otherwise the rank is shown in colour, for example
            // "12" becomes 我排第12名 with 12 in #fcb314.
            if (!"0".equals(bean.getData().getMyRank())) {
                String content = "我排第<font color=\"#fcb314\">" + bean.getData().getMyRank() + "</font>名";
                myRankText.setText(Html.fromHtml(content));
            } else {
                myRankText.setText("");
            }
        }
    }

    @Override
    public void onMoreDataLoaded(Object data) {
        // The load-more indicator is cleared before the null check, as in onRankDataLoaded.
        swipeLayout.setLoadingMore(false);
        if (data != null) {
            RewardRankBean bean = (RewardRankBean) data;
            // Appends to the rows already shown instead of replacing them.
            rankAdapter.addData(bean.getData().getList());
        }
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; the current tab code and sortCode are kept, so refresh reloads
        // the same view from page 1.
        pageIndex = 1;
        loadRankings();
    }

    @Override
    public void onLoadMore() {
        // Increments first, so the request asks for the next page. From page 1, the first
        // load-more requests page 2.
        pageIndex++;
        loadRankings();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        // Called by GradeFilterAdapter in the popup. The position indexes gradeList, so it must be
        // 0 to 2.
        rangeText.setText(gradeList.get(position).getName());
        rangePopup.dismiss();
        rangeArrowIcon.setImageResource(R.drawable.ic_rankdonw_icon);
        // A new range restarts from the first page so that rows from different ranges are never
        // mixed.
        pageIndex = 1;
        // Positions outside 0 to 2 leave sortCode unchanged but still reload.
        switch (position) {
            case 0:
                sortCode = "0";
                break;
            case 1:
                sortCode = "1";
                break;
            case 2:
                sortCode = "2";
                break;
        }
        loadRankings();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Types 0 and 1 open RewardDetailList with the same extras this screen received. Type
            // 3 opens CaiBenDetailList with all three values: type 3 while the nlb tab is active,
            // 4 while the zzm tab is, otherwise 5. No other type opens anything.
            case R.id.tv_title_right:
                Intent intent = new Intent(context, RewardDetailList.class);
                if (rewardType == 0) {
                    intent.putExtra("key", "积分明细");
                    intent.putExtra("com.fennorix.nep.student.type", 0);
                    intent.putExtra("codenumber", codeNumber);
                    startActivity(intent);
                } else if (rewardType == 1) {
                    intent.putExtra("key", "珍珠明细");
                    intent.putExtra("com.fennorix.nep.student.type", 1);
                    intent.putExtra("codenumber", codeNumber);
                    startActivity(intent);
                }else if(rewardType == 3){
                    Intent intent1 = new Intent(context, CaiBenDetailList.class);
                    intent1.putExtra("key","彩贝明细");
                    intent1.putExtra("caibei_nlb",nlbValue);
                    intent1.putExtra("caibei_zzm",zzmValue);
                    intent1.putExtra("caibei_fll",fllValue);
                    if("3".equals(rankTypeCode)){
                        intent1.putExtra("com.fennorix.nep.student.type",3);
                    }
                    else if("4".equals(rankTypeCode)){
                        intent1.putExtra("com.fennorix.nep.student.type",4);
                    }
                    else{
                        intent1.putExtra("com.fennorix.nep.student.type",5);
                    }
                    startActivity(intent1);

                }
                break;

            // Each tab sets its code, resets the page and reloads. Tapping the tab that is already
            // active also reloads from page 1.
            case R.id.layout_nlb:
                selectTab(0);
                pageIndex = 1;
                rankTypeCode = "3";
                loadRankings();
                break;
            case R.id.layout_zzm:
                selectTab(1);
                pageIndex = 1;
                rankTypeCode = "4";
                loadRankings();
                break;
            case R.id.layout_fll:
                selectTab(2);
                pageIndex = 1;
                rankTypeCode = "5";
                loadRankings();
                break;

            case R.id.tv_store:
                // Runs only when UserInfo's id is not "-1".
                if (!"-1".equals(UserInfo.getUserId())) {
                    Intent webIntent = new Intent(this, CustomWebviewActivity.class);
                    RequestParams params = ApiRequestHelper.buildCommonParams();
                    params.put("urlCode", "32101");
                    params.put("userID", UserInfo.getUserId());
                    // The params are added after "?" as the query string of the URL that ApiRequestHelper
                    // returns for "528034".
                    webIntent.putExtra("webviewurl", ApiRequestHelper.getRequestUrl("528034") + "?" + params);
                    startActivity(webIntent);
                }
                break;
            case R.id.layout_range:
                // Acts as a toggle: a second tap closes the popup and resets the arrow.
                if (rangePopup.isShowing()) {
                    rangePopup.dismiss();
                    rangeArrowIcon.setImageResource(R.drawable.ic_rankdonw_icon);
                } else {
                    showRangePopup();
                }
                break;
            // The dismiss area inside the popup layout closes it, and the OnDismissListener then
            // resets the arrow.
            case R.id.view_pop_dismiss:
                if (rangePopup.isShowing()) {
                    rangePopup.dismiss();
                }
                break;
        }
    }
}
