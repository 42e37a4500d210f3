/*
 * Fills rows from CourseListBean items and exposes replace and append under the names the list
 * screens use.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseItemBean;

import java.util.List;

/**
 * Lecture rows: title and time arrangement.
 */
public class CourseListAdapter extends BaseListAdapter<CourseItemBean.CourseListBean> {

    public CourseListAdapter(Context context, List<CourseItemBean.CourseListBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, CourseItemBean.CourseListBean item) {
        // A null title or time arrangement is shown as empty text, so null never reaches the text
        // views.
        holder.setText(R.id.tv_title, item.getCourseTitle() == null ? "" : item.getCourseTitle());
        holder.setText(R.id.tv_time, item.getTimeArrange() == null ? "" : item.getTimeArrange());
    }

    /**
     * setData replaces all rows, for a first page; addData appends, for later pages.
     */
    public void setData(List<CourseItemBean.CourseListBean> data) {
        setItems(data);
    }

    public void addData(List<CourseItemBean.CourseListBean> data) {
        addItems(data);
    }
}
