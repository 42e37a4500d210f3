/*
 * Shows the newbie task list in a non-scrolling RecyclerView and turns a tap on a task into a
 * screen launch chosen by its task code. initViews asks NewbieTaskPresenter for the list,
 * onTaskListLoaded stores it in taskList and hands it to the adapter, and onRestart asks again.
 * onTaskSelected saves the row in selectedPosition, asks the presenter for that task's status and
 * shows a loading state. onTaskStatusUpdated then clears the loading state and, on result code 1,
 * marks that row with status "2". A local broadcast receiver is registered in initViews and
 * unregistered in onDestroy.
 */
package com.fennorix.nep.student.business.newbietask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.callback.ActionCallback;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.NewbieTaskBean;
import com.fennorix.nep.student.business.learningplan.ConstitutePlanActivity;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.fennorix.nep.student.business.readaloud.ReadListActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.review.knowledge.KnowledgeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;

import java.util.List;

public class NewBieTaskListActivity extends MVPBaseActivity implements NewbieTaskView, NewbieTaskAdapter.NewbieTaskItemClickListener {
    private RecyclerView taskRecycler;
    private NewbieTaskAdapter taskAdapter;
    private List<NewbieTaskBean.DataEntity.TaskListEntity> taskList;
    private int selectedPosition;

    private LocalBroadcastManager broadcastManager;
    /**
     * Listens for the refresh action on the local broadcast manager; a matching action only writes
     * a log entry, and the list itself is reloaded in onRestart.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nep.student.refresh.newbie.task".equals(intent.getAction()))
                Logger.logInfo("刷新新手任务列表");
        }

    };

    /**
     * 判断用户信息是否均未填写
     */
    private boolean hasEmptyUserInfo() {
        // Uses && so the result is true only when name, school and class are all blank; one filled
        // field makes it false, which sends INCME006 straight to the weekly problem list.
        return TextUtils.isEmpty(UserInfo.getRealName()) && TextUtils.isEmpty(UserInfo.getSchoolId()) && TextUtils.isEmpty(UserInfo.getClassId());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return createNewbiePresenter();
    }

    @Override
    public void onTaskStatusUpdated(int resCode) {
        // Loading is cleared for every result code, including ones the switch ignores.
        taskAdapter.setLoading(false);
        switch (resCode) {
            case 1:
                // Code 1 writes status "2" into the row saved by onTaskSelected and redraws only
                // that row. selectedPosition must still index the current taskList, which
                // onTaskListLoaded may have replaced.
                taskList.get(selectedPosition).setTaskStatus("2");
                taskAdapter.notifyItemChanged(selectedPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskListLoaded(Object data) {
        // A null result, or one whose getData() is null, keeps the previous taskList and adapter
        // contents.
        if (data != null) {
            NewbieTaskBean dataBean = (NewbieTaskBean) data;
            if (dataBean.getData() != null) {
                taskList = dataBean.getData().getTaskList();
                taskAdapter.setData(taskList);
            }
        }
    }

    @Override
    public void initView() {
        initLayout();
        initViews();
    }

    @Override
    protected void initData() {
    }

    public void initLayout() {
        setContentView(R.layout.student_activity_newbie_task);
    }

    @Override
    public void onTaskClick(int position) {
        // Each task code maps to one target; INCME002 starts no intent and asks the presenter
        // instead, and an unknown code leaves intent null so nothing is started. A null task code
        // makes the String switch throw NullPointerException.
        Intent intent = null;
        String code = taskList.get(position).getTaskCode();
        switch (code) {
            case "INCME001":
                intent = new Intent(this, PersonInfoEditorActivity.class);
                break;
            case "INCME002":
                ((NewbieTaskPresenter) presenter).requestConstitutePlan();
                break;
            case "INCME003":
                intent = new Intent(this, ReadListActivity.class);
                break;
            case "INCME004":
                intent = new Intent(this, LearnKnowledgeActivity.class);
                break;
            case "INCME005":
                intent = new Intent(this, KnowledgeActivity.class);
                break;
            case "INCME006":
                // When all three profile fields are blank the weekly problem list opens only
                // through the AccountUtils.checkLogin callback, and the return skips the shared
                // startActivity at the end.
                if (hasEmptyUserInfo()) {
                    if (TextUtils.isEmpty(UserInfo.getRealName())) {
                        AccountUtils.checkLogin(this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                Intent intent = new Intent(NewBieTaskListActivity.this.context, TheWeekProblemListActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    return;
                } else {
                    intent = new Intent(this, TheWeekProblemListActivity.class);
                }
                break;
            case "INCME007":
                intent = new Intent(this, DayClockActivity.class);
                break;
        }

        if (null != intent) startActivity(intent);
    }

    protected void initViews() {
        taskRecycler = (RecyclerView) findViewById(R.id.rv_newbie);
        // The adapter is created and attached before the list is requested below, since
        // onTaskListLoaded writes into taskAdapter.
        taskAdapter = new NewbieTaskAdapter(this);
        taskRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(this);
        taskRecycler.setFocusable(false);
        ((NewbieTaskPresenter) presenter).loadTaskList();

        // broadcastManager is only set here, and onDestroy uses it to unregister the same
        // receiver.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(refreshReceiver, new IntentFilter("com.nep.student.refresh.newbie.task"));
    }

    @Override
    public void onTaskSelected(int pos) {
        // The row is saved so onTaskStatusUpdated knows which item to mark.
        selectedPosition = pos;
        ((NewbieTaskPresenter) presenter).loadTaskStatus(taskList.get(pos).getTaskCode());
        taskAdapter.setLoading(true);
    }

    @Override
    public void openConstitutePlan() {
        // NewbieTaskView callback that opens the plan screen; INCME002 reaches the presenter
        // rather than starting this directly.
        Intent intent = new Intent(this, ConstitutePlanActivity.class);
        startActivity(intent);
    }

    protected NewbieTaskPresenter createNewbiePresenter() {
        return new NewbieTaskPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onRestart() {
        // Each return to this activity after it was stopped requests the list again, replacing
        // taskList.
        super.onRestart();
        ((NewbieTaskPresenter) presenter).loadTaskList();
    }

}
