/*
 * Shows the learning-plan overview. lazyLoad asks the presenter for the overview, showPlanPandect
 * feeds the reply to the plan adapter and the horizontal medal row, and the start button opens the
 * first plan. A local broadcast whose action equals this class's TAG and whose type extra is
 * "plan" records a group and item position and requests one week of that plan. showWeekPlan
 * converts the week reply and hands it to the adapter for that row. The receiver is registered in
 * initView and removed in onDestroy.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallBean;

import com.fennorix.nep.student.business.honor.HonorWallDetailsActivity;
import com.fennorix.nep.student.business.honor.HonorWallMoreAdapter;
import com.fennorix.nep.student.business.learningplan.weekly.TrainDetailsActivity;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyPlanActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.List;

public class LearnPlanPandectFragment extends MVPWithLazyBaseFragment implements View.OnClickListener,
        HonorWallMoreAdapter.HonorWallMoreAdapterListener, LearnPlanPandectView {

    public static final String TAG = LearnPlanPandectFragment.class.getSimpleName();
    private EmptyRecycleView planRecyclerView;
    private PlanPandectAdapter planAdapter;
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout emptyView;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Both are set by the receiver just before each week request and read by showWeekPlan. If a
     * second broadcast arrives before the first reply, that reply goes to the newer row. A value
     * of -1 means the extra was missing and blocks the update.
     */
    private int selectedPosition;
    private int selectedGroupPosition;
    private RecyclerView tabRecyclerView;
    private HonorWallMoreAdapter medalAdapter;
    private TextView startStudyText;
    private FrameLayout startStudyLayout;

    /**
     * Ignores intents whose action is empty or different, and those whose type is not "plan". Both
     * positions fall back to -1 when their extras are absent.
     */
    private BroadcastReceiver planReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (TAG.equals(action)) {
                    if ("plan".equals(intent.getStringExtra("type"))) {
                        String time = intent.getStringExtra("startTime");
                        selectedPosition = intent.getIntExtra("position",-1);
                        selectedGroupPosition = intent.getIntExtra("groupPosition",-1);
                        String studyPlanId =  intent.getStringExtra("studyPlanId");
                        ((LearnPlanPandectPresenter) presenter).loadWeekPlan(time,studyPlanId);
                    }

                }
            }
        }
    };

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent in-process through that
     * manager reach the receiver. The manager is kept in a field so onDestroy can unregister.
     */
    private void registerPlanReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TAG);
        localBroadcastManager.registerReceiver(planReceiver, filter);
    }


    private void initRecyclerViews() {
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(context , LinearLayoutManager.HORIZONTAL ,false));

        medalAdapter = new HonorWallMoreAdapter(context);
        medalAdapter.setListener(this);
        tabRecyclerView.setAdapter(medalAdapter);
        tabRecyclerView.setFocusable(false);


        // Switches off this list's own vertical scrolling. Calling setFocusable(false) on both
        // lists keeps them from taking focus.
        planRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // initView sets the empty view's image and text after this call.
        planRecyclerView.setEmptyView(emptyView);
        planAdapter = new PlanPandectAdapter(context, "normal");
        planRecyclerView.setAdapter(planAdapter);
        planRecyclerView.setFocusable(false);

    }

    /**
     * Reads the plan data the adapter already holds and does nothing if it is null or has no
     * targets. A first target with planType "0" opens TrainDetailsActivity with "0". Any other
     * type, null included, opens WeeklyPlanActivity with that target's id, name and type.
     */
    private void openFirstPlan() {
        TargetBean planData  = planAdapter.getDataHolder().getPlanData();
        if (planData != null) {
            List<TargetBean.Target> taegetLists = planData.getTaegetLists();
            if (taegetLists == null || taegetLists.size() <= 0) {
                return;
            }
            if ("0".equals(planData.getTaegetLists().get(0).getPlanType())) {
                TrainDetailsActivity.start(context ,"0");
            }else {
                String planId  =  planData.getTaegetLists().get(0).getStudyPlanId();
                String studyPlanName = planData.getTaegetLists().get(0).getStudyPlanName();
                WeeklyPlanActivity.start(context, planId, studyPlanName ,planData.getTaegetLists().get(0).getPlanType());
            }

        }
    }

    /**
     * A medal tap opens the honour detail screen for that medal code.
     */
    @Override
    public void onMedalClick(int position, String medalCode) {
        HonorWallDetailsActivity.start(context, medalCode);
    }

    /**
     * Registers the receiver first, then looks up the views. initRecyclerViews must come after the
     * lookups because it uses both lists and emptyView.
     */
    @Override
    protected void initView(View view) {
        registerPlanReceiver();
        planRecyclerView = (EmptyRecycleView) view.findViewById(R.id.rv_planPandect);
        tabRecyclerView = (RecyclerView) view.findViewById(R.id.rvTab);
        emptyImage = (ImageView) view.findViewById(R.id.imageView);
        emptyText = (TextView) view.findViewById(R.id.empty_data);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        startStudyText = (TextView) view.findViewById(R.id.tv_startStudy);
        startStudyLayout = (FrameLayout) view.findViewById(R.id.fl_start);

        initRecyclerViews();

        emptyImage.setImageResource(R.drawable.ic_plan_no_plan);
        emptyText.setText("本年级暂无学习计划");
    }
    /**
     * The start button is shown only when userPlanList has entries. The adapter is updated even
     * when body is null. The medal row is visible for any non-null list, including an empty one,
     * and hidden when the list is null. It is left unchanged when body or its data is null.
     */
    @Override
    public void showPlanPandect(LearnPlanPandectBean body) {
        if (body != null && body.getData() != null) {
            if (body.getData().getUserPlanList() != null && body.getData().getUserPlanList().size() != 0) {
                startStudyLayout.setVisibility(View.VISIBLE);
            }else {
                startStudyLayout.setVisibility(View.GONE);
            }
        }else {
            startStudyLayout.setVisibility(View.GONE);
        }
        planAdapter.updatePlanData(body);

		/*medal*/
        if (body != null && body.getData() != null) {
			List<HonorWallBean.MedalListBean> medalListBeen = body.getData().getMedalList();
			if (medalListBeen != null) {
				medalAdapter.setData(medalListBeen);
				tabRecyclerView.setVisibility(View.VISIBLE);
			} else {
				tabRecyclerView.setVisibility(View.GONE);
			}
		}
    }

    /**
     * Acts only when the broadcast supplied both positions and the reply's data has a non-empty
     * userPlanList. LearnPlanPandectUtils turns the reply into a TargetWeek, which goes to the
     * adapter for the selected group and item.
     */
    @Override
    public void showWeekPlan(LearnPlanWeekBean body) {
        if (-1 != selectedPosition && -1!= selectedGroupPosition) {
            if (body.getData() != null && body.getData().getUserPlanList() != null
                    && body.getData().getUserPlanList().size() != 0) {
                TargetBean.TargetWeek targetWeek = LearnPlanPandectUtils.toTargetWeek(body);
                planAdapter.updatePlanWeek(targetWeek, selectedGroupPosition, selectedPosition);
            }
        }
    }

    /**
     * Starts the overview request. The cast relies on createPresenter having returned a
     * LearnPlanPandectPresenter.
     */
    @Override
    public void lazyLoad() {
        ((LearnPlanPandectPresenter) presenter).loadPandect();
    }

    /**
     * Only the start text gets this class as click listener, so here onClick handles just
     * tv_startStudy.
     */
    @Override
    public void initListeners() {
        startStudyText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_plan_pandect;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPandectPresenter();
    }

    /**
     * Public and non-final, so a subclass can return a different LearnPlanPandectPresenter.
     */
    public LearnPlanPandectPresenter newPandectPresenter() {
        return new LearnPlanPandectPresenter(context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startStudy:
                openFirstPlan();
                break;
            default:
                break;
        }

    }

    /**
     * The null check covers a fragment destroyed before initView registered the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(planReceiver);
        }
    }
}
