/*
 * Shows an order's tasks one week at a time, with a header holding a date-range label and buttons
 * for the previous and next week. weekOffset counts weeks from the current one: the initial load
 * and pull-to-refresh send 0, and the buttons move it down or up by one before asking the
 * presenter for that week. The presenter reports back through setWeekRange, which fills the seven
 * daily dates, then showDateRange and showTasks. The inner adapter draws one row per day, uses
 * weekOffset and today's weekday to mark the current day, and opens the task detail screen on tap.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskBean;
import com.fennorix.nep.student.business.readChat.taskDetailProgressFunction.TaskDetailProgressActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 任务
 */
public class TaskAccompanyActivity extends BaseActivity implements TaskAccompanyView<TaskBean> {
    private String orderId;
    private String teacherId;
    private String coursesId;
    private String teacherName;
    private RefreshListView listView;

    private TaskAccompanyPresenter presenter = null;
    private TaskWeekAdapter adapter = null;

    private TextView dateRangeView;
    private Button nextWeekButton;
    private Button prevWeekButton;
    /**
     * Start time in milliseconds of each day of the shown week, first day at index 0; filled by
     * setWeekRange and read by the adapter by row position.
     */
    private long[] weekDates;
    private long weekStart;
    private long weekEnd;
    private View headerView;
    /**
     * Weeks relative to the current week, sent to the presenter as a decimal string; the adapter
     * highlights today's row only when it is 0.
     */
    private int weekOffset = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_task_accompany_list);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderID");
        teacherId = getIntent().getStringExtra("teacherId");
        coursesId = getIntent().getStringExtra("coursesId");
        teacherName = getIntent().getStringExtra("teachername");
        initHeader();
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, false);
        // Starts with no items; showTasks fills it.
        adapter = new TaskWeekAdapter(this, null, R.layout.new_item_task_list);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Pull-to-refresh jumps back to week 0 and reloads, ending the refresh animation right
        // away rather than on the response; loading more does nothing.
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                weekOffset = 0;
                presenter.loadTaskList("" + weekOffset, orderId);
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // setWeekRange writes into this array, so it must exist before the first week range is
        // reported.
        weekDates = new long[7];
    }

    @Override
    public void initListener() {
        // Resets the offset and creates the presenter before the first request, which asks for
        // week 0.
        weekOffset = 0;
        presenter = new TaskAccompanyPresenter(this, this);
        presenter.loadTaskList("" + weekOffset, orderId);
    }

    /**
     * Both week buttons change the offset first and then load the week for the new value; pressing
     * previous twice from the start requests offset -2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_prev_week:
            weekOffset--;
            presenter.loadTaskList("" + weekOffset, orderId);
            break;
        case R.id.btn_next_week:
            weekOffset++;
            presenter.loadTaskList("" + weekOffset, orderId);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }


    /**
     * Inflates the header and registers this activity as the click listener for both week buttons,
     * so their taps reach onClick.
     */
    private void initHeader() {
        headerView = View.inflate(this, R.layout.headview_task_list, null);
        dateRangeView = (TextView) headerView
                .findViewById(R.id.tv_task_from_to);
        nextWeekButton = (Button) headerView.findViewById(R.id.btn_next_week);
        prevWeekButton = (Button) headerView.findViewById(R.id.btn_prev_week);
        nextWeekButton.setOnClickListener(this);
        prevWeekButton.setOnClickListener(this);
    }

    /**
     * Stores the range and derives the seven daily dates by adding one day, 86400000 milliseconds,
     * to the previous one. Example: a start of 1000 gives 1000, 86401000, 172801000 and so on, up
     * to 518401000 six days later.
     */
    @Override
    public void setWeekRange(long startDate, long endDate) {
        weekStart = startDate;
        weekEnd = endDate;
        weekDates[0] = startDate;
        for (int i = 1; i < 7; i++) {
            weekDates[i] = weekDates[i - 1] + 86400000L;
        }
    }

    @Override
    public void showDateRange(String range) {
        // An empty or null range leaves the previous label in place.
        if (!TextUtils.isEmpty(range)) {
            dateRangeView.setText(range);
        }
    }

    @Override
    public void showTasks(List<TaskBean> tasks) {
        // clearItems runs even for a null list; only a non-null list is set afterwards.
        adapter.clearItems();
        if (tasks != null) {
            adapter.setItems(tasks);
        }
    }

    /**
     * Day-name resources indexed by row position, Monday first.
     */
    private int[] weekDayNames = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};

    /**
     * Calendar numbers Sunday 1 through Saturday 7, so the subtraction gives Sunday 0 through
     * Saturday 6 in the device's default time zone. Example: a Wednesday gives 4 - 1 = 3.
     */
    public int dayOfWeekIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return index < 0 ? 0 : index;
    }

    /**
     * Row adapter for the weekly list. Row position n is day n of a week starting Monday, so
     * names, dates and today's marker are all looked up by position.
     */
    class TaskWeekAdapter extends BaseListAdapter<TaskBean> {

        private int currentDay;

        public TaskWeekAdapter(Context context, List<TaskBean> items,
                               int layoutResId) {
            super(context, items, layoutResId);
        }

        /**
         * Position indexes the seven-entry weekDayNames and weekDates arrays directly, so at most
         * seven rows are expected.
         */
        @Override
        public void bindView(int position, ViewHolder holder, final TaskBean task) {
            // week name
            holder.setText(R.id.tv_task_list_week,
                    getResources().getString(weekDayNames[position]));
            // date
            Date date = new Date(weekDates[position]);
            holder.setText(R.id.tv_task_list_date,
                    new SimpleDateFormat("").format(date));
            // current day
            currentDay = dayOfWeekIndex(new Date(System.currentTimeMillis()));
            // Moves Sunday from 0 to 7, so currentDay runs from Monday 1 to Sunday 7 and matches
            // position + 1. On a Wednesday currentDay is 3 and the row at position 2 is marked.
            if (currentDay == 0) {
                currentDay = 7;
            }

            // stars
            String evaluate = task.getEvaluate();
            if (TextUtils.isEmpty(evaluate)) {
                holder.setVisibility(R.id.lay_task_list_stars, View.GONE);
                holder.setVisibility(R.id.star_task_list_first, View.GONE);
                holder.setVisibility(R.id.star_task_list_second, View.GONE);
                holder.setVisibility(R.id.star_task_list_third, View.GONE);
            } else {
                holder.setVisibility(R.id.lay_task_list_stars, View.VISIBLE);
                // Evaluation 0 shows the star layout with no stars, 1 shows two stars and 2 shows
                // all three.
                if ("0".equals(evaluate)) {
                    holder.setVisibility(R.id.star_task_list_first, View.GONE);
                    holder.setVisibility(R.id.star_task_list_second, View.GONE);
                    holder.setVisibility(R.id.star_task_list_third, View.GONE);
                } else if ("1".equals(evaluate)){
                    holder.setVisibility(R.id.star_task_list_first, View.VISIBLE);
                    holder.setVisibility(R.id.star_task_list_second, View.VISIBLE);
                    holder.setVisibility(R.id.star_task_list_third, View.GONE);
                } else if ("2".equals(evaluate)){
                    holder.setVisibility(R.id.star_task_list_first, View.VISIBLE);
                    holder.setVisibility(R.id.star_task_list_second, View.VISIBLE);
                    holder.setVisibility(R.id.star_task_list_third, View.VISIBLE);
                }
            }

            // task title
            String title = task.getTitle();
            if (!TextUtils.isEmpty(title)) {
                holder.setText(R.id.tv_task_list_title, title);
            } else {
                holder.setText(R.id.tv_task_list_title, "");
            }

            // task content
            String content = task.getContent();
            if (!TextUtils.isEmpty(content)) {
                holder.setText(R.id.tv_task_list_require, content);
            } else {
                holder.setText(R.id.tv_task_list_require, "");
            }

            // task issue time
            String issueTime = task.getCreateTime();
            holder.setVisibility(R.id.tv_task_list_issue, View.GONE);
            if (!TextUtils.isEmpty(issueTime)) {
                holder.setText(R.id.tv_task_list_issue, RelativeTimeFormatter.formatRelativeTimeString(issueTime));
            } else {
                holder.setText(R.id.tv_task_list_issue, "");
            }

            // Only in week 0 does today's row get the big circle; all other rows, and every row of
            // other weeks, get the small one. In each branch isshow decides whether the task
            // details are visible.
            if (weekOffset == 0) {
                // 本周
                if (currentDay == position + 1) {
                    holder.setImageResource(R.id.big_circle,
                            R.drawable.task_big_circle);
                    if (task.isshow()) {
                        setItemVisibility(holder, View.VISIBLE);
                    } else {
                        setItemVisibility(holder, View.GONE);
                    }
                } else {
                    holder.setImageResource(R.id.big_circle,
                            R.drawable.task_small_circle);
                    if (task.isshow()) {
                        setItemVisibility(holder, View.VISIBLE);
                    } else {
                        setItemVisibility(holder, View.GONE);
                    }
                }
            } else {
                holder.setImageResource(R.id.big_circle,
                        R.drawable.task_small_circle);
                if (task.isshow()) {
                    setItemVisibility(holder, View.VISIBLE);
                } else {
                    setItemVisibility(holder, View.GONE);
                }
            }

            // Only rows with a title open the detail screen. It receives the task id plus the same
            // order, teacher, course and teacher-name extras this screen was started with.
            holder.findView(R.id.lay_main_info).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(task.getTitle())) {
                                Intent intent = new Intent(
                                        TaskAccompanyActivity.this,
                                        TaskDetailProgressActivity.class);
                                intent.putExtra("", task.getId());
                                intent.putExtra("orderID", orderId);
                                intent.putExtra("teacherId", teacherId);
                                intent.putExtra("coursesId", coursesId);
                                intent.putExtra("teachername", teacherName);
                                startActivity(intent);
                            }
                        }
                    });
        }

        /**
         * Shows or hides the small circle, the main info block and the three task text views of a
         * row together.
         */
        public void setItemVisibility(ViewHolder holder, int visibility) {
            holder.setVisibility(R.id.small_circle, visibility);
            holder.setVisibility(R.id.view_green1, visibility);
            holder.setVisibility(R.id.lay_main_info, visibility);
            holder.setVisibility(R.id.tv_task_list_title, visibility);
            holder.setVisibility(R.id.tv_task_list_require, visibility);
            holder.setVisibility(R.id.tv_task_list_issue, visibility);
        }

        /**
         * Null observers are not passed on to the superclass.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }


}
