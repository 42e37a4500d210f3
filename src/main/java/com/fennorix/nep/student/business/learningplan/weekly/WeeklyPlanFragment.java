/*
 * One day tab of the weekly plan. The activity pushes tasks in through showTasks, which merges
 * them, strips PAL0005 counts that have no resource name, and hands the result to the adapter.
 * Tapping PAL0001 opens the reading screen at once. The other handled codes ask TrainPresenter for
 * the week-pass privilege, and record a pendingAction plus the fields it needs. onPrivilegeResult
 * then acts on that record, either navigating or showing a dialog that points to the member
 * center. Action 8 makes a second request, and onPlanDetails finishes it. selectedTask ties all
 * three callbacks to the last tapped item.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.learningplan.LearnPlanDialog;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectUtils;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

/**
 * 功能：周计划Fragment
 */
public class WeeklyPlanFragment extends MVPWithLazyBaseFragment implements PlanDataView, TaskListAdapter.ItemClickListener {

    private EmptyRecycleView recyclerView;
    private TaskListAdapter adapter;
    /**
     * The same list given to the adapter. onItemClick indexes into it with the adapter's position,
     * so the two must stay identical.
     */
    private List<LearnPlanPandectBean.TaskListBean> tasks;
    /**
     * Set on each tap and read by the privilege and plan-detail callbacks, which therefore act on
     * the most recent tap.
     */
    private LearnPlanPandectBean.TaskListBean selectedTask;
    /**
     * Stored by onItemClick for action 8. sourceType "0" (PAL0003) later picks the
     * treasure-details screen in onPlanDetails; "1" picks the practice screen.
     */
    private String resourceId;
    private String sourceType;
    private int pendingAction;// 权限查询返回后要执行的操作
    /**
     * Stored for action 4 (PAL0002) and sent to the problem-list screen.
     */
    private String checklistId;
    private ContentDialog noPreDialog;
    /**
     * Counts of the tapped PAL0005 task, kept for action 9.
     */
    private List<LearnPlanPandectBean.Count> counts;
    private String planType;
    private LinearLayout emptyView;

    /**
     * 移除不需要展示的选项，PAL0005任务中resourceName为空时不展示
     * @param tasks
     * @return
     */
    private List<LearnPlanPandectBean.TaskListBean> removeEmptyCounts(List<LearnPlanPandectBean.TaskListBean> tasks) {
        // Edits the task's counts list in place, and returns null for a null or empty input.
        // Example: resource names [A, "", B] become [A, B]. The j-- steps back so the element that
        // shifted into slot 1 is also checked.
        if (tasks == null || tasks.size() == 0) {
            return null;
        }

        for (int i = 0; i < tasks.size(); i++) {
            LearnPlanPandectBean.TaskListBean taskListBean = tasks.get(i);
            if ("PAL0005".equals(taskListBean.getItemCode())) {
                List<LearnPlanPandectBean.Count> counts = taskListBean.getCounts();
                for (int j = 0; j < counts.size(); j++) {
                    LearnPlanPandectBean.Count count = counts.get(j);
                    if (TextUtils.isEmpty(count.getResourceName())) {
                        // 移除resourceName为空的count
                        counts.remove(j);
                        j--;
                    }
                }
                taskListBean.setCounts(counts);
                // 只处理第一个PAL0005任务
                break;
            }
        }
        return tasks;
    }

    /**
     * 找到第一个没有完成的index节点，如果都完成了，标记为0
     */
    private int findFirstIncompleteIndex(List<LearnPlanPandectBean.TaskListBean> tasks) {
        // Scans tasks in order and returns the first one owning any count with status "0".
        // Example: status lists [["1","1"], ["1","0"]] give 1. The fallback 0 is only a valid
        // index when the list is non-empty.
        for (int i = 0; i < tasks.size(); i++) {
            LearnPlanPandectBean.TaskListBean taskListBean = tasks.get(i);
            List<LearnPlanPandectBean.Count> counts = taskListBean.getCounts();
            for (int j = 0; j < counts.size(); j++) {
                LearnPlanPandectBean.Count count = counts.get(j);
                if ("0".equals(count.getCountStatus())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static WeeklyPlanFragment newInstance(String planType) {
        // The plan type travels in the arguments bundle, so a recreated fragment still has it;
        // initView reads it back under the same key.
        Bundle args = new Bundle();
        args.putString("plantask_plantype", planType);
        WeeklyPlanFragment fragment = new WeeklyPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecycler() {
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own. The adapter created here is needed by showTasks and initListeners.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new TaskListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void isFragmentActive() {
        // Builds and shows a new dialog from task_no_pre_dialog on each call. Close and cancel
        // only dismiss it; confirm dismisses it and opens MemberCenterActivity.
        noPreDialog = new ContentDialog.Builder().build(getActivity(), R.layout.task_no_pre_dialog);
        noPreDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPreDialog.cancel();
            }
        });
        noPreDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPreDialog.cancel();
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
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

    /**
     * 找到没有完成的第一个count索引
     * @param task
     * @return
     */
    public int findFirstIncompleteCount(LearnPlanPandectBean.TaskListBean task) {
        // Picks the first count with status "0". When every count is done it falls back to the
        // last count, so a finished task reopens its final item. Example: ["1","0","0"] gives 1,
        // ["1","1"] also gives 1. An empty list gives -1.
        List<LearnPlanPandectBean.Count> counts = task.getCounts();
        int firstIncompleted = -1;
        for (int i = 0; i < counts.size(); i++) {
            LearnPlanPandectBean.Count count = counts.get(i);
            if ("0".equals(count.getCountStatus())) {
                firstIncompleted = i;
                break;
            }
        }
        if (firstIncompleted == -1) {
            return counts.size() - 1;
        } else {
            return firstIncompleted;
        }
    }

    @Override
    public void onItemClick(int index) {
        // index comes from the adapter and is used directly on tasks.
        selectedTask = tasks.get(index);
        int firstIncompleteCountIndex = findFirstIncompleteCount(selectedTask);
        // PAL0001 needs no privilege check. It opens the reading screen with the chosen count's
        // resource, day-plan and study-plan ids.
        if ("PAL0001".equals(selectedTask.getItemCode())) {
            Intent intent = new Intent(context, ReadDetailsActivity.class);
            intent.putExtra("articleId", selectedTask.getCounts().get(firstIncompleteCountIndex).getResourceId());
            intent.putExtra("plantask_sourceid", selectedTask.getCounts().get(firstIncompleteCountIndex).getResourceId());
            intent.putExtra("plantask_itemcode", selectedTask.getItemCode());
            intent.putExtra("plantask_plantype", planType);
            intent.putExtra("plantask_dayplanid", selectedTask.getCounts().get(firstIncompleteCountIndex).getDayPlanId());
            intent.putExtra("plantask_studyplanid", selectedTask.getCounts().get(firstIncompleteCountIndex).getStudyPlanId());
            startActivity(intent);
        } else if ("PAL0002".equals(selectedTask.getItemCode())) {
            ((TrainPresenter) presenter).requestWeekPassPrivilege();
            checklistId = selectedTask.getResourceId();
            pendingAction = 4;
        } else if ("PAL0004".equals(selectedTask.getItemCode())) {
            ((TrainPresenter) presenter).requestWeekPassPrivilege();
            pendingAction = 8;
            resourceId = selectedTask.getResourceId();
            sourceType = "1";
        } else if ("PAL0005".equals(selectedTask.getItemCode())) {
            ((TrainPresenter) presenter).requestWeekPassPrivilege();
            pendingAction = 9;
            counts = selectedTask.getCounts();
        } else if ("PAL0007".equals(selectedTask.getItemCode())) {
            ((TrainPresenter) presenter).requestWeekPassPrivilege();
            pendingAction = 8;
            resourceId = selectedTask.getResourceId();
            sourceType = "1";
        } else if ("PAL0003".equals(selectedTask.getItemCode())) {
            ((TrainPresenter) presenter).requestWeekPassPrivilege();
            pendingAction = 8;
            resourceId = selectedTask.getResourceId();
            sourceType = "0";
        }
    }

    @Override
    protected void initView(View view) {
        // Reads the plan type back from the arguments, then fills the no-plan image and text and
        // registers that layout as the list's empty view.
        planType = getArguments().getString("plantask_plantype");
        recyclerView = (EmptyRecycleView) view.findViewById(R.id.rv_content);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.imageView);
        emptyImageView.setImageResource(R.drawable.ic_plan_no_plan);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_data);
        emptyTextView.setText("今天暂无学习安排！\n休息一下吧！");
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onTrainDetails(TrainDetailsBean result) {
    }

    @Override
    public void onPlanDetails(PlanDetailsBean data) {
        // Reached after action 8 requests plan details.
        if (data != null) {
            PlanDetailsBean.DataBean dataBean = data.getData();
            if (dataBean != null) {
                List<PlanDetailsBean.DataBean.SectionInfoBean> sectionInfos = dataBean.getSectionInfo();
                // No sections: opens the knowledge screen with the selected task's own resource,
                // day-plan and study-plan ids.
                if (sectionInfos == null || sectionInfos.size() == 0) {
                    Intent intent = new Intent(context, LearnKnowledgeActivity.class);
                    intent.putExtra("plantask_sourceid", selectedTask.getResourceId());
                    intent.putExtra("plantask_itemcode", selectedTask.getItemCode());
                    intent.putExtra("plantask_plantype", planType);
                    intent.putExtra("plantask_dayplanid", selectedTask.getDayPlanId());
                    intent.putExtra("plantask_studyplanid", selectedTask.getStudyPlanId());
                    startActivity(intent);
                } else if (sectionInfos.size() == 1) {
                    Intent intent;
                    // One section: sourceType "0" opens the treasure-details screen keyed by the
                    // section's video id; otherwise the practice screen opens, keyed by its
                    // section id. Both receive the section id as the source id. More than one
                    // section shows a picker dialog.
                    if ("0".equals(sourceType)) {
                        intent = new Intent(context, LearningTreasureDetailsActivity.class);
                        intent.putExtra(LearningTreasureDetailsActivity.extraKey, sectionInfos.get(0).getVideoId());
                        intent.putExtra("videosystemcode", "3");
                        intent.putExtra("videofeaturescode", "PRSV05");
                        intent.putExtra("learnknowhowkeyid", sectionInfos.get(0).getVideoId());
                    } else {
                        intent = new Intent(context, PracticeHomeActivity.class);
                        intent.putExtra("classId", sectionInfos.get(0).getSectionId());
                    }
                    intent.putExtra("plantask_sourceid", sectionInfos.get(0).getSectionId());
                    intent.putExtra("plantask_itemcode", selectedTask.getItemCode());
                    Logger.logInfo("itemCode==" + selectedTask.getItemCode());
                    intent.putExtra("plantask_plantype", planType);
                    intent.putExtra("plantask_dayplanid", selectedTask.getDayPlanId());
                    intent.putExtra("plantask_studyplanid", selectedTask.getStudyPlanId());
                    context.startActivity(intent);
                } else {
                    // 显示选择列表
                    new LearnPlanDialog(context, sourceType, sectionInfos, planType, selectedTask.getDayPlanId(), selectedTask.getStudyPlanId(), selectedTask.getItemCode()).show();
                }
            }
        }
    }

    @Override
    public void onPrivilegeResult(WeekPassPrivilegeBean weekPassPrivilege) {
        // Access is decided by CommonUtils.hasBasicPrivilege(). A value of pendingAction left over from an
        // earlier click is replayed if another result arrives.
        switch (pendingAction) {
            // Action 4 opens the problem list with the checklist id stored at tap time and the
            // selected task's ids.
            case 4:
                if (CommonUtils.hasBasicPrivilege()) {
                    Intent intent = new Intent(getActivity(), TheWeekProblemListActivity.class);
                    intent.putExtra("mChecklistId", checklistId);
                    intent.putExtra("plantask_sourceid", selectedTask.getResourceId());
                    intent.putExtra("plantask_itemcode", selectedTask.getItemCode());
                    intent.putExtra("plantask_plantype", planType);
                    intent.putExtra("plantask_dayplanid", selectedTask.getDayPlanId());
                    intent.putExtra("plantask_studyplanid", selectedTask.getStudyPlanId());
                    startActivity(intent);
                } else {
                    isFragmentActive();
                }
                break;
            // Action 8 takes two steps. It fetches plan details for the stored resource id and
            // source type, and navigation continues in onPlanDetails.
            case 8:
                if (CommonUtils.hasBasicPrivilege()) {
                    ((TrainPresenter) presenter).requestPlanDetails(resourceId, sourceType);
                } else {
                    isFragmentActive();
                }
                break;
            case 9:
                if (CommonUtils.hasBasicPrivilege()) {
                    // Action 9 regroups the stored counts into tasks through
                    // LearnPlanPandectUtils.getTaskList, then takes the first task with an
                    // incomplete count, or the first task when none has one.
                    List<LearnPlanPandectBean.TaskListBean> taskListBeans = LearnPlanPandectUtils.getTaskList(counts);
                    List<LearnPlanPandectBean.Count> listKey = taskListBeans.get(findFirstIncompleteIndex(taskListBeans)).getCounts();
                    // Exactly one count opens the knowhow list directly with that count's ids.
                    // Otherwise a dialog lists all the stored counts.
                    if (listKey.size() == 1) {
                        LearnPlanPandectBean.Count elementKey = listKey.get(0);

                        Intent intent = new Intent(context, LearnKnowhowListActivity.class);
                        intent.putExtra("learnknowhowkeyid", elementKey.getResourceId());
                        intent.putExtra("learnknowhowkeyname", elementKey.getResourceName());
                        intent.putExtra("learnknowhowopt", "k");
                        intent.putExtra("show_gradeandsubject", "show_gradeandsubject");
                        intent.putExtra("plantask_sourceid", elementKey.getResourceId());
                        intent.putExtra("plantask_itemcode", elementKey.getItemCode());
                        intent.putExtra("plantask_plantype", planType);
                        intent.putExtra("plantask_dayplanid", elementKey.getDayPlanId());
                        intent.putExtra("plantask_studyplanid", elementKey.getStudyPlanId());

                        context.startActivity(intent);
                    } else {
                        new LearnPlanDialog(context, counts, planType, selectedTask.getDayPlanId(), selectedTask.getStudyPlanId()).show();
                    }
                } else {
                    isFragmentActive();
                }
                break;
            default:
                break;
        }
    }

    public void showTasks(List<LearnPlanPandectBean.TaskListBean> weeklyBean) {
        // Null input skips merging. removeEmptyCounts then turns an empty list into null before it
        // reaches the adapter. The adapter must already exist, so initData has to have run.
        tasks = weeklyBean == null ? null : LearnPlanPandectUtils.mergeTasks(weeklyBean);
        tasks = removeEmptyCounts(tasks);
        adapter.setTasks(tasks);
    }

    @Override
    public void initData() {
        // Creates the adapter that initListeners and showTasks depend on.
        initRecycler();
    }

    @Override
    public void initListeners() {
        // Makes this fragment receive taps through onItemClick.
        adapter.setItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weekly_plan;
    }

    @Override
    public BasePresenter createPresenter() {
        // Each fragment gets its own TrainPresenter bound to the host activity. onItemClick and
        // onPrivilegeResult cast presenter back to that type.
        return lazyLoadIfReady();
    }

    public TrainPresenter lazyLoadIfReady() {
        return new TrainPresenter(getActivity());
    }
}
