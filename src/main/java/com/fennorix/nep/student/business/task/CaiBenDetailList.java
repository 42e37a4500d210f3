/*
 * Shows a paged list of reward records under three switchable tabs, each tab with a total passed
 * in by the launching Intent. initData reads the extras, binds the views, wires the tab clicks and
 * the pull-to-refresh listener, creates the adapter and starts the first load. Every load goes
 * through loadData to the RewardDetailPresenter with the current type and page. The presenter
 * answers through onDataLoaded for a first page or onMoreDataLoaded for later pages. The fields
 * type and page are shared state: tab clicks set type and reset page to 1, refresh resets page,
 * and load-more increments it.
 */
package com.fennorix.nep.student.business.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardDetailBean;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;

import java.util.List;

public class CaiBenDetailList extends MVPBaseActivity implements TaskUpdateView {

    private RefreshListView listView;
    private View emptyView;
    private CaiBenDetailAdapter adapter;
    private String title;
    private TextView totalNumber;
    /**
     * Reward type sent to the presenter and the adapter; it starts as the Intent extra (default 0)
     * and becomes 3, 4 or 5 when a tab is clicked.
     */
    private int type;
    /**
     * One-based page number; loadData treats 1 as the start of a fresh list.
     */
    private int page = 1;
    private List<RewardDetailBean> rewards;
    /**
     * 奖励明细
     */
    private RewardDetailPresenter rewardDetailPresenter;

    /**
     * Totals for the three tabs, read from Intent extras in initData and shown unchanged in their
     * number views.
     */
    private String nlbValue;
    private String zzmValue;
    private String fllValue;

   private TextView fllNumber,nlbNumber,zzmNumber;
   private TextView nlbTitle,zzmTitle,fllTitle;

    private View zzmLayout;

    private View nlbLayout;

    private View fllLayout;

    private ImageView fllSelected;
    private ImageView zzmSelected;
    private ImageView nlbSelected;
    /**
     * 当前选中的按钮
     */
    private void selectTab(int i){
        // All three indicators are hidden and all three titles greyed first, so at most one tab is
        // highlighted afterwards: 0 marks the nlb tab, 1 the zzm tab, 2 the fll tab, and any other
        // value leaves every tab unhighlighted.
        fllSelected.setVisibility(View.GONE);
        nlbSelected.setVisibility(View.GONE);
        zzmSelected.setVisibility(View.GONE);
        nlbTitle.setTextColor(CaiBenDetailList.this.getResources()
                .getColor(R.color.color_a8a8a8));
        fllTitle.setTextColor(CaiBenDetailList.this.getResources()
                .getColor(R.color.color_a8a8a8));
        zzmTitle.setTextColor(CaiBenDetailList.this.getResources()
                .getColor(R.color.color_a8a8a8));
        switch (i){
            case 0:
                nlbSelected.setVisibility(View.VISIBLE);
                nlbTitle.setTextColor(CaiBenDetailList.this.getResources()
                        .getColor(R.color.text_666666));
                break;
            case 1:
                zzmSelected.setVisibility(View.VISIBLE);
                zzmTitle.setTextColor(CaiBenDetailList.this.getResources()
                        .getColor(R.color.text_666666));
                break;
            case 2:
                fllSelected.setVisibility(View.VISIBLE);
                fllTitle.setTextColor(CaiBenDetailList.this.getResources()
                        .getColor(R.color.text_666666));
                break;
        }
    }

    /**
     * 加载 数据
     */
    private void loadData() {
        // The footer is reset only when starting again from page one, before the request goes out.
        // Type and page are sent as strings, so type 4 on page 2 becomes "4" and "2".
        if (page == 1) {
            listView.resetFooter();
        }
        rewardDetailPresenter.loadRewardDetails("" + type, "" + page);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createRewardDetailPresenter();
    }

    /**
     * A null or empty result hides the list and shows the empty view. Otherwise setItems replaces
     * whatever the adapter held, such as rows from a previously selected tab.
     */
    @Override
    public void onDataLoaded(Object data) {
        if (data != null && ((List<Object>) data).size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems((List<RewardDetailBean>) data);
        } else {
            Logger.logInfo("");
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_caibeidetail_list_layout);
    }

    /**
     * A non-empty page is appended to the adapter, an empty non-null page marks the list as having
     * no more data, and null changes nothing.
     */
    @Override
    public void onMoreDataLoaded(Object data) {
        if (data != null && ((List<Object>) data).size() > 0) {
            adapter.addItems((List<RewardDetailBean>) data);
        } else if (data != null) {
            listView.setNoMoreData();
        }
    }

    /**
     * The views must be found before selectTab(0) and the adapter must be set on the list before
     * loadData runs, since the presenter's callbacks update both.
     */
    @Override
    protected void initData() {
        title = getIntent().getStringExtra("key");
        type = getIntent().getIntExtra("com.fennorix.nep.student.type", 0);

        nlbValue  = getIntent().getStringExtra("caibei_nlb");
        zzmValue  = getIntent().getStringExtra("caibei_zzm");
        fllValue  = getIntent().getStringExtra("caibei_fll");
        fllNumber = (TextView) findViewById(R.id.tv_fll_number);
        nlbNumber = (TextView) findViewById(R.id.tv_nlb_number);
        zzmNumber = (TextView) findViewById(R.id.tv_zzm_number);
        nlbTitle = (TextView)findViewById(R.id.tv_nlb_title);
        zzmTitle = (TextView)findViewById(R.id.tv_zzm_title);
        fllTitle = (TextView)findViewById(R.id.tv_fll_title);


        fllNumber.setText(fllValue);
        nlbNumber.setText(nlbValue);
        zzmNumber.setText(zzmValue);

        TopBarHelper.bind((Activity) this).setTitle(title);
        TopBarHelper.bind((Activity) this).setTitleColor(
                getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setBackButtonBackground(
                R.drawable.btn_new_back_black);
        TopBarHelper.bind((Activity) this).setTopBarColor(0xFFFFFFFF);

        emptyView = findViewById(R.id.rl_no_record);
        listView = (RefreshListView) findViewById(R.id.lv_taskdetaillist);
        totalNumber = (TextView) findViewById(R.id.tv_totle_number);
        /**
         * 年轮币
         */

        nlbLayout = findViewById(R.id.layout_nlb);
        fllLayout = findViewById(R.id.layout_fll);
        zzmLayout = findViewById(R.id.layout_zzm);

        // All three tab layouts send their clicks to onClick on this activity.
        nlbLayout.setOnClickListener(this);
        fllLayout.setOnClickListener(this);
        zzmLayout.setOnClickListener(this);
        fllSelected = (ImageView)findViewById(R.id.iv_fll_selected);
        zzmSelected = (ImageView)findViewById(R.id.iv_zzm_selected);
        nlbSelected = (ImageView)findViewById(R.id.iv_nlb_selected);
        /**
         * 设置默认第一项
         */
        selectTab(0);

        listView.setEnabledModes(false, true);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before loading, so the presenter is asked for the next
                // page; onRefresh below starts again from page 1.
                page++;
                loadData();
                listView.finishRefresh();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
                listView.finishRefresh();

            }
        });
        adapter = new CaiBenDetailAdapter(this, rewards,
                R.layout.caibei_detaillist_item);
        adapter.setRewardType(type);
        listView.setAdapter(adapter);

        loadData();
    }

    /**
     * The presenter is kept in rewardDetailPresenter so loadData can use it, so this must run
     * before any load.
     */
    protected RewardDetailPresenter createRewardDetailPresenter() {
        rewardDetailPresenter = new RewardDetailPresenter(this);
        return rewardDetailPresenter;
    }

    @Override
    public void onClick(View view) {
        // The tv_store case opens CustomWebviewActivity only when the user identity is not "-1".
        // Its URL is the request URL, then "?", then the common params with urlCode and userID
        // added.
        switch (view.getId()) {
            case R.id.tv_store:

                if (!"-1".equals(UserSession.getUserIdentity())) {
                    Intent intent = new Intent(this, CustomWebviewActivity.class);
                    RequestParams params = ApiRequestHelper.buildCommonParams();
                    params.put("urlCode", "32101");
                    params.put("userID", UserSession.getUserIdentity());
                    intent.putExtra("",
                            ApiRequestHelper.getRequestUrl("") + "?" + params);
                    startActivity(intent);
                }

                break;
            // Each tab case highlights its tab, sets type, resets page to 1 and updates the
            // adapter's type before loadData. The first page of the new type is therefore
            // requested and the footer is reset.
            case R.id.layout_nlb:
                selectTab(0);
                type = 3;
                page = 1;
                adapter.setRewardType(type);
                loadData();
                break;
            case R.id.layout_zzm:
                selectTab(1);
                page = 1;
                type = 4;
                adapter.setRewardType(type);
                loadData();
                break;
            case R.id.layout_fll:
                selectTab(2);
                type =5;
                page = 1;
                adapter.setRewardType(type);
                loadData();
                break;
        }
    }
}
