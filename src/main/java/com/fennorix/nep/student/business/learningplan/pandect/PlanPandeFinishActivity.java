/*
 * Lists the learning plans of one plan type and refreshes a single week inside that list when a
 * local broadcast arrives. On startup the plan type is read from the launching intent and the
 * presenter is asked for the overview, which comes back through showPlanPandect, gets sorted and
 * is handed to the adapter. A "finish" broadcast stores a group and item position in fields and
 * requests one week's plan. When showWeekPlan receives that week, it uses the stored positions to
 * replace the matching week in the adapter.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.Collections;
import java.util.List;

public class PlanPandeFinishActivity extends MVPNewBaseActivity implements LearnPlanPandectView {

    private Toolbar toolbar;
    private EmptyRecycleView recyclerView;
    private PlanPandectAdapter adapter;
    private LinearLayout emptyView;

    /**
     * The action string is the simple class name of LearnPlanPandectFragment, so senders must use
     * that exact name for finishReceiver to react.
     */
    public static final String FINISH_ACTION = LearnPlanPandectFragment.class.getSimpleName();
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Set by finishReceiver and read later by showWeekPlan; -1 means the broadcast carried no
     * position, and in that case the week reply is ignored.
     */
    private int position;
    private int groupPosition;

    private String planType;

    /**
     * Callers pass the plan type here; initData reads it back under the same "planType" key, and
     * an empty value means no overview is ever loaded.
     */
    public static void start(Context context, String planType){
        Intent intent = new Intent(context, PlanPandeFinishActivity.class);
        intent.putExtra("planType", planType);
        context.startActivity(intent);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (FINISH_ACTION.equals(action)) {
                    String type = intent.getStringExtra("type");
                    if("finish".equals(type)){
                        String startTaskTime = intent.getStringExtra("startTime");
                        // Position and group position are kept in fields rather than passed along,
                        // because the week data returns asynchronously through showWeekPlan, which
                        // needs them to locate the row.
                        position = intent.getIntExtra("position", -1);
                        groupPosition = intent.getIntExtra("groupPosition", -1);
                        // Broadcasts whose type extra is not "finish" are ignored.
                        String studyPlanId = intent.getStringExtra("studyPlanId");
                        ((LearnPlanPandectPresenter) presenter).loadWeekPlan(startTaskTime, studyPlanId);
                    }
                }
            }
        }
    };

    /**
     * Registered with the local broadcast manager only, so only broadcasts sent in-process through
     * LocalBroadcastManager reach finishReceiver.
     */
    private void registerFinishReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filterTwo = new IntentFilter();
        filterTwo.addAction(FINISH_ACTION);
        localBroadcastManager.registerReceiver(finishReceiver, filterTwo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // localBroadcastManager is only set once initView has registered the receiver, so the null
        // check avoids unregistering something that was never registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_pande_finish;
    }

    @Override
    public void showPlanPandect(LearnPlanPandectBean planPandectBean) {
        if(planPandectBean.getData() != null) {
            List plans = planPandectBean.getData().getUserPlanList();
            // The list is raw, so its elements are sorted by their natural ordering and must be
            // Comparable to one another.
            Collections.sort(plans);
            planPandectBean.getData().setUserPlanList(plans);
            adapter.updatePlanData(planPandectBean);
        }
    }

    @Override
    public void showWeekPlan(LearnPlanWeekBean learnPlanWeekBean) {
        // Both positions must be set by an earlier "finish" broadcast. If either is still -1, the
        // adapter is not touched.
        if(-1 != position && -1 != groupPosition) {
            // An absent or empty user plan list leaves the adapter unchanged rather than clearing
            // the week.
            if(learnPlanWeekBean.getData() != null && learnPlanWeekBean.getData().getUserPlanList() != null && learnPlanWeekBean.getData().getUserPlanList().size()!= 0) {
                TargetBean.TargetWeek week = LearnPlanPandectUtils.toTargetWeek(learnPlanWeekBean);
                adapter.updatePlanWeek(week, groupPosition,	position);
            }
        }
    }

    /**
     * Delegates to newPresenter so subclasses can supply a different presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {

        // Registering here, before any load starts, means a week refresh broadcast can be handled
        // as soon as the views exist.
        registerFinishReceiver();

        toolbar=(Toolbar)findViewById(R.id.tl_titile);

        recyclerView = (EmptyRecycleView) findViewById(R.id.rv_planPandect);
        emptyView =(LinearLayout) findViewById(R.id.emptyView);

        initRecyclerView();

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        TextView textView = (TextView) findViewById(R.id.empty_data);
        imageView.setImageResource(R.drawable.ic_plan_no_plan);
        textView.setText("本年级暂无学习计划");

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The layout's emptyView is shown when the adapter has no rows; initView sets its image
        // and its "no plan for this grade" text.
        recyclerView.setEmptyView(emptyView);
        adapter = new PlanPandectAdapter(context, "history");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        // initListener relies on this value, so initData has to run before initListener.
        planType = getIntent().getStringExtra("planType");

    }

    @Override
    public void initListener() {
        super.initListener();
        // With no plan type, nothing is requested and the list keeps showing its empty view.
        if(!TextUtils.isEmpty(planType)) {
            ((LearnPlanPandectPresenter) presenter).loadPlanPandect(planType);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // The toolbar's navigation button closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Presenter calls in this class cast to LearnPlanPandectPresenter, so any override must return that
     * type or a subclass.
     */
    protected LearnPlanPandectPresenter newPresenter() {
        return new LearnPlanPandectPresenter(context);
    }

    @Override
    public void onClick(View v) {

    }
}
