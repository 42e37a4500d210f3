/*
 * Shows a training camp plan: reward balances, a list of days and the tasks for the current day.
 * Each onResume asks TrainPresenter for fresh details. onTrainDetails fills the reward counts and
 * the day list, picks today's index, shows that day's tasks, and after a delay scrolls the
 * background to today. Tapping an unfinished task either opens reading directly or requests the
 * week-pass privilege after storing actionType and the task's ids. onPrivilegeResult then routes
 * by actionType to the week problem list, to a plan-details request (which onPlanDetails turns
 * into a screen or a dialog), or to a LearnPlanDialog. Users without basic privilege get a dialog
 * that leads to the member center.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.learningplan.LearnPlanDialog;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectUtils;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.business.practise.CouponView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

public class TrainDetailsActivity extends MVPNewBaseActivity
        implements PlanDataView, CouponView, TaskListAdapter.ItemClickListener {
    /**
     * trainRecycler lists the camp days in reverse order, and dayRecycler lists the tasks of the
     * day picked in onTrainDetails.
     */
    private RecyclerView trainRecycler, dayRecycler;
    private TextView courseDesText, pearlNumText, integralNumText, shellNumText;
    private String planType;
    private DayAdapter trainAdapter;
    private TaskListAdapter dayAdapter;
    /**
     * sectionType "0" sends a single section to the video details screen in onPlanDetails; any
     * other value sends it to PracticeHomeActivity.
     */
    private String sectionType;
    private String resourceId;
    /**
     * 4, 8 or 9, chosen by item code in onItemClick and read back in onPrivilegeResult.
     * checklistId, resourceId, sectionType and counts carry state across the same round trip.
     */
    private int actionType;
    private String checklistId;
    private ImageView backImage;
    private ContentDialog noPreDialog;
    /**
     * counts and currentTask are stored in onItemClick and read after the asynchronous privilege
     * and plan-details callbacks, so a second tap before a reply replaces what that reply will
     * use.
     */
    private List<LearnPlanPandectBean.Count> counts;
    private LearnPlanPandectBean.TaskListBean currentTask;
    private List<TrainDetailsBean.DataBean.CampPlanBean> campPlanList;
    /**
     * Must match the list given to dayAdapter, because onItemClick looks up tasks in it by the
     * adapter position.
     */
    private List<LearnPlanPandectBean.TaskListBean> taskList;
    private ScrollView bgScroll, bottomScroll;
    /**
     * Bound to the main looper, so the delayed setLocation call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the delayed runnable runs, not when it is posted.
     */
    private int currentIndex;

    /**
     * 根据传入的code在rewardList中找到相应的code的RewardNum
     */
    private String findRewardNum(List<LearnPlanPandectBean.RewardListBean> rewardList, String code) {
        // A linear search that returns the first matching entry's number. A null or empty list and
        // a missing code both return "0"; for example, a list holding only PRI00001 searched for
        // PRI00002 gives "0". code must not be null, since equals is called on it.
        if (rewardList != null && rewardList.size() != 0) {
            for (int i = 0; i < rewardList.size(); i++) {
                LearnPlanPandectBean.RewardListBean item = rewardList.get(i);
                if (code.equals(item.getRewardCode())) {
                    return item.getRewardNum();
                }
            }

            return "0";

        } else {
            return "0";
        }
    }


    /**
     * The plan type travels as the extra plantask_plantype, which initView reads back into
     * planType.
     */
    public static void start(Context context, String plantype) {
        Intent intent = new Intent(context, TrainDetailsActivity.class);
        intent.putExtra("plantask_plantype", plantype);
        context.startActivity(intent);
    }

    private void setLocation(int index) {
        // Scrolls bgScroll so the day at index sits near the top. An index of -1 leaves the scroll
        // unchanged.
        if (index != -1) {
            int size = trainRecycler.getLayoutManager().getItemCount();
            Log.e("done", "setLocation: " + index);
            int beforeHeight = 0;
            int allHeight = 0;
            // Reads heights from laid-out child views, so it needs a child for every adapter item.
            // beforeHeight adds up the items below index, and allHeight adds up all items.
            for (int i = 0; i < size; i++) {
                if (i < index) {
                    beforeHeight += trainRecycler.getChildAt(i).getHeight();
                }
                allHeight += trainRecycler.getChildAt(i).getHeight();
            }
            View imgLine = trainRecycler.getChildAt(0).findViewById(R.id.iv_line);
            // With the reversed layout, allHeight minus beforeHeight is the height from the top
            // down to the bottom of item index. For example, five rows of 100 px with index 2,
            // zero padding and a 10 px line give |500 - 200 - 0 - 10| = 290, minus the 120px
            // dimension converted by dip2px.
            int distance = Math.abs(allHeight - beforeHeight - bgScroll.getPaddingTop() -
                    imgLine.getHeight()) - ScreenUtils.dip2px(this, getResources().getDimension(R.dimen.DIMEN_120PX));
            Log.e("done", allHeight + "setLocation: " + size + "_--" + distance);
            bgScroll.scrollTo(0, distance);


        }
    }

    //锦囊部分的初始化
    private void initTrainList() {
        // reverseLayout true puts item 0 at the bottom. The recycler does not scroll itself, so
        // the outer bgScroll moves it.
        trainRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        trainAdapter = new DayAdapter(context);
        trainRecycler.setAdapter(trainAdapter);
    }

    //周分的初始化
    private void initDayList() {
        // Holds the current day's tasks, and dayAdapter reports taps back through onItemClick.
        dayRecycler.setLayoutManager(new LinearLayoutManager(context));
        dayAdapter = new TaskListAdapter(context);
        dayRecycler.setAdapter(dayAdapter);
    }

    //无权限时的提示
    private void showNoPreDialog() {
        // Builds a new dialog on each call and keeps it in noPreDialog so the listeners can cancel
        // it.
        noPreDialog = new ContentDialog
                .Builder()
                .build(this, R.layout.task_no_pre_dialog);
        noPreDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPreDialog.cancel();
            }
        });
        noPreDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // Confirming closes the dialog and opens the member center.
                noPreDialog.cancel();
                Intent intent = new Intent(TrainDetailsActivity.this, MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        noPreDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPreDialog.cancel();
            }
        });
        noPreDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_details;
    }

    @Override
    public void onItemClick(int position) {
        // Completion status "1" or "2" makes the tap do nothing. Any other status goes to the
        // item-code branches, and an unknown code also does nothing.
        currentTask = taskList.get(position);
        if (!"1".equals(currentTask.getCompletionStatus()) && !"2".equals(currentTask.getCompletionStatus())) {
            // 朗读
            if ("PAL0001".equals(currentTask.getItemCode())) {
                // Reading opens at once without the privilege check, and it passes the resource id
                // both as articleId and as the plan source id.
                Intent intent = new Intent(context, ReadDetailsActivity.class);
                intent.putExtra("articleId", currentTask.getResourceId());
                intent.putExtra("plantask_sourceid", currentTask.getResourceId());
                intent.putExtra("plantask_itemcode", currentTask.getItemCode());
                intent.putExtra("plantask_plantype", planType);
                intent.putExtra("plantask_dayplanid", currentTask.getDayPlanId());
                intent.putExtra("plantask_studyplanid", currentTask.getStudyPlanId());
                startActivity(intent);
            }

            //周练习
            else if ("PAL0002".equals(currentTask.getItemCode())) {
                ((TrainPresenter) presenter).requestWeekPassPrivilege();
                // onPrivilegeResult reads actionType and the fields set here, so they must be set
                // before that callback runs.
                checklistId = currentTask.getResourceId();
                // checklistId is sent to the week problem list as mChecklistId once the privilege
                // reply arrives.
                actionType = 4;
            }
            else if ("PAL0004".equals(currentTask.getItemCode())) {
                ((TrainPresenter) presenter).requestWeekPassPrivilege();
                // This code and the next one both go through requestPlanDetails with sectionType "1",
                // which leads to PracticeHomeActivity when there is a single section.
                actionType = 8;
                resourceId = currentTask.getResourceId();
                sectionType = "1";
            }
            else if ("PAL0005".equals(currentTask.getItemCode())) {
                ((TrainPresenter) presenter).requestWeekPassPrivilege();
                // The task's counts are kept for the LearnPlanDialog that case 9 builds.
                actionType = 9;
                counts = currentTask.getCounts();
            }
            else if ("PAL0007".equals(currentTask.getItemCode())) {
                ((TrainPresenter) presenter).requestWeekPassPrivilege();
                actionType = 8;
                resourceId = currentTask.getResourceId();
                sectionType = "1";
            }
            // 视频学习锦囊
            else if ("PAL0003".equals(currentTask.getItemCode())) {
                ((TrainPresenter) presenter).requestWeekPassPrivilege();
                // sectionType "0" makes onPlanDetails open video details when the plan has a
                // single section.
                actionType = 8;
                resourceId = currentTask.getResourceId();
                sectionType = "0";
            }
        }
    }

    @Override
    public void onPrivilegeResult(WeekPassPrivilegeBean result) {
        // Access is decided by CommonUtils.hasBasicPrivilege alone. Users without VIP get the dialog whatever
        // actionType is.
        if (!CommonUtils.hasBasicPrivilege()) {
            showNoPreDialog();
        } else {
            // Any actionType other than 4, 8 or 9, including the default 0, does nothing here.
            switch (actionType) {
                case 4:
                    if (CommonUtils.hasBasicPrivilege()) {
                        // Opens the week problem list with the checklistId and the plan fields of
                        // the task stored in onItemClick.
                        Intent intent = new Intent(this, TheWeekProblemListActivity.class);
                        intent.putExtra("mChecklistId", checklistId);
                        intent.putExtra("plantask_sourceid", currentTask.getResourceId());
                        intent.putExtra("plantask_itemcode", currentTask.getItemCode());
                        intent.putExtra("plantask_plantype", planType);
                        intent.putExtra("plantask_dayplanid", currentTask.getDayPlanId());
                        intent.putExtra("plantask_studyplanid", currentTask.getStudyPlanId());
                        startActivity(intent);
                    }
                    break;
                case 8:
                    // Does not open a screen yet: requestPlanDetails answers in onPlanDetails,
                    // which picks the screen from the sections.
                    if (CommonUtils.hasBasicPrivilege()) {
                        ((TrainPresenter) presenter).requestPlanDetails(resourceId, sectionType);
                    } else {
                        showNoPreDialog();
                    }
                    break;
                case 9:
                    if (CommonUtils.hasBasicPrivilege()) {
                        // Shows the dialog built from the counts stored in onItemClick, with the
                        // task's plan ids.
                        LearnPlanDialog publicLittleBag = new LearnPlanDialog(context, counts,
                                planType, currentTask.getDayPlanId(), currentTask.getStudyPlanId());
                        publicLittleBag.show();
                    } else {
                        showNoPreDialog();
                    }
                    break;
            }
        }

    }


    @Override
    public void onPlanDetails(PlanDetailsBean planDetails) {
        // Runs after requestPlanDetails and uses currentTask and sectionType as they stand when
        // the reply arrives.
        if (planDetails != null) {
            PlanDetailsBean.DataBean data = planDetails.getData();
            if (data != null) {
                List<PlanDetailsBean.DataBean.SectionInfoBean> sectionInfo = data.getSectionInfo();
                // With no sections, the task's resource opens in LearnKnowledgeActivity.
                if (sectionInfo == null || sectionInfo.size() == 0) {
                    Intent intent = new Intent(context, LearnKnowledgeActivity.class);
                    intent.putExtra("plantask_sourceid", currentTask.getResourceId());
                    intent.putExtra("plantask_itemcode", currentTask.getItemCode());
                    intent.putExtra("plantask_plantype", planType);
                    intent.putExtra("plantask_dayplanid", currentTask.getDayPlanId());
                    intent.putExtra("plantask_studyplanid", currentTask.getStudyPlanId());
                    startActivity(intent);
                } else {
                    // With exactly one section, that section opens directly; with two or more, a
                    // LearnPlanDialog lists them.
                    if (sectionInfo.size() == 1) {

                        Intent intent;
                        // For video the video id is sent under both extraKey and
                        // learnknowhowkeyid, and for practice the section id is sent as classId.
                        if ("0".equals(sectionType)) {
                            intent = new Intent(context, LearningTreasureDetailsActivity.class);
                            intent.putExtra(LearningTreasureDetailsActivity.extraKey, sectionInfo.get(0).getVideoId());
                            intent.putExtra("videosystemcode", "3");
                            intent.putExtra("videofeaturescode", "PRSV05");
                            intent.putExtra("learnknowhowkeyid", sectionInfo.get(0).getVideoId());
                        } else {
                            intent = new Intent(context, PracticeHomeActivity.class);
                            intent.putExtra("classId", sectionInfo.get(0).getSectionId());
                        }

                        // In this branch the plan source id is the section id, not the task's
                        // resource id.
                        intent.putExtra("plantask_sourceid", sectionInfo.get(0).getSectionId());
                        intent.putExtra("plantask_itemcode", currentTask.getItemCode());
                        Logger.logInfo("itemCode==" + currentTask.getItemCode());
                        intent.putExtra("plantask_plantype", planType);
                        intent.putExtra("plantask_dayplanid", currentTask.getDayPlanId());
                        intent.putExtra("plantask_studyplanid", currentTask.getStudyPlanId());
                        context.startActivity(intent);

                    } else {
                        // This constructor takes the section list and item code, while case 9 of
                        // onPrivilegeResult uses the counts constructor.
                        LearnPlanDialog publicLittleBag = new LearnPlanDialog(context, sectionType,
                                sectionInfo, planType, currentTask.getDayPlanId(),
                                currentTask.getStudyPlanId(), currentTask.getItemCode());
                        publicLittleBag.show();
                    }
                }
            }
        }
    }

    /**
     * 界面的数据填充
     */
    @Override
    public void onTrainDetails(TrainDetailsBean result) {
        if (result != null) {
            //珍珠，积分，贝壳
            List<LearnPlanPandectBean.RewardListBean> rewardAccount = result.getData().getRewardAccount();
            // Each balance falls back to "0" when the reward account is missing or has no entry
            // with that code.
            String pearlNum = findRewardNum(rewardAccount, "PRI00002");
            String integralNum = findRewardNum(rewardAccount, "PRI00001");
            String shellNum = findRewardNum(rewardAccount, "PRI-COLOR");
            pearlNumText.setText(pearlNum);
            integralNumText.setText(integralNum);
            shellNumText.setText(shellNum);

            // result.getData() is read without a null check, so a response without data fails
            // here.
            List<TrainDetailsBean.DataBean.CampPlanBean> campPlan = result.getData().getCampPlan();
            // 如果有课程
            if (campPlan != null && campPlan.size() != 0) {
                // 对天序号进行初始化
                campPlanList = LearnPlanPandectUtils.initDayIndex(campPlan);
                // The adapter receives the list returned by initDayIndex plus the server time.
                // Today's index and task list are taken from the original campPlan.
                trainAdapter.setData(campPlanList, result.getCurrTime());
                // 找到当天的序号
                currentIndex = LearnPlanPandectUtils.findTodayIndex(campPlan, result.getCurrTime());
                // Replaces the list that onItemClick reads, and it is given to dayAdapter just
                // below so positions line up.
                taskList = campPlan.get(currentIndex).getTaskList();

                // Heights are read from laid-out children, so the scroll runs 500 ms after the new
                // data is set instead of right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLocation(currentIndex);
                    }
                }, 500);

                //当前天的课程数据填充
                dayAdapter.setTasks(taskList);
                dayAdapter.setItemClickListener(this);
                courseDesText.setText(campPlan.get(currentIndex).getCourseDes());
            } else {
                // With no camp days the task area is hidden. taskList and the adapters keep
                // whatever an earlier response set.
                bottomScroll.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Creates the TrainPresenter that all the presenter calls here cast back to.
     */
    protected TrainPresenter handleIntent() {
        return new TrainPresenter(context);
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    protected void initView() {
        trainRecycler = (RecyclerView) findViewById(R.id.rv_trainItem);
        dayRecycler = (RecyclerView) findViewById(R.id.rv_dayItem);
        courseDesText = (TextView) findViewById(R.id.tv_bottom_title);
        pearlNumText = (TextView) findViewById(R.id.tv_pearl_num);
        integralNumText = (TextView) findViewById(R.id.tv_integral_num);
        shellNumText = (TextView) findViewById(R.id.tv_shell_num);
        backImage = (ImageView) findViewById(R.id.iv_back);
        bottomScroll = (ScrollView) findViewById(R.id.sv_bottom);
        // Reads the plan type sent by start, which is passed on in every task intent.
        planType = getIntent().getStringExtra("plantask_plantype");

        // The clock button's click is wired here, while the back button's is wired in initEvents.
        findViewById(R.id.iv_clock).setOnClickListener(this);
        bgScroll = (ScrollView) findViewById(R.id.sv_bg);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Adapters are attached here, so onTrainDetails needs this to have run before a response
        // arrives.
        initTrainList();
        initDayList();
    }

    @Override
    public void initEvents() {
        // Only the back button is wired here; R.id.iv_clock was already wired in initView.
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clock:
                startActivity(new Intent(TrainDetailsActivity.this, DayClockActivity.class));
                break;



        }

    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so task states changed in a screen opened from here show up on
        // return.
        super.onResume();
        ((TrainPresenter) presenter).loadTrainDetails();
    }



}
