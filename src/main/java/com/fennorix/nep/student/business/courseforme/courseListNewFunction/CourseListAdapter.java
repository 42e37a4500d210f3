/*
 * Binds each course record to a list row: a day header with the date and weekday, a title, and
 * either a start time or an enter-class button, depending on the record's mode and the server's
 * current time. Rows are filled only when courseMode is non-blank. The header is hidden when
 * isToday is "1". The model and the fragment set that value for a record on the same calendar day
 * as the record before it, so consecutive courses share one header. Taps on the enter button go to
 * the listener set through setOnEnterClassListener.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseListNewBean;
import com.fennorix.nep.student.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseListAdapter extends BaseListAdapter<CourseListNewBean> {
    private OnEnterClassListener enterListener;

    public CourseListAdapter(Context context, List<CourseListNewBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(final int position, ViewHolder holder, final CourseListNewBean bean) {
        String courseMode = bean.getCourseMode();
        // When courseMode is blank, nothing in the row is set and no click listener is attached.
        if (!TextUtil.isAnyBlank(courseMode)) {
            // startTime is epoch milliseconds held as a string, and Long.parseLong throws on null
            // or non-numeric text. The formatted text has the pattern yyyy-MM-dd HH:mm:ss, so
            // characters 0 to 10 are the date and characters 5 to 16 are month, day, hour and
            // minute.
            String startTime = items.get(position).getStartTime();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = new Date(Long.parseLong(startTime));
            String weekdayName = DateUtils.getWeekdayName(time);
            String dateTime = timeFormat.format(time);
            if (!TextUtils.isEmpty(weekdayName)) {
                //周的根据时间变化而变化
                holder.setText(R.id.tv_date, dateTime.substring(0, 10) + "   " + weekdayName);
            }
            // An isToday value other than "0" or "1" leaves the header's visibility as it was.
            if ("1".equals(bean.getIsToday())) {
                holder.setVisibility(R.id.ll_courselist, View.GONE);
            } else if ("0".equals(bean.getIsToday())) {
                holder.setVisibility(R.id.ll_courselist, View.VISIBLE);
            }
            // The first row always shows its header, even when the grouping pass marked it "1"
            // after comparing it with the last record of the page.
            if (position == 0) {
                holder.setVisibility(R.id.ll_courselist, View.VISIBLE);
            }
            //标题
            String courseTitle = bean.getCourseTitle();
            if (!TextUtils.isEmpty(courseTitle)) {
                holder.setText(R.id.tv_title, courseTitle);
            } else {
                holder.setText(R.id.tv_title, context.getResources().getString(R.string.no_know));
            }
            //开课时间
            if ("0".equals(courseMode)) {
                // In this mode the enter button is always hidden, and only the start time can
                // appear.
                holder.setVisibility(R.id.iv_into_class, View.GONE);
                if (!TextUtils.isEmpty(startTime)) {
                    holder.setText(R.id.tv_begintime, dateTime.substring(5, 16));
                    holder.setVisibility(R.id.tv_begintime, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_begintime, View.GONE);
                }
            } else if ("1".equals(courseMode) || "21".equals(courseMode)) {
                String currTime = bean.getCurrTime();
                String endTime = bean.getEndTime();
                //上课时间小于系统时间≤下课时间显示进入教室的按钮
                if (Long.parseLong(currTime) >= Long.parseLong(startTime) && Long.parseLong(currTime) <= Long.parseLong(endTime)) {
                    holder.setVisibility(R.id.iv_into_class, View.VISIBLE);
                    holder.setVisibility(R.id.tv_begintime, View.GONE);
                } else {
                    holder.setText(R.id.tv_begintime, dateTime.substring(5, 16));
                    holder.setVisibility(R.id.iv_into_class, View.GONE);
                    holder.setVisibility(R.id.tv_begintime, View.VISIBLE);
                }
            }
            // For modes other than "0", "1" and "21", neither the button nor the start-time view
            // is touched above. The listener is reattached on every bind so it captures this row's
            // bean. It reports the coursesRecordId, and does nothing while no listener is set.
            holder.findView(R.id.iv_into_class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (enterListener != null) {
                        enterListener.onEnterClass(bean.getCoursesRecordId());
                    }
                }
            });
        }
    }

    public void setOnEnterClassListener(OnEnterClassListener enterListener) {
        this.enterListener = enterListener;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips the superclass call when the observer is null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
