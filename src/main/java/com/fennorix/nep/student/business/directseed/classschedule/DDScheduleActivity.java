/*
 * Shows a class schedule as a calendar (a collapsible week strip over a month grid) above a list
 * of classes, and routes list actions to live, playback and practice screens. Each month change
 * recomputes the visible grid range (startDateString to endDateString), rebuilds dateList with one
 * cell per grid day and asks the presenter for that range through requestSchedule.
 * onScheduleLoaded then writes per-day course counts into dateList, pushes it to whichever
 * calendar page is current and scrolls the list. The two calendars keep each other in step: the
 * listener named monthClickListener is attached to the week strip and weekClickListener to the
 * month grid, and each removes the other calendar's listener while moving it so the sync does not
 * echo back. Month arguments are 0-based while selectedMonth is 1-based, and day keys are yyyyMMdd
 * strings.
 */
package com.fennorix.nep.student.business.directseed.classschedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDScheduleBean;
import com.fennorix.nep.student.bean.DDScheduleItemBean;
import com.fennorix.nep.student.bean.DateScheduleBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.bean.StatisticsBean;
import com.fennorix.nep.student.business.directseed.bandetails.AppUtils;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.calendarview.listener.OnCalendarClickListener;
import com.fennorix.nep.student.widget.calendarview.month.MonthCalendarView;
import com.fennorix.nep.student.widget.calendarview.month.MonthView;
import com.fennorix.nep.student.widget.calendarview.utils.CalendarUtils;
import com.fennorix.nep.student.widget.calendarview.week.WeekCalendarView;
import com.fennorix.nep.student.widget.calendarview.week.WeekView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serves as the view for DDSchedulePresenter and as the adapter's action listener; its onClick
 * also handles the arrow, open/close and go-to-video views, which register this activity as their
 * click listener.
 */
public class DDScheduleActivity extends MVPBaseActivity implements DDScheduleAdapter.OnScheduleActionListener, DDScheduleView {
    /**
     * classId, classTitle and contentCode are set just before a presenter request, so the live,
     * playback or practice screen started afterwards can read them from these fields.
     */
    private String classId;
    private String checklistId;
    private DDScheduleAdapter scheduleAdapter;
    private RecyclerView scheduleRecycler;
    private TextView currentTitleText, currentTimeText, currentNumText, emptyText;
    /**
     * Hold the class shown in today's banner by onScheduleLoaded; the go-to-video click copies
     * them into classId and classTitle.
     */
    private String currentClassId, currentClassTitle;
    private ContentDialog signDialog;
    private Activity activity = this;
    private View signUpLayout, listLayout, emptyLayout, weekViewLayout, openCloseLayout;
    private TextView gotoVideoText;
    /**
     * endDateString and startDateString are the grid range sent by requestSchedule, written
     * year-month-day with an unpadded month, e.g. 2024-5-01.
     */
    private String endDateString;
    private TextView titleText; //中间的标题
    private ImageView lastButton, nextButton, emptyImage, openCloseImage; //前后的箭头以及空白视图的imageview
    /**
     * currentYear and currentMonth hold today's date with a 0-based month, while selectedYear,
     * selectedMonth and selectedDay hold the calendar selection with a 1-based month; code passing
     * selectedMonth to the calendar helpers subtracts 1.
     */
    private int currentYear, currentMonth, selectedYear, selectedMonth, selectedDay, imageHeight, imageWidth; //当前到年、月、日
    private int todayDay; //今天到日期
    /**
     * todayDate is today's yyyyMMdd key built in initView, compared with dateList cells and item
     * dates to find today's classes.
     */
    private String contentCode, videoId, todayDate;
    /**
     * Pixel heights for the month page: the full height for six-row months and a shorter one for
     * five-row months, chosen when the month grid pages.
     */
    private int fullMonthHeight, shortMonthHeight;
    private LinearLayout.LayoutParams imageLayoutParams;
    private MonthCalendarView monthCalendar; //月日历
    private WeekCalendarView weekCalendar; //周日历
    /**
     * Items returned for the current grid range; entries flagged isTotalPointDisplay head each day
     * and carry that day's item count, which fillScheduleCounts and the banner search rely on.
     */
    private List<DDScheduleItemBean> scheduleItems; //当前月份的全部课程
    private String startDateString;
    /**
     * One cell per visible grid day, 35 or 42, rebuilt by fillMonthDays in grid order; both
     * calendar views are handed this list through setData.
     */
    private List<DateScheduleBean> dateList; //当前月的时期
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set by both fillMonthDays and computeEndDate for the month they last handled; it decides
     * between 42 and 35 cells.
     */
    private boolean hasSixWeeks;
    private String classTitle;
    /**
     * List index that handler message 0 scrolls to; findScrollPosition sets it before the message
     * is posted.
     */
    private int scrollTargetPosition = 0;
    /**
     * Type value that onPracticeAction compares against to open the practice screen.
     */
    private final int practiceCode = 1;
    private final int playbackCode = 2;
    /**
     * Runs delayed UI work: message 0 scrolls the list to scrollTargetPosition, 1 pushes dateList
     * into the current month page and 2 into the current week page. Callers post these after 200
     * or 500 ms so a pager that was just moved, or a calendar just shown, has its current page in
     * place; the null checks cover a page that is still missing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    scrollToPosition(scheduleRecycler, scrollTargetPosition);
                    break;
                case 1:
                    if (monthCalendar.getCurrentMonthView() != null) {
                        monthCalendar.getCurrentMonthView().setData(dateList);
                    }
                    break;
                case 2:
                    if (weekCalendar.getCurrentWeekView() != null) {
                        weekCalendar.getCurrentWeekView().setData(dateList);
                    }
                    break;

            }
        }
    };

    /**
     * 当前是上个月还是下个月
     */
    private enum WEEK_STATE {
        /**
         * weekState records which arrow moved the month while only the week strip is visible, so
         * the week strip's page-change callback can tell an arrow-driven month change, already
         * loaded, from a swipe into another month (LEFT or RIGHT versus NONE).
         */
        LEFT, RIGHT, NONE
    }

    private WEEK_STATE weekState = WEEK_STATE.NONE;
    /**
     * When scrollToPosition has to bring a target up from below the visible rows, it stores it
     * here and sets scrollPending; the scroll listener added in initView then runs
     * scrollToPosition once more so the row ends at the top.
     */
    private int pendingScrollPosition;
    private boolean scrollPending;
    /**
     * Reloads the current range whenever a local broadcast with the action refurbishInterface
     * arrives; it is registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("refurbishInterface")) {
                requestSchedule();
            }
        }
    };
    /**
     * 日历双向绑定。这个是选择月日期的接口。
     */
    private OnCalendarClickListener monthClickListener = new OnCalendarClickListener() {
        // Handles a tap on the week strip, since this listener is attached to weekCalendar: it
        // moves the month grid to the tapped month without animation, marks the day there, then
        // scrolls the list to the first class on or after that day or shows a toast when the day
        // has none.
        @Override
        public void onClickDate(int year, int month, int day) {
            //点了日历某一日的日期，根据offset进行跳转，然后拿到日历控件的当前日历，改变月历的选择日期

            monthCalendar.setOnCalendarClickListener(null);
            // The month grid's own listener was removed just above so moving it here does not fire
            // weekClickListener back into the week strip. The offset is counted from the
            // previously selected month, made 0-based, and added to the grid's current page.
            int offset = CalendarUtils.getMonthOffset(selectedYear, selectedMonth - 1, year, month);
            selectedDay = day;
            //说明跳转到了其他月份日期所在的周
            if (month != selectedMonth - 1) {
                // Tapping a neighbouring month's day in the week strip changes the selected month;
                // setSelectedDate turns the 0-based month into the 1-based field.
                setSelectedDate(year, month, day);
            }
            if (offset != 0) {
                int animateTo = offset + monthCalendar.getCurrentItem();
                monthCalendar.setCurrentItem(animateTo, false);
            }

            MonthView currentView = monthCalendar.getCurrentMonthView();
            if (currentView != null) {
                currentView.setSelectedDate(selectedYear, selectedMonth, selectedDay);
                currentView.invalidate();
            }

            // The month grid's listener is put back only after its page and marked day are set.
            monthCalendar.setOnCalendarClickListener(weekClickListener);
            String dateFormid = formatDate(year, month, day);
            // hasCourseOn succeeds only for days present in dateList with a non-zero count, so a
            // day outside the loaded grid goes to the toast branch; a day value of 32 skips the
            // toast.
            if (hasCourseOn(dateFormid)) {
                scrollTargetPosition = findScrollPosition(scheduleItems);
                scrollToPosition(scheduleRecycler, scrollTargetPosition);
            } else if (day != 32) {
                showToastMessage("您选择的日期没有课程！");
            }
        }

        // Runs when the week strip pages. If the new week's month differs from the selection, LEFT
        // or RIGHT means an arrow press already loaded that month, so only the title is set from
        // selectedMonth and the flag cleared; NONE means a swipe crossed into another month, so
        // the month grid is moved, the range and cells recomputed, data requested and the
        // selection updated.
        @Override
        public void onPageChange(int year, int month, int day, int currentHashCode) { //这里是切换月的地方
            monthCalendar.setOnCalendarClickListener(null);
            int date[] = new int[]{year, month};

            if (selectedMonth - 1 != month) {
                switch (weekState) {
                    case RIGHT:
                        Logger.logInfo("向右当前显示的月==" + selectedMonth + "改变的月==" + month);
                        date[0] = year;
                        date[1] = selectedMonth - 1;
                        weekState = WEEK_STATE.NONE;
                        break;
                    case LEFT:
                        Logger.logInfo("向左当前显示的月==" + selectedMonth + "改变的月==" + month);
                        date[0] = year;
                        date[1] = selectedMonth - 1;
                        weekState = WEEK_STATE.NONE;
                        break;

                    case NONE:
                        if (selectedMonth - 1 != month) { //选择的日期改变 走这个
                            // k is the negated offset, so animateTo is the current page plus the
                            // month offset; unlike the tap path, this move is animated.
                            int k = -CalendarUtils.getMonthOffset(selectedYear, selectedMonth - 1, year, month);
                            int animateTo = monthCalendar.getCurrentItem() - k;
                            monthCalendar.setCurrentItem(animateTo);
                            Logger.logInfo("变化的year==" + year + "变化的month==" + month);
                            computeStartDate(date[0], date[1]);
                            computeEndDate(date[0], date[1]);
                            fillMonthDays(date[0], date[1]);
                            requestSchedule();
                            setSelectedDate(year, month, day);
                        }

                        break;
                }
                updateTitle(date);
            }
            // selectedDay follows the reported day even when the month stayed the same, and the
            // week page's counts are refreshed 200 ms later through message 2.
            selectedDay = day;
            monthCalendar.setOnCalendarClickListener(weekClickListener);
            //延迟 200ms 再去更新。
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(2);
                }
            }, 200);


        }
    };
    /**
     * 周日历点击事件双向绑定
     */
    private OnCalendarClickListener weekClickListener = new OnCalendarClickListener() {

        // Handles a tap on the month grid, since this listener is attached to monthCalendar: the
        // week strip jumps to the tapped week, the selection is stored, and the list scrolls or a
        // toast shows just as for a week-strip tap.
        @Override
        public void onClickDate(int year, int month, int day) {
            showWeekDate(year, month, day);
            setSelectedDate(year, month, day);
            weekCalendar.setOnCalendarClickListener(monthClickListener);
            String dateFormId = formatDate(year, month, day);
            if (hasCourseOn(dateFormId)) {
                scrollTargetPosition = findScrollPosition(scheduleItems);
                scrollToPosition(scheduleRecycler, scrollTargetPosition);
            } else if (day != 32) {
                showToastMessage("您选择的日期没有课程！");
            }
        }

        // Runs when the month grid pages: the current month page gets the full height for a
        // six-row month or the shorter height otherwise, the range and cells are recomputed, the
        // week strip moves to the reported day and data is reloaded. The week strip's listener is
        // removed meanwhile so showWeekDate's page move does not run monthClickListener's month
        // logic.
        @Override
        public void onPageChange(int year, int month, int day, int currentHashCode) {
            weekCalendar.setOnCalendarClickListener(null);
            int date[] = new int[]{year, month};
            updateTitle(date);
            boolean hasSixWeeks = CalendarUtils.getMonthRows(date[0], date[1]) == 6;

            if (hasSixWeeks) {
                monthCalendar.getCurrentMonthView().setHeight(fullMonthHeight);
            } else {
                monthCalendar.getCurrentMonthView().setHeight(shortMonthHeight);
            }
            computeStartDate(date[0], date[1]);
            computeEndDate(date[0], date[1]);
            fillMonthDays(date[0], date[1]);
            showWeekDate(year, month, day);
            requestSchedule();
            weekCalendar.setOnCalendarClickListener(monthClickListener);
        }
    };

    /**
     * 返回需要滑动到的课程position。
     *
     * @return
     */
    private int findScrollPosition(List<DDScheduleItemBean> ddScheduleItemBeanList) {
        // Scans only header items and turns each startTime, epoch milliseconds in a string, into
        // year, 1-based month and day in the default time zone, so it compares directly with the
        // selected fields; a non-numeric startTime throws NumberFormatException. The first header
        // on the selected day or passing the later-date tests wins, and with none the result 0
        // scrolls to the top. E.g. selection 2024-03-05 with headers on 03-02 and 03-07 returns
        // the 03-07 header's index.
        String startTime;
        int year1, month1, day1;
        int pos = 0;
        for (int i = 0; i < ddScheduleItemBeanList.size(); i++) {
            DDScheduleItemBean item = ddScheduleItemBeanList.get(i);
            if (item.isTotalPointDisplay()) {
                startTime = item.getStartTime();
                SimpleDateFormat sdfyy = new SimpleDateFormat("yyyy");
                SimpleDateFormat sdfMM = new SimpleDateFormat("MM");
                SimpleDateFormat sdfdd = new SimpleDateFormat("dd");
                long lcc = Long.parseLong(startTime);
                Date date = new Date(lcc);
                year1 = Integer.parseInt(sdfyy.format(date));
                month1 = Integer.parseInt(sdfMM.format(date));
                day1 = Integer.parseInt(sdfdd.format(date));
                if ((selectedYear == year1 && selectedMonth == month1 && selectedDay == day1) || year1 > selectedYear || month1 > selectedMonth || (year1 == selectedYear && month1 > selectedMonth) || (year1 == selectedYear && month1 == selectedMonth && day1 > selectedDay)) {
                    pos = i;
                    break;

                }
            }
        }
        return pos;
    }

    /**
     * 周历的点击事件
     */
    private void showWeekDate(int currentYear, int year2, int newDate) {
        /**
         * 周历点击日期跳转周日期比较
         * offset==1 position+1
         * offset==-1 position-1
         * */
        DateTime dateTime = weekCalendar.getCurrentWeekView().getStartDate();

        // The arguments are year, 0-based month and day. getWeekOffset measures how many weeks the
        // target day lies from the start day of the current week page (its 1-based month made
        // 0-based), and the pager jumps that many pages without animation; 0 leaves the page as
        // is.
        int offset = CalendarUtils.getWeekOffset(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), currentYear, year2, newDate);

        int animateTo = weekCalendar.getCurrentItem() + offset;
        if (offset != 0) {
            weekCalendar.setCurrentItem(animateTo, false);
        }
        /**
         * 点击日期刷新周日历是否选中状态
         */
        WeekView weekView = weekCalendar.getCurrentWeekView();
        // The marked day uses a 1-based month. If the pager has no current page yet, the page at
        // the target index is taken from the adapter, marked, and the pager then moved there with
        // animation.
        if (weekView != null) {
            weekView.setSelectedDate(currentYear, year2 + 1, newDate);
            weekView.invalidate();
        } else {
            weekView = weekCalendar.getWeekAdapter().getWeekView(animateTo);
            weekView.setSelectedDate(currentYear, year2 + 1, newDate);
            weekView.invalidate();
            weekCalendar.setCurrentItem(animateTo);
        }
        // Counts for the new week page are pushed 200 ms later through message 2, once the page
        // change has settled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 200);
    }

    /**
     * Writes the month after (year, 0-based month) into date and shows it as the title; December
     * (11) wraps to January (0) of the next year, e.g. 2024 and 11 become 2025 and 0, titled
     * 2025年1月.
     */
    private void moveToNextMonth(int currentYear, int year2, int[] date) {
        if (year2 == 11) { //year2表示month
            date[0] = currentYear + 1;
            date[1] = 0;
            updateTitle(date);
        } else {
            date[0] = currentYear;
            date[1] = year2 + 1;
            updateTitle(date);
        }
    }

    /**
     * RecyclerView自动跳到指定位置，或者向下移动一点。
     *
     * @param recyclerView
     * @param position
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {

        // firstItem and lastItem are the adapter positions of the first and last attached
        // children, that is the rows currently laid out on screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Three cases: a target above the screen is brought in by smoothScrollToPosition; a target
        // already laid out is scrolled by its row's top offset so it lands at the top edge, e.g. a
        // row 300 px down scrolls by 300; a target below the last row is scrolled into view and
        // remembered, because that scroll only brings it to the bottom edge, and the scroll
        // listener later repeats this method to lift it to the top.
        if (position < firstItem) {
            // First item is after new 指定的位置是在顶部显示不见的位置
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // New item is already on screen 在现在屏幕里面的items 进行移动。
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {


                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // New item is after last item
            recyclerView.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            scrollPending = true;
        }
    }

    /**
     * 改变标题
     *
     * @param date 年与月的tag。
     */
    private void updateTitle(int[] date) {
        // Takes {year, 0-based month}; a month value of 12 is clamped to 11 before month+1 is
        // printed, and the clamp is written back into the caller's array. A null array leaves the
        // title unchanged.
        if (date != null) {
            //month为12时按12月显示
            if (date[1] == 12) {
                date[1] = 11;
            }
            titleText.setText(date[0] + "年" + (date[1] + 1) + "月");
        }
    }

    /**
     * 计算每天的状态。初始化 width*height=35 | 42大小的list数据
     *
     * @param currentYear 当前year
     * @param year2       当前月
     */
    private void fillMonthDays(int currentYear, int year2) {

        // Rebuilds dateList in three runs: the previous month's days filling the first row, every
        // day of this month, then the next month's days filling the last row. The total is
        // (startDay-1) + days + (rows*7 - days - startDay + 1) = rows*7, so 35 cells for five rows
        // and 42 for six. E.g. a 30-day month with getFirstDayWeek 4 and five rows gets 3 leading,
        // 30 own and 2 trailing cells.
        dateList.clear();
        int monthDayNumber = CalendarUtils.getMonthDays(currentYear, year2);
        int monthStartDay = CalendarUtils.getFirstDayWeek(currentYear, year2);
        int lastMonthStartDay = monthStartDay - 1;
        int lastMonthDayNumber = CalendarUtils.getMonthDays(currentYear, year2);
        int lastMonthLines = (42 - lastMonthDayNumber - monthStartDay + 1);
        hasSixWeeks = CalendarUtils.getMonthRows(currentYear, year2) == 6;
        if (!hasSixWeeks) {
            lastMonthLines = 35 - lastMonthDayNumber - monthStartDay + 1;

        }
        int lastYear, lastMonth;
        // January (0) takes its leading days from December (11) of the previous year.
        if (year2 == 0) { //当前月份为1月份
            lastYear = currentYear - 1;
            lastMonth = 11;
        } else { //减掉的是上一个月
            lastYear = currentYear;
            lastMonth = year2 - 1;

        }
        int lastMonthDays = CalendarUtils.getMonthDays(lastYear, lastMonth);
        // lastIndex is the previous month's day number in cell 0; e.g. a 31-day previous month
        // with getFirstDayWeek 4 starts at 31 - 4 + 2 = 29, giving the cells 29, 30, 31.
        int lastIndex = lastMonthDays - monthStartDay + 2; //得到上个月开始是多少号
        int nextMonth, nextYear;
        if (year2 + 1 == 12) {
            nextYear = currentYear + 1;
            nextMonth = 0;
        } else {
            nextYear = currentYear;
            nextMonth = year2 + 1;
        }
        //数据持久化，把数据添加到list里面去
        for (int k = 0; k < lastMonthStartDay; k++) { //填充到当前第一天的数据
            DateScheduleBean date = new DateScheduleBean();
            date.setCount("0");
            date.setYear(lastYear);
            date.setMonth(lastMonth + 1);
            date.setDay(lastIndex + k);
            if (lastMonth < 9) {
                date.setDateString(lastYear + "0" + (lastMonth + 1) + (lastMonthDays - lastMonthStartDay + k + 1));
            } else {
                date.setDateString("" + lastYear + (lastMonth + 1) + (lastMonthDays - lastMonthStartDay + k + 1));
            }
            date.setPosition(k);

            dateList.add(date);
        }
        for (int i = 0; i < monthDayNumber; i++) {
            DateScheduleBean dateScheduleBean = new DateScheduleBean();
            dateScheduleBean.setCount("0");
            dateScheduleBean.setYear(currentYear);
            dateScheduleBean.setMonth(year2 + 1);
            dateScheduleBean.setDay(i + 1);
            // Keys are yyyyMMdd with month and day padded to two digits, matching formatDate and
            // todayDate; e.g. year 2024, month index 2, day 5 gives 20240305. hasCourseOn and
            // fillScheduleCounts compare these by exact string equality.
            if (year2 < 9) {
                if ((i + 1) < 10) {
                    dateScheduleBean.setDateString("" + currentYear + "0" + (year2 + 1) + "0" + (i + 1));
                } else {
                    dateScheduleBean.setDateString(currentYear + "0" + (year2 + 1) + (i + 1));
                }
            } else {
                if ((i + 1) < 10) {
                    dateScheduleBean.setDateString("" + currentYear + (year2 + 1) + "0" + (i + 1));
                } else {
                    dateScheduleBean.setDateString("" + currentYear + (year2 + 1) + (i + 1));
                }
            }

            // Positions continue after the leading cells, so a cell's position equals its index in
            // dateList.
            dateScheduleBean.setPosition(i + lastMonthStartDay);
            dateList.add(dateScheduleBean);
        }

        for (int s = 0; s < lastMonthLines; s++) {
            DateScheduleBean dateScheduleBean = new DateScheduleBean();
            dateScheduleBean.setCount("0");
            dateScheduleBean.setYear(nextYear);
            dateScheduleBean.setMonth(nextMonth + 1);
            dateScheduleBean.setDay(s + 1);
            if (nextMonth < 9) {
                dateScheduleBean.setDateString("" + nextYear + "0" + (nextMonth + 1) + "0" + (s + 1));
            } else {
                dateScheduleBean.setDateString("" + nextYear + (nextMonth + 1) + "0" + (s + 1));
            }
            dateScheduleBean.setPosition(s + lastMonthStartDay + monthDayNumber);
            dateList.add(dateScheduleBean);

        }
    }

    /**
     * Turns the 0-based month argument into the 1-based selectedMonth, e.g. (2024, 2, 5) stores
     * March 5.
     */
    private void setSelectedDate(int currentYear, int year2, int newDate) {
        selectedYear = currentYear;
        selectedMonth = year2 + 1;
        selectedDay = newDate;
    }

    /**
     * Mirror of moveToNextMonth: January (0) wraps to December (11) of the previous year.
     */
    private void moveToPreviousMonth(int currentYear, int year2, int[] date) {
        if (year2 == 0) {
            date[0] = currentYear - 1;
            date[1] = 11;
            updateTitle(date);
        } else {
            date[0] = currentYear;
            date[1] = year2 - 1;
            updateTitle(date);
        }
    }

    /**
     * For each header item, finds the cell whose yyyyMMdd string equals the item's getDataFomat
     * and copies the item's getGroupCount into it; cells with no header keep "0", which
     * hasCourseOn reads as no course. The work grows with items times cells, at most 42 cells per
     * item.
     */
    private void fillScheduleCounts(List<DDScheduleItemBean> ddScheduleItemBeanList) { //循环更新当前月的每个日期的课程数
        for (int i = 0; i < ddScheduleItemBeanList.size(); i++) {
            if (ddScheduleItemBeanList.get(i).isTotalPointDisplay()) {
                for (int j = 0; j < dateList.size(); j++) {
                    if (ddScheduleItemBeanList.get(i).getDataFomat().equals(dateList.get(j).getDateString())) {
                        dateList.get(j).setCount(ddScheduleItemBeanList.get(i).getGroupCount());
                    }
                }
            }
        }
    }

    public void initLayout() {
        setContentView(R.layout.activity_dd_schedule);
    }

    @Override
    public void initView() {
        // The layout is set first so the lookups below find their views; the adapter is built with
        // scheduleItems, which is still null here and is replaced through setData once data
        // arrives.
        initLayout();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with the unregister call in onDestroy.
        localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refurbishInterface"));
        TopBarHelper.bind((Activity) this).setTitle("我的课程表");
        monthCalendar = (MonthCalendarView) findViewById(R.id.mcvCalendar);
        // The month grid gets weekClickListener and, further down, the week strip gets
        // monthClickListener; each listener updates the other calendar.
        monthCalendar.setOnCalendarClickListener(weekClickListener);
        scheduleRecycler = (RecyclerView) findViewById(R.id.rv_schedule);
        scheduleRecycler.setLayoutManager(new SmoothScrollLayoutManager(this));
        scheduleAdapter = new DDScheduleAdapter(this, scheduleItems);//数据来源: 通过presenter获取在activity内维护
        scheduleAdapter.setOnScheduleActionListener(this);//添加监听事件回调
        scheduleRecycler.setAdapter(scheduleAdapter);
        signUpLayout = findViewById(R.id.cl_signUp);
        currentTitleText = (TextView) findViewById(R.id.tv_currentTitle);
        currentTimeText = (TextView) findViewById(R.id.tv_currentTime);
        currentNumText = (TextView) findViewById(R.id.tv_currentNum);
        gotoVideoText = (TextView) findViewById(R.id.tv_gotoVideo);
        gotoVideoText.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.empty_data);
        emptyText.setText("当月暂无课程！");
        emptyImage = (ImageView) findViewById(R.id.imageView);
        emptyImage.setImageResource(R.drawable.ic_plan_no_plan);
        imageLayoutParams = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
        imageWidth = (int) getResources().getDimension(R.dimen.DIMEN_340PX);
        imageHeight = (int) getResources().getDimension(R.dimen.DIMEN_395PX);
        titleText = (TextView) findViewById(R.id.tv_title);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        lastButton = (ImageView) findViewById(R.id.iv_last);
        listLayout = findViewById(R.id.layout_rv);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The five-row month height is the full height minus 90% of one week row, e.g. 600 px and
        // a 100 px row give 510 px.
        shortMonthHeight = (int) (getResources().getDimensionPixelSize(R.dimen.month_calendar_height) - getResources().getDimensionPixelSize(R.dimen.week_calendar_height) * 0.9);
        fullMonthHeight = getResources().getDimensionPixelSize(R.dimen.month_calendar_height);
        // Today's date seeds the first range and the selection; currentMonth is 0-based, hence the
        // +1 in the title and in selectedMonth.
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR); //得到日期  比如今天的year，month，day
        currentMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        titleText.setText(currentYear + "年" + (currentMonth + 1) + "月");
        emptyLayout = findViewById(R.id.layout_empty);
        computeStartDate(currentYear, currentMonth);
        computeEndDate(currentYear, currentMonth);
        // dateList has to exist before fillMonthDays, which clears and refills it.
        dateList = new ArrayList<>();
        fillMonthDays(currentYear, currentMonth);
        selectedYear = currentYear;
        selectedMonth = currentMonth + 1;
        selectedDay = todayDay;
        todayDate = "";
        // Uses the same yyyyMMdd padding as formatDate; e.g. 2024, month index 9, day 7 gives
        // 20241007.
        if (currentMonth >= 9) {
            if (todayDay > 9) {
                todayDate = "" + currentYear + (currentMonth + 1) + todayDay;
            } else {
                todayDate = "" + currentYear + (currentMonth + 1) + "0" + todayDay;
            }
        } else {
            if (todayDay > 9) {
                todayDate = currentYear + "0" + (currentMonth + 1) + todayDay;
            } else {
                todayDate = currentYear + "0" + (currentMonth + 1) + "0" + todayDay;
            }
        }
        Logger.logInfo("今天日期的格式化==" + todayDate);
        // Completes the two-step scroll started by scrollToPosition on the next scroll-state
        // change; the flag is cleared first so the repeated call can set it again if the target is
        // still below the screen.
        scheduleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollPending) {
                    scrollPending = false;
                    scrollToPosition(scheduleRecycler, pendingScrollPosition);
                }
            }
        });
        weekCalendar = (WeekCalendarView) findViewById(R.id.wcvCalendar);
        weekViewLayout = (View) findViewById(R.id.layout_week_view);
        // The week strip starts visible and the month grid hidden, matching the down-arrow image;
        // layout_open_close toggles the two.
        weekViewLayout.setVisibility(View.VISIBLE);
        monthCalendar.setVisibility(View.GONE);
        openCloseLayout = (View) findViewById(R.id.layout_open_close);
        openCloseLayout.setOnClickListener(this);
        openCloseImage = (ImageView) findViewById(R.id.iv_open_close);
        openCloseImage.setImageResource(R.drawable.ic_gray_down_raw);
        weekCalendar.setOnCalendarClickListener(monthClickListener);
        //初始化后就会走请求接口代码。
        requestSchedule();
    }

    /**
     * 没有权限时提示开通会员
     *
     * @param message
     */
    @Override
    public void showNoPermissionDialog(String message) {
        // Re-enables adapter clicks before showing the dialog, as the other presenter callbacks do
        // with setClickEnabled(true).
        scheduleAdapter.setClickEnabled(true);
        showMemberDialog(message);
    }

    /**
     * Any previous signDialog is cancelled and dropped first so only one such dialog is open; the
     * action passed to setCancelListener opens the member center.
     */
    private void showMemberDialog(String message) {
        if (signDialog != null) {
            signDialog.cancel();
            signDialog = null;
        }
        signDialog = new ContentDialog.Builder().build(activity, R.layout.dd_sign_fail_dialog);
        TextView descText = (TextView) signDialog.getContentView().findViewById(R.id.tv_de);
        ((TextView) signDialog.getContentView().findViewById(R.id.tv_fail_title)).setText("没有权限！");
        descText.setText("" + message);
        signDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(DDScheduleActivity.this, MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        signDialog.show();
    }

    /**
     * After 500 ms, by which time the view has normally been laid out and has a width, shrinks the
     * text in proportion when its measured width exceeds the view: e.g. 40 px text measuring 500
     * px in a 400 px view becomes 40*400/500 = 32 px. Text that fits is left unchanged.
     */
    public void setAutoFitText(final TextView textView, final String str) {
        textView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        TextPaint textPaint = textView.getPaint(); // 获得画笔
                        float textPaintWidth = textPaint.getTextSize(); // 获得之前设置的字号大小

                        float desiredWidth = textPaint.measureText(str); // 测量出文本的宽度

                        if (desiredWidth > textView.getWidth()) {
                            textPaintWidth = (textPaintWidth * textView.getWidth()) /
                                    desiredWidth; // 计算出自适应的字号大小
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintWidth); // 设置字号
                        }
                    }
                },
                500); // 延迟500毫秒后设置字号
    }

    /**
     * 显示接口获取的数据。初始化的框架，数据填充都在这里。
     *
     * @param data
     */
    @Override
    public void onScheduleLoaded(Object data) {
        // A null result hides the list and shows the empty view; a non-null result hands the items
        // to the adapter even when empty, then either fills the calendars and banner or shows the
        // empty view.
        if (data != null) {
            listLayout.setVisibility(View.VISIBLE);
            scheduleItems = ((DDScheduleBean) data).getData().getDdclass();
            scheduleAdapter.setData(scheduleItems);
            // Counts go into dateList and straight to whichever calendar pages exist; the list
            // scroll waits 200 ms so the adapter's new rows are laid out before scrollToPosition
            // measures them.
            if (scheduleItems != null && scheduleItems.size() > 0) {
                fillScheduleCounts(scheduleItems);
                if (monthCalendar.getCurrentMonthView() != null) {
                    monthCalendar.getCurrentMonthView().setData(dateList);
                }
                if (weekCalendar.getCurrentWeekView() != null) {
                    weekCalendar.getCurrentWeekView().setData(dateList);
                }
                scrollTargetPosition = findScrollPosition(scheduleItems);//返回滑动到position。
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 200);
                // Today's banner is considered only when today has courses and the selected month
                // is the real current month. classIndex becomes the first item dated today, and
                // the getGroupCount items starting there are searched for the first with one of
                // the two listed start statuses, so a day's items must be contiguous and start at
                // that header.
                int classIndex = 0;
                if (hasCourseOn(todayDate) && (currentMonth + 1) == selectedMonth) {
                    for (int i = 0; i < scheduleItems.size(); i++) {
                        if (todayDate.equals(scheduleItems.get(i).getDataFomat())) {
                            classIndex = i;
                            break;
                        }
                    }
                    DDScheduleItemBean item = null;
                    for(int i=0; i<Integer.parseInt(scheduleItems.get(classIndex).getGroupCount()); i++) {
                        if ("700102".equals(scheduleItems.get(classIndex + i).getStartStatus())
                                || "700101".equals(scheduleItems.get(classIndex + i).getStartStatus())) {
                            item = scheduleItems.get(classIndex + i);
                            break;
                        }
                    }
                    // With no matching item the banner is hidden; otherwise it shows the class
                    // number, the title shrunk to fit, the time range, and keeps the class id and
                    // content code for the go-to-video button.
                    if (item != null) {
                        currentClassId = item.getClassId();
                        currentClassTitle = item.getClassTitle();
                        currentNumText.setText("第" + item.getClassIndex() + "节");
                        currentTitleText.setText(item.getClassTitle());
                        setAutoFitText(currentTitleText, item.getClassTitle());
                        contentCode = item.getSubContentCode();
                        currentTimeText.setText(AppUtils.formatTimeRange(item.getStartTime(),
                                item.getClassDuration()));
                        signUpLayout.setVisibility(View.VISIBLE);
                    } else {
                        signUpLayout.setVisibility(View.GONE);
                    }
                } else {
                    signUpLayout.setVisibility(View.GONE);
                }
            }
            // Empty or missing items hide the list and banner and show the empty view.
            if (scheduleItems == null || scheduleItems.size() == 0) {
                listLayout.setVisibility(View.GONE);
                signUpLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else { //为null的情况，隐藏列表显示空视图
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            /**
             * emptyImage根据monthCalendar是否有展示分别设置大小。
             */
            if (monthCalendar.getVisibility() == View.VISIBLE) {
                // The empty image is 60% size while the month grid is open and full size with only
                // the week strip, e.g. 300 px wide becomes 180 px, matching the toggle in onClick.
                imageLayoutParams.width = (int) (imageWidth * 0.6);
                imageLayoutParams.height = (int) (imageHeight * 0.6);
                emptyImage.setLayoutParams(imageLayoutParams);
            } else {
                imageLayoutParams.width = imageWidth;
                imageLayoutParams.height = imageHeight;
                emptyImage.setLayoutParams(imageLayoutParams);
            }
        }
    }

    /**
     * item给点击事件
     *
     * @param classId
     * @param position
     */
    @Override
    public void onClassSelected(String classId, int position) {
        // Stores the tapped row's id, title and content code before asking the presenter for a
        // playback token, since the player screens started later read these fields.
        this.classId = classId;
        classTitle = scheduleItems.get(position).getClassTitle();
        contentCode = scheduleItems.get(position).getSubContentCode();
        ((DDSchedulePresenter) presenter).requestPlaybackToken(classId);
    }

    /**
     * 直播播放回调
     *
     * @param token
     * @param code
     */
    @Override
    public void onPlayClicked(String token, String code) {
        // Re-enables adapter clicks. A token opens the live screen directly on Wi-Fi or through
        // the Wi-Fi warning otherwise (type 0); without a token, code "107" shows the not-arrived
        // dialog and any other code does nothing.
        scheduleAdapter.setClickEnabled(true);
        if (token != null) {
            if (NetworkUtils.isWifiConnected(activity)) {
                startLiveActivity(token);
            } else {
                showWifiDialog(token, 0);
            }
        } else if ("107".equals(code)) {
            showNotArrivedDialog();
        }
    }

    @Override
    public void onExerciseClicked(String classId, String checkListId, int position) {
        // Keeps the checklist and class ids for checkPracticeOrStart and startPracticeActivity,
        // then asks the presenter to check practice permission.
        checklistId = checkListId;
        this.classId = classId;
        ((DDSchedulePresenter) presenter).checkPracticePermission(classId);
    }

    @Override
    public void onPlaybackClicked(String token, String code) {
        // The code argument is kept as videoId for the playback intent and its statistics; without
        // a token nothing opens.
        videoId = code;
        scheduleAdapter.setClickEnabled(true);
        if (token != null) {
            if (NetworkUtils.isWifiConnected(activity)) {
                startPlayback(token);
            } else {
                showWifiDialog(token, 1);
            }
        }
    }

    @Override
    public void onVideoClassSelected(String classId, int position) {
        // Same field setup as onClassSelected, but asks the presenter for a live token instead.
        this.classId = classId;
        classTitle = scheduleItems.get(position).getClassTitle();
        contentCode = scheduleItems.get(position).getSubContentCode();
        ((DDSchedulePresenter) presenter).requestLiveToken(classId);
    }

    /**
     * Warns about a non-Wi-Fi connection: the positive button only dismisses, while the negative
     * one goes on to live (type 0) or playback (type 1). The dialog is not cancelable, so back or
     * outside taps cannot skip the choice.
     */
    public void showWifiDialog(final String input, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (type) {
                            case 0:
                                startLiveActivity(input);
                                break;
                            case 1:
                                startPlayback(input);
                                break;
                            default:
                                break;
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void startLiveActivity(String token) {
        // Passes the token together with the class fields stored by the selection callbacks, plus
        // fixed course-mode extras.
        Intent intent = new Intent(activity, LiveNativeActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("classId", classId);
        intent.putExtra("error_title_des", classTitle);
        intent.putExtra("dd_ContentCode", contentCode);
        intent.putExtra("plan_coursmode", "7");
        intent.putExtra("courseMode", "25");
        startActivity(intent);
    }

    private void startPlayback(String token) {
        // A null or empty token starts nothing. The extras carry the token, videoId and
        // contentCode set earlier, a JSON StatisticsBean built from the same values, and two
        // values read from preferences with empty-string defaults.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            intent.putExtra("dd_ContentCode", contentCode);
            intent.putExtra("courseMode", "25");
            intent.putExtra("plan_coursmode", "25");
            StatisticsBean statistical =
                    new StatisticsBean.Builder()
                            .setVideoId(videoId)
                            .setChannelCode("DDP001")
                            .setCourseMode("25")
                            .setContentCode(contentCode).builder();
            intent.putExtra("statistics_action_content", new Gson().toJson(statistical));
            intent.putExtra("from_dd_detail", "1");
            intent.putExtra("videofeaturescode", PrefsHelper.getString(activity, "videofeaturescode", ""));
            intent.putExtra("sourceid", PrefsHelper.getString(activity, "sourceid", ""));
            activity.startActivity(intent);
        }
    }

    private void showNotArrivedDialog() {
        // Shares signDialog with the member dialog, so opening either one cancels the other first.
        if (signDialog != null) {
            signDialog.cancel();
            signDialog = null;
        }
        signDialog = new ContentDialog.Builder()
                .build(activity, R.layout.dd_time_no_arrived_dialog);
        signDialog.show();
    }

    private void startPracticeActivity() {
        // Records the practice start with checklistId, the current time in milliseconds and
        // classId, then opens the practice screen with classId passed as both sectionId and
        // classId; the entry source is set on UserInfo before starting.
        Intent intent = new Intent(activity, PracticeSubjectActivity.class);
        AccountUtils.recordPractice(checklistId, "" + System.currentTimeMillis(),
                null, null, classId);
        intent.putExtra("mChecklistId", checklistId);
        intent.putExtra("sectionId", classId);
        intent.putExtra("classId", classId);
        UserInfo.setEntrySource("4");
        startActivity(intent);
    }

    /**
     * 练习操作的回调
     */
    @Override
    public void onPracticeAction(int type) {
        // Only practiceCode opens the practice screen; other types just re-enable the adapter's
        // clicks.
        scheduleAdapter.setClickEnabled(true);
        switch (type) {
            case practiceCode:
                startPracticeActivity();
                break;

        }
    }

    /**
     * 如果是点击上个月按钮，当前月中一号为第一周时，刷新当前周；
     * 选择的周是否与当前月中一号为第一周不是一个月中；如果是将月气泡更新
     */
    @Override
    public void onClick(View v) {
        // date receives {year, 0-based month} from the month-move helpers.
        int[] date = new int[2];
        switch (v.getId()) {
            // Requests a live token for today's banner class, copying its id and title into the
            // fields the live intent reads; contentCode was already set when the banner was
            // filled.
            case R.id.tv_gotoVideo:
                classId = currentClassId;
                classTitle = currentClassTitle;
                ((DDSchedulePresenter) presenter).requestLiveToken(classId);
                break;
            case R.id.iv_last:
                // Both arrows page the month grid, but only while the grid is hidden is the month
                // recomputed and reloaded here: the selection moves one month, weekState is set so
                // the week strip's page-change callback skips its own reload, and the range, cells
                // and request follow.
                monthCalendar.setCurrentItem(monthCalendar.getCurrentItem() - 1);
                if (monthCalendar.getVisibility() == View.GONE) {
                    weekState = WEEK_STATE.LEFT;
                    int currentYear = selectedYear;
                    int currentMonth = selectedMonth - 1; //月份从0开始
                    moveToPreviousMonth(currentYear, currentMonth, date);
                    selectedYear = date[0];
                    selectedMonth = date[1] + 1;
                    computeStartDate(date[0], date[1]);
                    computeEndDate(date[0], date[1]);
                    fillMonthDays(date[0], date[1]);
                    requestSchedule();
                    // Jumps the week strip to day 1 of the new month.
                    showWeekDate(date[0], date[1], 1);
                }
                break;
            case R.id.iv_next:
                monthCalendar.setCurrentItem(monthCalendar.getCurrentItem() + 1);
                if (monthCalendar.getVisibility() == View.GONE) {
                    weekState = WEEK_STATE.RIGHT;
                    int currentYear = selectedYear;
                    int currentMonth = selectedMonth - 1;
                    moveToNextMonth(currentYear, currentMonth, date);
                    selectedYear = date[0];
                    selectedMonth = date[1] + 1;
                    computeStartDate(date[0], date[1]);
                    computeEndDate(date[0], date[1]);
                    fillMonthDays(date[0], date[1]);
                    requestSchedule();
                    // Jumps the week strip to day 1 of the new month.
                    int weekItem = weekCalendar.getCurrentItem();
                    showWeekDate(date[0], date[1], 1);
                    // If the week containing day 1 was already the current page, no page change
                    // follows, so weekState is reset here instead of staying set for a later
                    // swipe.
                    if (weekCalendar.getCurrentItem() == weekItem) {
                        weekState = WEEK_STATE.NONE;
                    }
                }
                break;
            case R.id.layout_open_close:
                // Collapsing shows the week strip and restores the full-size empty image;
                // expanding shows the month grid and shrinks the image to 60%. Counts reach the
                // newly shown calendar 500 ms later through message 2 or 1, only when items are
                // loaded.
                if (monthCalendar.getVisibility() == View.VISIBLE) {
                    monthCalendar.setVisibility(View.GONE);
                    weekViewLayout.setVisibility(View.VISIBLE);
                    openCloseImage.setImageResource(R.drawable.ic_gray_down_raw);
                    if (scheduleItems != null && scheduleItems.size() > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(2);
                            }
                        }, 500);

                    }
                    imageLayoutParams.width = imageWidth;
                    imageLayoutParams.height = imageHeight;
                    emptyImage.setLayoutParams(imageLayoutParams);
                } else {
                    monthCalendar.setVisibility(View.VISIBLE);
                    weekViewLayout.setVisibility(View.GONE);
                    openCloseImage.setImageResource(R.drawable.ic_gray_up_raw);
                    if (scheduleItems != null && scheduleItems.size() > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }, 500);
                    }
                    imageLayoutParams.width = (int) (imageWidth * 0.6);
                    imageLayoutParams.height = (int) (imageHeight * 0.6);
                    emptyImage.setLayoutParams(imageLayoutParams);
                }

                break;
        }
    }

    /**
     * True only when dateList holds a cell with exactly this yyyyMMdd string and a count other
     * than "0"; a date outside the current grid or a null dateList gives false.
     */
    private boolean hasCourseOn(String dateFormid) {
        boolean flag = false;
        Logger.logInfo("当前选择的日期forming==" + dateFormid);
        if (dateList != null) {
            for (int i = 0; i < dateList.size(); i++) {
                if (dateFormid.equals(dateList.get(i).getDateString()) && !"0".equals(dateList.get(i).getCount())) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Builds the yyyyMMdd key from year, 0-based month and day, padding month and day below 10:
     * e.g. (2024, 10, 3) gives 20241103 and (2024, 0, 15) gives 20240115.
     */
    private String formatDate(int currentYear, int year2, int newDate) {
        String date = "";
        if (year2 < 9) {
            if (newDate > 9) {
                date = currentYear + "0" + (year2 + 1) + newDate;
            } else {
                date = currentYear + "0" + (year2 + 1) + "0" + newDate;
            }
        } else {
            if (newDate > 9) {
                date = "" + currentYear + (year2 + 1) + newDate;
            } else {
                date = "" + currentYear + (year2 + 1) + "0" + newDate;
            }
        }

        return date;
    }

    /**
     * 拼接请求文档接口中mStartTime的起始时间。
     *
     * @param currentYear
     * @param year2
     */
    private void computeStartDate(int currentYear, int year2) {
        // Finds the first day shown in the grid. When getFirstDayWeek is 1 the grid starts on day
        // 1 of this month; otherwise it starts in the previous month at daysInPrevious -
        // firstDayWeek + 2, the same day fillMonthDays puts in cell 0. E.g. May 2024 with
        // firstDayWeek 3 and 30-day April gives 2024-4-29.
        int lastYear, last2Month;
        if (year2 == 0) { //处理当前月为一月的情况。
            lastYear = currentYear - 1;
            last2Month = 11;
        } else {
            lastYear = currentYear;
            last2Month = year2 - 1;
        }
        int lastMonthNumber = CalendarUtils.getMonthDays(lastYear, last2Month);
        int newMonthStartDay = CalendarUtils.getFirstDayWeek(currentYear, year2);
        if (newMonthStartDay == 1) { //如果当前日历第一个星期上个月没有日期，就是从当前的一号开始
            startDateString = currentYear + "-" + (year2 + 1) + "-" + "01";
        } else {
            startDateString = lastYear + "-" + (last2Month + 1) + "-" + (lastMonthNumber - newMonthStartDay + 2);
        }
    }

    /**
     * 拼接请求文档接口中mEndTime的结束时间
     *
     * @param currentYear
     * @param year2
     */
    private void computeEndDate(int currentYear, int year2) {
        // Finds the last day shown in the grid and also sets hasSixWeeks. The trailing cell count
        // is rows*7 - days - firstDayWeek + 1; zero means the grid ends on this month's last day,
        // otherwise on that day of the next month. E.g. a 31-day month with firstDayWeek 3 in five
        // rows leaves 35 - 31 - 3 + 1 = 2, ending on day 2 of the next month; December rolls into
        // January of the next year.
        int lastYear, lastMonth;
        if (year2 + 1 == 12) { //处理当前月为12月的情况。
            lastYear = currentYear + 1;
            lastMonth = 0;
        } else {
            lastYear = currentYear;
            lastMonth = year2 + 1;
        }
        int singleMonthNumber = CalendarUtils.getMonthDays(currentYear, year2);
        int monthStartDay = CalendarUtils.getFirstDayWeek(currentYear, year2);
        int lastMonthNumber = 42 - singleMonthNumber - monthStartDay + 1;
        hasSixWeeks = CalendarUtils.getMonthRows(currentYear, year2) == 6;
        if (!hasSixWeeks) {
            lastMonthNumber = 35 - singleMonthNumber - monthStartDay + 1;

        }
        if (lastMonthNumber == 0) {
            endDateString = currentYear + "-" + (year2 + 1) + "-" + singleMonthNumber;
        } else {
            endDateString = lastYear + "-" + (lastMonth + 1) + "-" + lastMonthNumber;

        }
    }

    /**
     * Sends whatever range computeStartDate and computeEndDate last produced, so callers changing
     * month recompute both before calling it.
     */
    private void requestSchedule() {
        Logger.logInfo("mStartTime==" + startDateString + "--mEndTime==" + endDateString);
        ((DDSchedulePresenter) presenter).loadSchedule(startDateString, endDateString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so broadcasts stop reaching this activity once
        // it is destroyed.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    /**
     * Returns a new presenter from createPresenter on every call.
     */
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected DDSchedulePresenter createPresenter() { //view 和 point 绑定起来
        return new DDSchedulePresenter(this);
    }

    @Override
    public void checkPracticeOrStart() {
        // If practice topics for this checklist and class are already stored locally, the practice
        // screen opens at once; otherwise the presenter is asked to load them first.
        boolean flag = false;
        List<PracticeTopicBean> topicBeanList = PracticeTopicBean.getTopicsByCheckListIdandSection(checklistId, classId);
        if (topicBeanList != null && topicBeanList.size() > 0) {
            flag = true;
        }
        if (!flag) {
            ((DDSchedulePresenter) presenter).loadPracticeTopics(classId, checklistId);
        } else {
            startPracticeActivity();
        }
    }

    /**
     * 控制平滑滚动速度的LinearLayoutManager
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {

        /**
         * Scroll speed in milliseconds per inch; dividing by densityDpi gives milliseconds per
         * pixel, e.g. 15 / 480 ≈ 0.031 ms per pixel, so a 2000 px scroll takes about 62 ms.
         */
        private static final float MILLISECONDS_PER_INCH = 15f;

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        /**
         * RecyclerView.smoothScrollToPosition, used by scrollToPosition, delegates here, so every
         * list scroll toward a target runs at the speed above.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           final int position) {
            LinearSmoothScroller smoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                        }
                    };

            smoothScroller.setTargetPosition(position);
            this.startSmoothScroll(smoothScroller);
        }
    }
}
