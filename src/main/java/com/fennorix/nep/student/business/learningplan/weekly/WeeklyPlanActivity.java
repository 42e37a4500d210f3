/*
 * Shows one study plan's week in three tabs (weekdays, Saturday, Sunday), with reward counters and
 * a completion bar. start() packs the plan id, name and type into the intent, and initData reads
 * them back. initView builds the three WeeklyPlanFragment pages. Each onResume asks
 * WeeklyActivityPresenter for the plan by studyPlanId, and the answer comes back through
 * showWeeklyPlan. That method splits the tasks by their week field, pushes each subset to its
 * fragment, then refreshes the counters and progress. The plan id is also written to and read from
 * the saved instance state.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：周计划
 */
public class WeeklyPlanActivity extends MVPNewBaseActivity implements WeeklyPlanView {

    private static final String TAG = WeeklyPlanActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout signLayout;
    private LinearLayout shareLayout;
    private LinearLayout rewardLayout;
    /**
     * Titles in page order. initFragments adds the weekday, Saturday and Sunday fragments in this
     * same order, so title i labels page i.
     */
    private static final String[] tabTitles = new String[]{
            "周一到周五", "周六", "周日"
    };
    private ImageView backView;
    private TextView pearlNumView;
    private TextView integralNumView;
    private TextView shellNumView;
    /**
     * Taken from the launching intent, restored after recreation, and sent to the presenter on
     * every resume.
     */
    private String studyPlanId;
    private WeeklyPlanFragment weekdayFragment;
    private WeeklyPlanFragment saturdayFragment;
    private WeeklyPlanFragment sundayFragment;
    private TextView planNameView;
    private TextView currentWeekView;
    private ProgressBar finishProgressBar;
    private TextView finishStatusView;
    private String studyPlanName;
    /**
     * Handed to each fragment, whose task launches pass it on under the same extra key.
     */
    private String planType;

    /**
     * Linear search for the first entry whose reward code equals the given code, returning its
     * count string as stored. A null list, an empty list or no match all give "0". Example: with
     * [{PRI00001, "12"}] and code PRI00002 the loop finds nothing, so "0" is shown.
     */
    private String findRewardNum(List<LearnPlanPandectBean.RewardListBean> rewards, String reward) {
        if (rewards == null || rewards.size() == 0) {
            return "0";
        }
        for (int i = 0; i < rewards.size(); i++) {
            LearnPlanPandectBean.RewardListBean reImp = rewards.get(i);
            if (reward.equals(reImp.getRewardCode())) {
                return reImp.getRewardNum();
            }
        }
        return "0";
    }

    public static void start(Context context, String studyPlanId, String planName, String planType) {
        // The extra keys here must match the ones read in initData.
        Intent intent = new Intent(context, WeeklyPlanActivity.class);
        intent.putExtra("studyPlanId", studyPlanId);
        intent.putExtra("studyPlanName", planName);
        intent.putExtra("plantask_plantype", planType);
        context.startActivity(intent);
    }

    /**
     * 计算任务完成度
     * @param weeklyBean
     */
    private void updateFinishProgress(WeeklyBean weeklyBean) {
        // Every task in every group counts toward the total, except a PAL0005 task with an empty
        // resource name, which is left out of both tallies. A counted task is finished when its
        // completion status is anything but "0". Example: statuses "1" and "0", plus a PAL0005
        // task with no resource name, give 1/2. When the payload or task list is null, the bar and
        // label keep their old values.
        WeeklyBean.DataBean data = weeklyBean.getData();
        if (data != null && data.getTaskList() != null) {
            List<TrainDetailsBean.DataBean.CampPlanBean> taskList = data.getTaskList();
            int finishNum = 0;
            int totalNum = 0;
            for (int i = 0; i < taskList.size(); i++) {
                List<LearnPlanPandectBean.TaskListBean> taskList1 = taskList.get(i).getTaskList();
                for (int j = 0; j < taskList1.size(); j++) {
                    LearnPlanPandectBean.TaskListBean taskListBean = taskList1.get(j);
                    // Both tallies use the same PAL0005 filter, and finishNum only grows when
                    // totalNum does, so the progress never exceeds the bar's max.
                    if (!"0".equals(taskListBean.getCompletionStatus())) {
                        if ("PAL0005".equals(taskListBean.getItemCode())) {
                            if (!TextUtils.isEmpty(taskListBean.getResourceName())) {
                                finishNum++;
                            }
                        } else {
                            finishNum++;
                        }
                    }
                    if ("PAL0005".equals(taskListBean.getItemCode())) {
                        if (!TextUtils.isEmpty(taskListBean.getResourceName())) {
                            totalNum++;
                        }
                    } else {
                        totalNum++;
                    }
                }
            }
            finishProgressBar.setMax(totalNum);
            finishProgressBar.setProgress(finishNum);
            finishStatusView.setText(finishNum + "/" + totalNum);
        }
    }

    /**
     * 显示珍珠，积分，贝壳
     * @param weeklyBean
     */
    private void showRewards(WeeklyBean weeklyBean) {
        // A null payload gives a null list, which findRewardNum turns into "0" for all three
        // counters.
        List<LearnPlanPandectBean.RewardListBean> rewards = weeklyBean.getData() == null ? null : weeklyBean.getData().getRewardAccount();
        pearlNumView.setText(findRewardNum(rewards, "PRI00002"));
        integralNumView.setText(findRewardNum(rewards, "PRI00001"));
        shellNumView.setText(findRewardNum(rewards, "PRI-COLOR"));
    }

    /**
     * 获取周一到周五的任务
     * @param weeklyBean
     * @return
     */
    private List<LearnPlanPandectBean.TaskListBean> getWeekdayTasks(WeeklyBean weeklyBean) {
        List<LearnPlanPandectBean.TaskListBean> tasks = new ArrayList<LearnPlanPandectBean.TaskListBean>();
        List<TrainDetailsBean.DataBean.CampPlanBean> taskList = weeklyBean.getData() == null ? null : weeklyBean.getData().getTaskList();
        // Returns null, not an empty list, when there are no groups. Any task whose week is
        // neither "6" nor "7" is kept, including a task with a null week.
        if (taskList == null || taskList.size() == 0) {
            tasks = null;
        } else {
            for (int i = 0; i < taskList.size(); i++) {
                List<LearnPlanPandectBean.TaskListBean> taskList1 = taskList.get(i).getTaskList();
                for (int j = 0; j < taskList1.size(); j++) {
                    LearnPlanPandectBean.TaskListBean task = taskList1.get(j);
                    if (!"7".equals(task.getWeek()) && !"6".equals(task.getWeek())) {
                        tasks.add(task);
                    }
                }
            }
        }
        return tasks;
    }

    private void initFragments() {
        // Each fragment is built with the same plan type, and the fields keep references so
        // showWeeklyPlan can feed them directly. The offscreen limit of 3 covers all three pages,
        // so none is torn down while swiping, and each keeps the list last pushed to it.
        List<Fragment> fragments = new ArrayList<Fragment>();
        weekdayFragment = WeeklyPlanFragment.newInstance(planType);
        fragments.add(weekdayFragment);
        saturdayFragment = WeeklyPlanFragment.newInstance(planType);
        fragments.add(saturdayFragment);
        sundayFragment = WeeklyPlanFragment.newInstance(planType);
        fragments.add(sundayFragment);
        WeeklyVPAdapter viewPagerAdapter = new WeeklyVPAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(3);
    }

    private void initTabs() {
        // Tabs are created from the pager's adapter, so this must run after initFragments has set
        // it. Selecting tab 0 opens on the weekday page.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weekly_plan;
    }

    /**
     * 通过周几获取任务
     * @param weeklyBean
     * @param week
     * @return
     */
    public List<LearnPlanPandectBean.TaskListBean> getTasksByWeek(WeeklyBean weeklyBean, String week) {
        // Same double walk as getWeekdayTasks, but it keeps only tasks whose week equals the given
        // string exactly. It returns null when there are no groups. week must not be null, because
        // equals is called on it.
        List<LearnPlanPandectBean.TaskListBean> tasks = new ArrayList<LearnPlanPandectBean.TaskListBean>();
        List<TrainDetailsBean.DataBean.CampPlanBean> taskList = weeklyBean.getData() == null ? null : weeklyBean.getData().getTaskList();
        if (taskList == null || taskList.size() == 0) {
            tasks = null;
        } else {
            for (int i = 0; i < taskList.size(); i++) {
                List<LearnPlanPandectBean.TaskListBean> taskList1 = taskList.get(i).getTaskList();
                for (int j = 0; j < taskList1.size(); j++) {
                    LearnPlanPandectBean.TaskListBean task = taskList1.get(j);
                    if (week.equals(task.getWeek())) {
                        tasks.add(task);
                    }
                }
            }
        }
        return tasks;
    }

    @Override
    public void showWeeklyPlan(WeeklyBean weeklyBean) {
        // A null result leaves every view unchanged.
        if (weeklyBean == null) {
            return;
        }
        planNameView.setText(TextUtils.isEmpty(studyPlanName) ? "" : studyPlanName);
        String currentWeekPlan;
        // The week number comes from the first task of the first group. A null payload or list, or
        // an empty one, makes this chain throw, and the label then falls back to week 1.
        try {
            currentWeekPlan = "第 " + weeklyBean.getData()
                    .getTaskList()
                    .get(0)
                    .getTaskList()
                    .get(0)
                    .getCycle() + " 周";
        } catch (Exception e) {
            Logger.logError("学习计划详情数据解析错误");
            currentWeekPlan = "第 1 周";
        }
        currentWeekView.setText(currentWeekPlan);

        // Each fragment gets only its own subset; these calls rely on initFragments having created
        // the three fragments.
        List<LearnPlanPandectBean.TaskListBean> weekdayTasks = getWeekdayTasks(weeklyBean);
        // 周一到周五
        weekdayFragment.showTasks(weekdayTasks);
        // 周六
        List<LearnPlanPandectBean.TaskListBean> saturdayTasks = getTasksByWeek(weeklyBean, "6");
        saturdayFragment.showTasks(saturdayTasks);
        // 周日
        List<LearnPlanPandectBean.TaskListBean> sundayTasks = getTasksByWeek(weeklyBean, "7");
        sundayFragment.showTasks(sundayTasks);

        // 显示珍珠，积分，贝壳数量
        showRewards(weeklyBean);
        updateFinishProgress(weeklyBean);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here is cast back to WeeklyActivityPresenter in onResume, so the two
        // types must stay in step.
        return handleIntent();
    }

    @Override
    protected void initView() {
        // Binds the views first, because initFragments and initTabs use viewPager and tabLayout.
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tl_tab);
        signLayout = (LinearLayout) findViewById(R.id.ll_sign);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        rewardLayout = (LinearLayout) findViewById(R.id.ll_reward);
        backView = (ImageView) findViewById(R.id.iv_back);
        pearlNumView = (TextView) findViewById(R.id.tv_pearl_num);
        integralNumView = (TextView) findViewById(R.id.tv_integral_num);
        shellNumView = (TextView) findViewById(R.id.tv_shell_num);
        planNameView = (TextView) findViewById(R.id.tv_planName);
        currentWeekView = (TextView) findViewById(R.id.tv_currentWeek);
        finishProgressBar = (ProgressBar) findViewById(R.id.pb_finishStatus);
        finishStatusView = (TextView) findViewById(R.id.tv_finishStatus);
        initFragments();
        initTabs();
    }

    @Override
    public void initData() {
        super.initData();
        // Keys match those written in start().
        studyPlanId = getIntent().getStringExtra("studyPlanId");
        studyPlanName = getIntent().getStringExtra("studyPlanName");
        planType = getIntent().getStringExtra("plantask_plantype");
    }

    @Override
    public void initEvents() {
        // All four areas route to this activity's onClick, which dispatches on the view id.
        rewardLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * 创建本页面的P层
     *
     * @return
     */
    protected WeeklyActivityPresenter handleIntent() {
        return new WeeklyActivityPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sign:
                // Opens DayClockActivity without passing any plan data.
                startActivity(new Intent(this, DayClockActivity.class));
                break;
            case R.id.ll_share:
                //TODO 分享
                showToastMessage("该功能暂未开放！");
                break;
            case R.id.ll_reward:
                //TODO 奖励
                showToastMessage("该功能暂未开放！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, restores the plan id saved in onSaveInstanceState, so onResume
        // requests the same plan.
        if (savedInstanceState != null) {
            studyPlanId = savedInstanceState.getString("studyPlanId");
        }
    }

    @Override
    protected void onResume() {
        // Requests on every resume, so returning from a task screen refreshes progress and rewards
        // through showWeeklyPlan.
        super.onResume();
        ((WeeklyActivityPresenter) presenter).requestWeeklyPlan(studyPlanId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("studyPlanId", studyPlanId);
    }
}
