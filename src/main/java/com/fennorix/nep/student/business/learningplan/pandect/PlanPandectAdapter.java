/*
 * Flattens plans into a RecyclerView list of plain-text rows: each plan row is followed by one row
 * per week. updatePlanData turns an overview response into a TargetBean held in DataHolder and
 * rebuilds the rows. A click on a week row folds or unfolds it or, when its tasks are not loaded,
 * broadcasts a request; the hosting page answers by calling updatePlanWeek. Rows store only
 * positions, so every lookup goes back to DataHolder.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划总览的列表：每个计划一行，其下每周一行。点开一周（还没有任务时）发本地广播
 * LearnPlanPandectFragment.TAG（type 为 "plan"，"history" 列表为 "finish"，带 startTime、groupPosition、
 * position、studyPlanId），由页面加载这一周后用 updatePlanWeek 填入；再点收起
 */
public class PlanPandectAdapter extends RecyclerView.Adapter<PlanPandectAdapter.RowHolder> {

    /**
     * Each updatePlanData replaces planData with a new TargetBean, so a reference kept from an
     * earlier call no longer matches the list.
     */
    public static class DataHolder {
        private TargetBean planData;

        public TargetBean getPlanData() {
            return planData;
        }
    }

    /** 一行：计划（weekPosition 为 -1）或计划下的一周 */
    private static class Row {
        /**
         * A weekPosition of -1 marks a plan row.
         */
        final int groupPosition;
        final int weekPosition;

        Row(int groupPosition, int weekPosition) {
            this.groupPosition = groupPosition;
            this.weekPosition = weekPosition;
        }
    }

    private final Context context;
    /**
     * Only "history" changes the broadcast type to "finish"; any other value sends "plan".
     */
    private final String mode;
    private final DataHolder dataHolder = new DataHolder();
    /**
     * Position in this list equals the adapter position.
     */
    private final List<Row> rows = new ArrayList<>();

    public PlanPandectAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public DataHolder getDataHolder() {
        return dataHolder;
    }

    /**
     * A null body, null data or null plan list gives an empty TargetBean and an empty list. Every
     * week starts folded with no tasks, so the first click on it asks for a load.
     */
    public void updatePlanData(LearnPlanPandectBean body) {
        TargetBean target = new TargetBean();
        List<TargetBean.Target> targets = new ArrayList<>();
        if (body != null && body.getData() != null && body.getData().getUserPlanList() != null) {
            for (LearnPlanPandectBean.UserPlanListBean plan : body.getData().getUserPlanList()) {
                TargetBean.Target t = new TargetBean.Target();
                t.setStudyPlanId(plan.getStudyPlanId());
                t.setStudyPlanName(plan.getStudyPlanName());
                t.setPlanType(plan.getPlanType());
                t.setTaskList(plan.getTaskList());
                t.setTimeList(plan.getTimeList());
                List<TargetBean.TargetWeek> weeks = new ArrayList<>();
                if (plan.getTimeList() != null) {
                    for (LearnPlanPandectBean.TimeListBean time : plan.getTimeList()) {
                        TargetBean.TargetWeek week = new TargetBean.TargetWeek();
                        week.setCycle(time.getCycleNumber());
                        week.setIsCurrentWeek(time.getIsCurrWeek());
                        week.setTaskStartTime(time.getStartTime());
                        week.setStudyPlanId(plan.getStudyPlanId());
                        // Folded with null tasks is the state that onWeekClick reads as not loaded
                        // yet.
                        week.setFold(true);
                        weeks.add(week);
                    }
                }
                t.setTaegetWeekrs(weeks);
                targets.add(t);
            }
        }
        target.setTaegetLists(targets);
        dataHolder.planData = target;
        rebuildRows();
    }

    /**
     * Positions are those sent in the broadcast. Out-of-range positions or a null week leave the
     * list unchanged.
     */
    public void updatePlanWeek(TargetBean.TargetWeek week, int groupPosition, int position) {
        TargetBean.TargetWeek shown = weekAt(groupPosition, position);
        if (shown == null || week == null) {
            return;
        }
        // Only tasks and statistics are copied, so cycle, start time and the current-week flag
        // keep their overview values. Unfolding shows the tasks at once.
        shown.setTasks(week.getTasks());
        shown.setWeekStatisticalDataBean(week.getWeekStatisticalDataBean());
        shown.setFold(false);
        notifyDataSetChanged();
    }

    private TargetBean.TargetWeek weekAt(int groupPosition, int position) {
        TargetBean data = dataHolder.planData;
        if (data == null || groupPosition < 0 || groupPosition >= data.getTaegetLists().size()) {
            return null;
        }
        List<TargetBean.TargetWeek> weeks = data.getTaegetLists().get(groupPosition).getTaegetWeekrs();
        return position < 0 || position >= weeks.size() ? null : weeks.get(position);
    }

    /**
     * Example: two plans with 3 weeks and 1 week give rows (0,-1), (0,0), (0,1), (0,2), (1,-1),
     * (1,0), six in all.
     */
    private void rebuildRows() {
        rows.clear();
        List<TargetBean.Target> targets = dataHolder.planData.getTaegetLists();
        for (int g = 0; g < targets.size(); g++) {
            rows.add(new Row(g, -1));
            for (int w = 0; w < targets.get(g).getTaegetWeekrs().size(); w++) {
                rows.add(new Row(g, w));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * There are three cases. An open week folds. A folded week that has tasks unfolds without a
     * request. A folded week without tasks broadcasts and stays folded until updatePlanWeek, so
     * each further click before the answer sends another broadcast.
     */
    private void onWeekClick(Row row) {
        TargetBean.TargetWeek week = weekAt(row.groupPosition, row.weekPosition);
        if (!week.isFold()) {
            week.setFold(true);
            notifyDataSetChanged();
        } else if (week.getTasks() != null) {
            week.setFold(false);
            notifyDataSetChanged();
        } else {
            Intent intent = new Intent(LearnPlanPandectFragment.TAG);
            intent.putExtra("type", "history".equals(mode) ? "finish" : "plan");
            intent.putExtra("startTime", week.getTaskStartTime());
            intent.putExtra("groupPosition", row.groupPosition);
            intent.putExtra("position", row.weekPosition);
            intent.putExtra("studyPlanId", week.getStudyPlanId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * A plan row shows the plan name. A week row shows its cycle, the current-week marker when the
     * flag is the string "true", and item titles only when it is unfolded and loaded.
     */
    private String rowText(Row row) {
        TargetBean.Target target = dataHolder.planData.getTaegetLists().get(row.groupPosition);
        if (row.weekPosition < 0) {
            return target.getStudyPlanName();
        }
        TargetBean.TargetWeek week = target.getTaegetWeekrs().get(row.weekPosition);
        StringBuilder text = new StringBuilder("第 " + week.getCycle() + " 周");
        if ("true".equals(week.getIsCurrentWeek())) {
            text.append("（本周）");
        }
        if (!week.isFold() && week.getTasks() != null) {
            for (LearnPlanPandectBean.TaskListBean task : week.getTasks()) {
                text.append('\n').append(task.getItemTitle());
            }
        }
        return text.toString();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Row row = rows.get(position);
        ((TextView) holder.itemView).setText(rowText(row));
        // Plan rows get a null listener, so a view recycled from a week row drops its old click
        // handler.
        holder.itemView.setOnClickListener(row.weekPosition < 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeekClick(row);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
