/*
 * Lists every medal of one type in a grid under a collapsing header. start passes the type and
 * display name as extras, initData reads them, and initListener picks the header background and
 * asks the presenter for the list only when the type is non-empty. onDataLoaded fills the grid and
 * writes an obtained/total count and the title. A tap on a medal opens the detail screen, and the
 * app bar listener swaps the back icon and the short title as the header collapses or expands.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallMoreBean;
import com.fennorix.nep.student.business.directseed.bandetails.AppBarStateChangeListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 荣耀墙更多页面
 * 
 */
public class HonorWallMoreActivity extends MVPNewBaseActivity implements HonorWallMoreAdapter.HonorWallMoreAdapterListener, HonorWallMoreView {
    /**
     * Extra keys shared by start and initData.
     */
    private static String EXTRA_MEDAL_TYPE = "medalType";
    private static String EXTRA_MEDAL_NAME = "medalName";

    private RecyclerView recyclerView;
    private HonorWallMoreAdapter adapter;
    private ImageView topBgView;
    private TextView titleView;
    private TextView countView;
    private TextView collapsedTitle;
    private AppBarLayout appBar;
    private Toolbar toolbar;

    private String medalType;
    private String medalName;

    public static void start(Context context, String medicalType, String medicalName){
        Intent intent = new Intent(context, HonorWallMoreActivity.class);
        intent.putExtra(EXTRA_MEDAL_TYPE, medicalType);
        intent.putExtra(EXTRA_MEDAL_NAME, medicalName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_wall_more;
    }

    private void initRecyclerView(){
        // Three medals per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new HonorWallMoreAdapter(context);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMedalClick(int position, String medalCode) {
        //单个详情页
        HonorWallDetailsActivity.start(context, medalCode);
    }

    @Override
    public void onDataLoaded(HonorWallMoreBean data) {
        // Null data or an empty list returns before the count and title are set, so those views
        // keep their layout defaults.
        HonorWallMoreBean.DataBean dataBean = data.getData();
        if (dataBean == null) return;
        List list = dataBean.getMedalList();
        if (list == null || list.size() == 0) return;
        adapter.setData(list);

        String countText;
        // Pads numbers to at least two digits: 3 becomes "03", 12 stays "12" and 120 stays "120".
        DecimalFormat df = new DecimalFormat("00");

        // A count of "0" is written as "0", not "00"; any other count is parsed as an integer
        // first. With count "3" and 12 medals the text is "03/12"; with count "0" and 8 medals it
        // is "0/08".
        if ("0".equals(dataBean.getCount())) {
            countText = "0";
        } else {
            countText = df.format(Integer.parseInt(dataBean.getCount()));
        }
        // The total is the size of the loaded list, not a separate value from the response.
        countText += "/" + df.format(list.size());
        countView.setText(countText);

        // Both the expanded and collapsed titles take the name from the intent, and only once data
        // has loaded.
        if (!TextUtils.isEmpty(medalName)) {
            collapsedTitle.setText(medalName);
            titleView.setText(medalName);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        initRecyclerView();

        appBar = (AppBarLayout) findViewById(R.id.abl_top);
        toolbar = (Toolbar) findViewById(R.id.tl_title);
        collapsedTitle = (TextView) findViewById(R.id.tv_titleTag);
        countView = (TextView) findViewById(R.id.tv_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        topBgView = (ImageView) findViewById(R.id.iv_topBg);

    }

    @Override
    public void initData() {
        super.initData();
        medalType = getIntent().getStringExtra(EXTRA_MEDAL_TYPE);
        medalName = getIntent().getStringExtra(EXTRA_MEDAL_NAME);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Type "0" gets the blue header, "1" the orange one, and any other value, null included,
        // the green one.
        if ("0".equals(medalType)) {
            topBgView.setImageResource(R.drawable.ic_honor_wall_more_top_plan_blue_bg);
        } else if ("1".equals(medalType)) {
            topBgView.setImageResource(R.drawable.ic_honor_wall_more_top_plan_orange_bg);
        } else {
            topBgView.setImageResource(R.drawable.ic_honor_wall_more_top_plan_green_bg);
        }

        //该类型的勋章列表数据
        if (!TextUtils.isEmpty(medalType)) {
            ((HonorWallMorePresenter) presenter).loadMedalList(medalType);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();

        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // Expanded shows the white back arrow over the header image and hides the short
                // title; collapsed switches to the normal back icon and shows the title. Any other
                // state leaves the toolbar unchanged.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setNavigationIcon(R.drawable.ic_back_white_arr);
                    collapsedTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setNavigationIcon(R.drawable.btn_new_back_normal);
                    collapsedTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected HonorWallMorePresenter handleIntent(){
        return new HonorWallMorePresenter(context);
    }

    /**
     * Left empty because nothing on this screen registers the activity as a click listener; grid
     * taps arrive through onMedalClick instead.
     */
    @Override
    public void onClick(View view) {
    }
}
