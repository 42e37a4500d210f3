/*
 * Shows the task list with a header counting earned against available integral and pearl rewards,
 * and routes each task tap to a lucky draw, a learning page or a reward claim. onResume asks
 * TaskListPresenter for the list, and the presenter answers through the TaskView callbacks
 * showTaskList, showWeekPassTab, showLuckyDraw and showRewardResult. Fields set when a task is
 * tapped, such as incentiveCode, currentTab, clickPosition and the three reward numbers, are read
 * later by those callbacks. initData must have built the adapter and header views before any
 * callback arrives.
 */
package com.fennorix.nep.student.business.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.LuckyBean;
import com.fennorix.nep.student.bean.TaskListBean;
import com.fennorix.nep.student.bean.TaskListBean.DataEntity.TaskListEntity;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.homepage.superhomepage.ResultCallback;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.readaloud.ReadListActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeEntiy;

import java.util.List;

public class TaskListActivity extends MVPBaseActivity implements ResultCallback, TaskView {
    private TaskListBean taskListBean;
    private TaskListAdapter taskAdapter;
    private ListView taskListView;
    private String userId;
    /**
     * pearlTotal and integralTotal count rewards only from tasks whose rewardStatus is "1"; they
     * form the left side of the header texts.
     */
    private int pearlTotal;
    private int integralTotal;
    /**
     * Totals over every task's rewards regardless of status, computed in showTaskList and reused
     * as the right side of the header after rewards or draws.
     */
    private String pearlTotalText;
    private String integralTotalText;
    private TextView integralText;
    private TextView pearlText;
    /**
     * Code of the task last acted on; showLuckyDraw uses it to mark the matching task, and the
     * value INC00000 set by the draw's sign action stops showRewardResult from opening a prize
     * dialog.
     */
    private String incentiveCode;
    private String prizePearlNum;
    private String prizePearlReward;
    /**
     * Wheel segments and the index of the segment matching the won amount, rebuilt by
     * showLuckyDraw; an index keeps its earlier value when no segment matches.
     */
    private PrizeEntiy[] integralPrizes;
    private int integralPrizeIndex;
    private PrizeEntiy[] pearlPrizes;
    private int pearlPrizeIndex;
    /**
     * Reward numbers of the tapped task, captured by onResultWithCode and shown by
     * showRewardResult once the claim returns.
     */
    private String rewardNum1, rewardNum2, thirdRewardNum;
    /**
     * Set by onResult together with the privilege request and read by showWeekPassTab to pick the
     * page to open.
     */
    private int currentTab;
    private View headerView;
    /**
     * Position from onResultWithCode; showRewardResult marks the item at this index in the adapter
     * list as rewarded.
     */
    private int clickPosition;
    private TaskListPresenter taskListPresenter;
    private ContentDialog noPrivilegeDialog;


    @Override
    public void onClick(View v) {

    }

    /**
     * Adds each reward's number into integralTotal or pearlTotal according to its reward code,
     * only for tasks with rewardStatus "1" and a non-empty reward list; two such tasks each
     * granting 5 of one kind give 10. rewardNum must parse as an int, or NumberFormatException
     * ends the pass.
     */
    private void sumRewards(List<TaskListEntity> taskList) {
        integralTotal = 0;
        pearlTotal = 0;
        for (int i = 0; i < taskList.size(); i++) {
            if ("1".equals(taskList.get(i).getRewardStatus())) {
                if (taskList.get(i).getRewards() != null && taskList.get(i).getRewards().size() > 0) {
                    for (int j = 0; j < taskList.get(i).getRewards().size(); j++) {
                        if (taskList.get(i).getRewards().get(j).getRewardCode().equals("")) {
                            integralTotal += Integer.parseInt(taskList.get(i).getRewards().get(j).getRewardNum());
                        } else if (taskList.get(i).getRewards().get(j).getRewardCode().equals("")) {
                            pearlTotal += Integer.parseInt(taskList.get(i).getRewards().get(j).getRewardNum());
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits rewards by code like sumRewards but over all tasks whatever their status, giving the
     * available totals; they are kept as strings for the header denominators, such as "50" in
     * "30/50".
     */
    private void computeTotals(List<TaskListEntity> taskList) {
        int integral = 0;
        int pearl = 0;
        for (int i = 0; i < taskList.size(); i++) {
            TaskListBean.DataEntity.TaskListEntity item = taskList.get(i);
            if (item.getRewards() != null && item.getRewards().size() > 0) {
                for (int j = 0; j < item.getRewards().size(); j++) {
                    if ("".equals(item.getRewards().get(j).getRewardCode())) {
                        pearl += Integer.parseInt(item.getRewards().get(j).getRewardNum());
                    } else if ("".equals(item.getRewards().get(j).getRewardCode())) {
                        integral += Integer.parseInt(item.getRewards().get(j).getRewardNum());
                    }
                }
            }
        }
        integralTotalText = "" + integral;
        pearlTotalText = "" + pearl;
    }

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter also stores the typed reference used by every presenter call in this class.
        return newPresenter();
    }

    @Override
    public void showWeekPassTab(WeekPassPrivilegeBean bean) {
        // The bean is not consulted; access depends only on CommonUtils.hasBasicPrivilege, and a
        // currentTab outside 0 to 3 opens nothing.
        if (CommonUtils.hasBasicPrivilege()) {
            switch (currentTab) {
                case 0:
                    startActivity(new Intent(this, LearnKnowledgeActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, TheWeekProblemListActivity.class));
                    break;
                case 2:
                    // Case 2 opens one of two home pages depending on user type, passing false
                    // under "key" to the first.
                    if (CommonUtils.isSpecialUserType()) {
                        Intent intent = new Intent(this, BhWeekPassHomeActivity.class);
                        intent.putExtra("key", false);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WeekPassHomeActivity.class));
                    }
                    break;
                case 3:
                    startActivity(new Intent(this, ShortBoardTitleActivity.class));
                    break;
            }
        } else {
            // Without the privilege a new dialog is built on each call; confirm and close only
            // dismiss it, while the cancel action also opens the inactivated week pass page that
            // matches the user type.
            noPrivilegeDialog = new ContentDialog.Builder().build(context, R.layout.task_no_pre_dialog);
            noPrivilegeDialog.setConfirmListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    noPrivilegeDialog.cancel();
                }
            });
            noPrivilegeDialog.setCancelListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    noPrivilegeDialog.cancel();
                    if (CommonUtils.isSpecialUserType()) {
                        Intent intent = new Intent(TaskListActivity.this, BHWeekPassInactivatedActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TaskListActivity.this, WeekPassInactivatedActivity.class);
                        startActivity(intent);
                    }
                }
            });
            noPrivilegeDialog.setCloseListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    noPrivilegeDialog.cancel();
                }
            });
            noPrivilegeDialog.show();

        }

    }

    @Override
    public void showTaskList(Object o) {
        // A null response or missing data or task list leaves the screen and totals unchanged.
        // computeTotals must run here because later reward and draw callbacks reuse its text
        // totals; pearlTotal 30 with pearlTotalText "50" shows "30/50".
        if (o != null) {
            taskListBean = (TaskListBean) o;
            if (taskListBean.getData() != null && taskListBean.getData().getTaskList() != null) {
                computeTotals(taskListBean.getData().getTaskList());
                sumRewards(taskListBean.getData().getTaskList());
                taskAdapter.setItems(taskListBean.getData().getTaskList());
                pearlText.setText(pearlTotal + "/" + pearlTotalText);
                integralText.setText(integralTotal + "/" + integralTotalText);

            }
        }
    }

    @Override
    public void onResult(Object item, String code) {
        // The cast runs before any branch, so item must be a TaskListEntity even for a fast repeat
        // tap, which only shows a toast.
        TaskListEntity info = (TaskListEntity) item;
        if (CommonUtils.isFastClick()) {
            showToastMessage("");
        } else if ("INC00001".equals(code)) {
            incentiveCode = code;
            taskListPresenter.loadLuckyInfo("INC00001");
        } else if ("INC00002".equals(code)) {
            startActivity(new Intent(TaskListActivity.this, ReadListActivity.class));
        } else if ("INC00015".equals(code)) {
            // Privilege-gated codes map to a tab: INC00015 to 1, INC00009 to 2, INC00011 to 3, and
            // INC00004 to INC00008 and INC00014 to 0; showWeekPassTab reads currentTab when the
            // privilege response arrives.
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 1;
        } else if ("INC00004".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC00005".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC00006".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC00007".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC00008".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC00009".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 2;
        } else if ("INC00011".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 3;
        } else if ("INC00014".equals(code)) {
            taskListPresenter.loadWeekPassPrivilege();
            currentTab = 0;
        } else if ("INC99999".equals(code)) {
            // Opens the video detail page only when forwardUrl carries a non-empty videoId query
            // parameter, passing it as both the detail key and learnknowhowkeyid; otherwise the
            // tap does nothing.
            if (!TextUtils.isEmpty(QueryStringUtil.getQueryParam("videoId", info.getForwardUrl()))) {
                String videoId = QueryStringUtil.getQueryParam("videoId", info.getForwardUrl());
                Intent intent = new Intent(TaskListActivity.this, LearningTreasureDetailsActivity.class);
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, videoId);
                intent.putExtra("videosystemcode", "3");
                intent.putExtra("videofeaturescode", "");
                intent.putExtra("learnknowhowkeyid", videoId);
                startActivity(intent);
            }
        } else {
            // Any other code gets a toast saying the feature is unavailable for now and asking to
            // upgrade to the latest version.
            showToastMessage("本功能暂时不能使用！\n请升级到最新版本！\n");
        }
    }

    @Override
    public void onResultWithCode(Object item, String code, int position) {
        // Records the tapped row and its reward numbers before the claim request, since
        // showRewardResult needs them when the response comes back.
        clickPosition = position;
        TaskListEntity rewardDetailBean = (TaskListEntity) item;
        // Each reward is sorted into one of three fields by reward code; a null or empty reward
        // list leaves the fields as they were.
        if (rewardDetailBean.getRewards() != null && rewardDetailBean.getRewards().size() > 0) {
            for (int i = 0; i < rewardDetailBean.getRewards().size(); i++) {
                if ("".equals(rewardDetailBean.getRewards().get(i).getRewardCode())) {
                    rewardNum1 = rewardDetailBean.getRewards().get(i).getRewardNum();
                } else if ("".equals(rewardDetailBean.getRewards().get(i).getRewardCode())) {
                    rewardNum2 = rewardDetailBean.getRewards().get(i).getRewardNum();
                } else if ("".equals(rewardDetailBean.getRewards().get(i).getRewardCode())) {
                    thirdRewardNum = rewardDetailBean.getRewards().get(i).getRewardNum();
                }
            }
        }
        incentiveCode = code;
        // INC99999 claims carry the videoId taken from the task's forwardUrl; other codes pass
        // null for both extra arguments.
        if ("INC99999".equals(code)) {
            String videoId = QueryStringUtil.getQueryParam("videoId", rewardDetailBean.getForwardUrl());
            taskListPresenter.queryIncentiveItem(code, videoId, null);
        } else {
            taskListPresenter.queryIncentiveItem(code, null, null);
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_tasklist_layout);
    }


    @Override
    public void showRewardResult(Object o) {
        // Marks the tapped item as rewarded, then recounts the earned totals over all items with
        // status "1"; each item needs a non-null rewardStatus, each counted item a non-null
        // rewards list, and clickPosition must be a valid index.
        List<TaskListEntity> items = taskAdapter.getItems();

        integralTotal = 0;
        pearlTotal = 0;
        items.get(clickPosition).setRewardStatus("1");
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getRewardStatus().equals("1")) {
                List<TaskListEntity.RewardEntity> rewards = items.get(j).getRewards();
                for (int k = 0; k < rewards.size(); k++) {
                    if ("".equals(rewards.get(k).getRewardCode())) {
                        integralTotal += Integer.parseInt(rewards.get(k).getRewardNum());
                    } else if ("".equals(rewards.get(k).getRewardCode())) {
                        pearlTotal += Integer.parseInt(rewards.get(k).getRewardNum());
                    }
                }
            }
        }
        // The denominators still come from computeTotals, so they stay as first loaded.
        pearlText.setText(pearlTotal + "/" + pearlTotalText);
        integralText.setText(integralTotal + "/" + integralTotalText);
        taskAdapter.setItems(items);
        // A claim made from the lucky draw's sign action sets INC00000, so only other claims show
        // the prize dialog with the numbers saved in onResultWithCode.
        if (!"INC00000".equals(incentiveCode)) {
            PrizeDrawDialog prizeDrawDialog = PrizeDrawDialog.create(TaskListActivity.this);
            prizeDrawDialog.showReward(rewardNum1, rewardNum2, thirdRewardNum);
        }
    }

    @Override
    protected void initData() {
        TopBarHelper.bind((Activity) this).setTitle("");
        TopBarHelper.bind((Activity) this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setBackButtonBackground(R.drawable.btn_new_back_black);
        TopBarHelper.bind((Activity) this).setTopBarColor(Color.WHITE);

        taskListView = (ListView) findViewById(R.id.lv_task);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_tasklist_headview_layout, null);
        // The header is added before setAdapter, which older ListView versions require; the
        // adapter starts with no items until showTaskList fills it.
        taskListView.addHeaderView(headerView);
        taskAdapter = new TaskListAdapter(this, null, R.layout.task_list_item);
        taskListView.setAdapter(taskAdapter);
        // Registers this activity, a ResultCallback, as the adapter's listener.
        taskAdapter.setListener(this);
        integralText = (TextView) findViewById(R.id.tv_task_list_jifen);
        pearlText = (TextView) findViewById(R.id.tv_task_list_zhenzhu);
    }

    @Override
    public void showLuckyDraw(Object o) {
        // Marks every task whose incentiveItemCode equals the code stored in onResult as rewarded,
        // then recounts earned totals the same way showRewardResult does; the header and list
        // update even when o is null.
        List<TaskListEntity> items = taskAdapter.getItems();

        integralTotal = 0;
        pearlTotal = 0;
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getIncentiveItemCode().equals(incentiveCode)) {
                items.get(j).setRewardStatus("1");
            }
        }
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getRewardStatus().equals("1")) {
                List<TaskListEntity.RewardEntity> rewards = items.get(j).getRewards();
                for (int i = 0; i < rewards.size(); i++) {
                    if ("".equals(rewards.get(i).getRewardCode())) {
                        integralTotal += Integer.parseInt(rewards.get(i).getRewardNum());
                    } else if ("".equals(rewards.get(i).getRewardCode())) {
                        pearlTotal += Integer.parseInt(rewards.get(i).getRewardNum());
                    }
                }
            }
        }
        pearlText.setText(pearlTotal + "/" + pearlTotalText);
        integralText.setText(integralTotal + "/" + integralTotalText);
        taskAdapter.setItems(items);
        if (o != null) {


            // Both amounts are reset so a reward kind missing from this response yields an empty
            // string rather than the previous draw's number.
            LuckyBean luckyBean = (LuckyBean) o;
            prizePearlNum = "";
            prizePearlReward = "";
            String[] pearlPrize = null;
            String[] integralPrize = null;
            if (luckyBean.getData() != null) {
                if (luckyBean.getData().getReward() != null) {
                    // Each reward's range is a comma-separated list of wheel values; one reward
                    // code fills the pearl side and every other code the integral side, so a later
                    // reward of the same kind overwrites an earlier one.
                    for (LuckyBean.DataEntity.RewardEntity rewardEntity : luckyBean.getData().getReward()) {
                        if ("".equals(rewardEntity.getRewardCode())) {
                            pearlPrize = rewardEntity.getRange().split(",");
                            prizePearlReward = rewardEntity.getRewardNum();
                        } else {
                            integralPrize = rewardEntity.getRange().split(",");
                            prizePearlNum = rewardEntity.getRewardNum();
                        }
                    }
                }
                if (integralPrize != null) {
                    integralPrizes = new PrizeEntiy[integralPrize.length];
                    // Builds one wheel segment per value and records where the won amount sits:
                    // range "10,20,50" with rewardNum "20" gives three segments and index 1.
                    for (int i = 0; i < integralPrize.length; i++) {
                        integralPrizes[i] = new PrizeEntiy("" + integralPrize[i], R.drawable.ic_integral_icon);
                        if (integralPrize[i].equals(prizePearlNum)) {
                            integralPrizeIndex = i;
                        }
                    }
                }
                if (pearlPrize != null) {
                    pearlPrizes = new PrizeEntiy[pearlPrize.length];
                    for (int i = 0; i < pearlPrize.length; i++) {
                        pearlPrizes[i] = new PrizeEntiy(pearlPrize[i] + "", R.drawable.ic_pearl_icon);
                        if (pearlPrize[i].equals(prizePearlReward)) {
                            pearlPrizeIndex = i;
                        }
                    }
                }
            }
            PrizeDrawDialog prizeDrawDialog = PrizeDrawDialog.create(TaskListActivity.this);

            prizeDrawDialog.showLuck(integralPrizes, pearlPrizes, integralPrizeIndex, pearlPrizeIndex, prizePearlNum, prizePearlReward, new PrizeDrawDialog.SpinListener() {
                @Override
                public void onSpinEnd() {

                }

                @Override
                public void onSign() {
                    // Claims the draw through queryIncentiveItem with INC00000; setting
                    // incentiveCode first makes showRewardResult skip its own prize dialog for
                    // this claim.
                    incentiveCode = "INC00000";
                    taskListPresenter.queryIncentiveItem("INC00000", null, null);

                }
            });
        }
    }

    protected TaskListPresenter newPresenter() {
        // Keeps the typed presenter in taskListPresenter, which onResume and every tap handler
        // dereference, so this must run before them.
        taskListPresenter = new TaskListPresenter(this);
        return taskListPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list and totals reload when returning from a task page; the
        // session grade is used when present, otherwise a code looked up through CommonUtils.
        if (!TextUtils.isEmpty(UserSession.getGrade())) {
            userId = UserSession.getGrade();
        } else {
            userId = CommonUtils.getGradeCodeByName("");
        }
        taskListPresenter.loadTaskList(userId);
    }
}
