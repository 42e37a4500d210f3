/*
 * Lists the tasks of one order week by week, starting at the current week. Previous and next
 * buttons shift weekOffset and ask TaskListPresenter to reload. The TaskListView callbacks
 * setWeekRange, setDateRangeText and showTasks fill the per-day timestamps, the date label in the
 * list header and the adapter. A broadcast receiver, registered in initData and removed in
 * onDestroy, reloads the current week when a CHANGE_STAR broadcast arrives. A result 300 for
 * request 200 closes the screen.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.TaskBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
* @Description: 任务列表
 */
public class TaskListActivity extends BaseActivity implements TaskListView<TaskBean>{
	String orderId;
	String studentId;
	String studentName;
	String coursesId;
	String courseTitle;

	// weekOffset = 当前周-本周
	int weekOffset = 0;
	private View headView;
	private TextView fromToView;
	private Button nextWeekButton;
	private Button prevWeekButton;
	
	long[] dayTimestamps; /*周一-周日*/
	private long startTime; /*起始时间戳*/
	private long endTime; /*结束时间戳*/
	Handler handler;
	TaskListPresenter taskPresenter = null;
	RefreshListView listView;
	TaskAdapter taskAdapter = null;
	
	/**
	 * Filled when the activity object is constructed, so the application instance must already
	 * exist; the order runs from Monday to Sunday.
	 */
	String[] weekdayNames = {
			GlobalApplication.getInstance().getResources().getString(R.string.monday),
			GlobalApplication.getInstance().getResources().getString(R.string.tuesday),
			GlobalApplication.getInstance().getResources().getString(R.string.wednesday),
			GlobalApplication.getInstance().getResources().getString(R.string.thursday),
			GlobalApplication.getInstance().getResources().getString(R.string.friday),
			GlobalApplication.getInstance().getResources().getString(R.string.saturday),
			GlobalApplication.getInstance().getResources().getString(R.string.sunday)
	};
	
	public TaskListActivity() {
		// Created with this activity in the constructor, before any lifecycle callback runs.
		handler = new TaskHandler(this);
	}
	
	private void initHeadView() {
		headView = View.inflate(this, R.layout.headview_task_list, null);
		fromToView = (TextView) headView.findViewById(R.id.tv_task_from_to);
		nextWeekButton = (Button) headView.findViewById(R.id.btn_next_week);
		prevWeekButton = (Button) headView.findViewById(R.id.btn_prev_week);
		nextWeekButton.setOnClickListener(this);
		prevWeekButton.setOnClickListener(this);
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to 0 … 6, so a Sunday gives 0 and a
	 * Monday gives 1.
	 */
	public int getWeekdayIndex(Date date) {
	    Calendar c = Calendar.getInstance();
	    c.setTime(date);         
	    int wday = c.get(Calendar.DAY_OF_WEEK)-1;
	    if (wday < 0) wday = 0;
	    return wday;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_task_list);
	}



	/**
	 * 本周起止时间戳
	 */
	@Override
	public void setWeekRange(long start, long end) {
		startTime = start;
		endTime = end;
		// dayTimestamps must already be allocated, which initData does as its last step.
		dayTimestamps[0] = start;
		// 每天的时间戳
		for (int i=1; i < 7; i++) {
			// Each day is the start plus i times 86,400,000 ms, e.g. dayTimestamps[6] = start +
			// 518,400,000; every day is counted as exactly 24 hours.
			dayTimestamps[i] = dayTimestamps[i-1] + 24*60*60*1000L;
		}
	}
	
	/**
	 * 显示时间段字符串
	 */
	@Override
	public void setDateRangeText(String fromToText) {
		// Null or empty text keeps the previous label.
		if (!TextUtils.isEmpty(fromToText)) {
			fromToView.setText(fromToText);
		}
	}
	
	@Override
	public void showTasks(List<TaskBean> list) {
		// Clearing first means a null list leaves the list empty rather than still showing the
		// previous week.
		taskAdapter.clear();
		if(list != null) {
			taskAdapter.setData(list);
		}
	}

	@Override
	public void initData() {
		orderId = getIntent().getStringExtra("orderID");
		studentId = getIntent().getStringExtra("studentId");
		coursesId = getIntent().getStringExtra("coursesId");
		studentName = getIntent().getStringExtra("studentName");
		courseTitle = getIntent().getStringExtra("courseTitle");
		
		TopBarHelper.bind(this).setTitle(getResources().getString(R.string.task_table));
		TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);

		initHeadView();
		
		listView = (RefreshListView) findViewById(R.id.refresh_listview);
		listView.setEnabledModes(true, false);
		
		taskAdapter = new TaskAdapter(this, this, null, R.layout.new_item_task_list);
		// The header is added before setAdapter, as ListView on older Android versions rejects
		// headers added afterwards.
		listView.addHeaderView(headView);
		listView.setAdapter(taskAdapter);
		
		listView.setOnRefreshListener(new RefreshListener(this));
		
		IntentFilter filter = new IntentFilter();
	    filter.addAction("android.intent.action.CHANGE_STAR"); 
	    // Paired with unregisterReceiver in onDestroy; without that the receiver would outlive the
	    // activity.
	    registerReceiver(changeStarReceiver, filter);
		dayTimestamps = new long[7];
	}
	
	@Override
	public void initListener() {
		// 从本周开始加载
		weekOffset = 0;
		taskPresenter = new TaskListPresenter(this, this);
		// The offset is sent as a string, e.g. one week back is "-1".
		taskPresenter.loadTasks("" + weekOffset, orderId);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only result 300 for request 200 closes this list too; TaskDescActivity's
    	// returnWithMessage sets result 300.
    	if(requestCode == 200 && resultCode == 300) {
    		finish();
    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_prev_week:
			// The offset has no bound in either direction, and each tap reloads at once.
			weekOffset = weekOffset - 1;
			taskPresenter.loadTasks("" + weekOffset, orderId);
			break;
		case R.id.btn_next_week:
			weekOffset = weekOffset + 1;
			taskPresenter.loadTasks("" + weekOffset, orderId);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeStarReceiver);
	}
	private BroadcastReceiver changeStarReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.intent.action.CHANGE_STAR".equals(intent.getAction())) {
				// Reloads the week currently shown, keeping the user's offset.
				taskPresenter.loadTasks("" + weekOffset, orderId);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
