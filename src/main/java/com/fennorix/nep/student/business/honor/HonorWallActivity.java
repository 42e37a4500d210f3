/*
 * Shows the honor wall as a vertical list and routes taps to the other honor screens. initView
 * wires the adapter, initListener asks the presenter to load, and the presenter hands the result
 * back through onDataLoaded. A tap on a medal opens the detail screen with its code. A tap on a
 * group's more entry opens the per-type screen, and the my-honor label opens MyHonorActivity.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallBean;

import java.util.List;

/**
 * 荣耀墙页面
 */

public class HonorWallActivity extends MVPNewBaseActivity implements HonorWallAdapter.HonorWallAdapterListener, HonorWallView {

    private RecyclerView recyclerView;
    private HonorWallAdapter adapter;
    private TextView myHonorText;
    private Toolbar toolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, HonorWallActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_wall;
    }

    private void initRecyclerView(){
        // The adapter reports taps back through this activity as its listener, which is how
        // onHonorClick and onMoreClick get called.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HonorWallAdapter(context);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHonorClick(int position, String medalCode) {
        //单个详情页
        HonorWallDetailsActivity.start(context, medalCode);
    }

    @Override
    public void onMoreClick(int position, String medicalType, String medicalName) {
        //更多
        HonorWallMoreActivity.start(context, medicalType, medicalName);
    }

    /**
     * Null data or an empty list returns without touching the adapter, so whatever rows it already
     * had stay shown.
     */
    @Override
    public void onDataLoaded(HonorWallBean data) {
        HonorWallBean.DataBean dataBean = data.getData();
        if (dataBean == null) return;
        List<HonorWallBean.ListBean> list = dataBean.getList();
        if (list == null || list.size() == 0) return;
        adapter.setData(list);
    }

    /**
     * The presenter comes from handleIntent, which builds a HonorWallPresenter; initListener
     * relies on that type when it casts the presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    protected void initView() {
        // initRecyclerView has to follow this lookup, since it sets the layout manager and adapter
        // on recyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_item);
        initRecyclerView();
        myHonorText = (TextView) findViewById(R.id.tv_myHonor);
        toolbar = (Toolbar) findViewById(R.id.tb_title);
    }

    @Override
    public void initListener() {
        super.initListener();
        ((HonorWallPresenter) presenter).loadHonorWall();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The activity itself is the click listener here; onClick sends the my-honor label to
        // MyHonorActivity.
        myHonorText.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected HonorWallPresenter handleIntent(){
        return new HonorWallPresenter(context);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_myHonor:
                //我的荣耀墙
                MyHonorActivity.start(context);
                break;
        }
    }
}
