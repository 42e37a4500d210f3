/*
 * Shows a paged list of reward records for one reward type chosen by the launching Intent, under a
 * header whose icon, background and total depend on that type. initData reads the extras, binds
 * the views, fills the header, wires pull-to-refresh and the store link, then loads page one.
 * Loading goes through loadData to the RewardDetailPresenter using the shared type and page
 * fields. Results come back to onDataLoaded for a first page and onMoreDataLoaded for later ones.
 */
package com.fennorix.nep.student.business.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardDetailBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;

import java.util.List;

public class RewardDetailList extends MVPBaseActivity implements TaskUpdateView {

    private RefreshListView listView;
    private View emptyView;
    private RewardNumAdapter adapter;
    private String title;
    private TextView totalNumber;
    private int type;
    private int page = 1;
    private List<RewardDetailBean> rewards;
    /**
     * 奖励明细
     */
    private RewardDetailPresenter rewardDetailPresenter;
    private TextView storeView;
    private ImageView rewardIcon;
    private View titleStoreLayout;
    /**
     * Total shown in the header, taken as a string from the Intent extra.
     */
    private String codeNumber;
    private View titleLayout;

    /**
     * 根据类型设置头部显示
     */
    private void updateHeader(){

        // The cast requires rewardIcon's parent to be a LinearLayout. Only types 0 and 1 change
        // the header: the store row is hidden and the total is shown, with null giving an empty
        // string. The icon's left margin is set from a dimension resource and then re-applied
        // through setLayoutParams so the change takes effect. Any other type leaves the header as
        // the layout defines it.
        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams)rewardIcon.getLayoutParams();
        switch (type){
            case 0:
                titleStoreLayout.setVisibility(View.GONE);
                totalNumber.setText(codeNumber==null?"":""+codeNumber);
                rewardIcon.setImageResource(R.drawable.ic_myjifen_icon);
                titleLayout.setBackgroundResource(R.drawable.ic_myjifen_title_bg);
                layoutParams.leftMargin = (int)getResources().getDimension(R.dimen.DIMEN_100PX);
                rewardIcon.setLayoutParams(layoutParams);
                break;
            case 1:
                titleStoreLayout.setVisibility(View.GONE);
                totalNumber.setText(codeNumber==null?"":""+codeNumber);
                rewardIcon.setImageResource(R.drawable.ic_myzhenzhu_icon);
                titleLayout.setBackgroundResource(R.drawable.ic_myzhenzhu_title_bg);
                layoutParams.leftMargin = (int)getResources().getDimension(R.dimen.DIMEN_60PX);
                rewardIcon.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * 加载奖励数据
     */
    private void loadData() {
        // Type and page are sent as strings, so type 1 on page 3 becomes "1" and "3".
        rewardDetailPresenter.loadRewardDetails("" + type, "" + page);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createRewardDetailPresenter();
    }

    @Override
    public void onDataLoaded(Object data) {
        // The header block is shown and hidden together with the list, so an empty or null result
        // leaves only the empty view visible. A non-empty result replaces the adapter's items.
        if (data != null && ((List<Object>) data).size() >0) {

            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems((List<RewardDetailBean>) data);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_taskdetail_list_layout);
    }

    @Override
    public void onMoreDataLoaded(Object data) {
        // A non-empty page is appended, an empty non-null page marks the end of the data, and null
        // changes nothing.
        if (data != null && ((List<Object>) data).size() > 0) {
            adapter.addItems((List<RewardDetailBean>) data);
        } else if (data != null) {
            listView.setNoMoreData();
        }
    }

    @Override
    protected void initData() {
        // The extras are read first because updateHeader and the adapter depend on type and
        // codeNumber. The header views must be found before updateHeader runs.
        title = getIntent().getStringExtra("key");
        type = getIntent().getIntExtra("com.fennorix.nep.student.type", 0);
        codeNumber =  getIntent().getStringExtra("codenumber");
        TopBarHelper.bind((Activity) this).setTitle(title);
        TopBarHelper.bind((Activity) this).setTitleColor(
                getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setBackButtonBackground(
                R.drawable.btn_new_back_black);
        TopBarHelper.bind((Activity) this).setTopBarColor(0xFFFFFFFF);
        emptyView = findViewById(R.id.rl_no_record);
        listView = (RefreshListView) findViewById(R.id.lv_taskdetaillist);
        totalNumber = (TextView) findViewById(R.id.tv_totle_number);

        storeView = (TextView) findViewById(R.id.tv_store);
        titleStoreLayout = findViewById(R.id.layout_title_store);
        rewardIcon =  (ImageView)findViewById(R.id.iv_reward_icon);
        titleLayout =  findViewById(R.id.layout_title);

        // Clicks on the store view reach onClick below.
        storeView.setOnClickListener(this);

        updateHeader();
        listView.setEnabledModes(false, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // Advance to the next page before loading; onRefresh starts again from page 1.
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

        adapter = new RewardNumAdapter(this,rewards,
                R.layout.reward_detaillist_item);

        adapter.setRewardType(type);

        listView.setAdapter(adapter);
        loadData();
    }

    /**
     * The presenter is kept in a field so loadData can reach it.
     */
    protected RewardDetailPresenter createRewardDetailPresenter() {
        rewardDetailPresenter = new RewardDetailPresenter(this);
        return rewardDetailPresenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_store:

                // The store page opens only when the user identity is not "-1". Its URL is the
                // request URL, "?" and the common params with urlCode and userID added, and it is
                // passed to CustomWebviewActivity.
                if(!"-1".equals(UserSession.getUserIdentity())){
                    Intent intent = new Intent(this,CustomWebviewActivity.class);
                    RequestParams params = ApiRequestHelper.buildCommonParams();
                    params.put("urlCode","32101");
                    params.put("userID", UserSession.getUserIdentity());
                    intent.putExtra("",ApiRequestHelper.getRequestUrl("")+"?"+params);
                    startActivity(intent);
                }

                break;
        }
    }
}
