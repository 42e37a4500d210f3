/*
 * Feeds a list of ScheduleFlags into a BaseAdapter, showing each flag's remark in one TextView
 * coloured by whether the flag is enabled. A null list given to the constructor or to setSchedules
 * is replaced by an empty one, so getCount never dereferences null. setSchedules swaps the list
 * and calls notifyDataSetChanged to redraw. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.fennorix.nep.student.business.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.schedule.bean.ScheduleFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  筛选适配器
 */
public class ScreenAdapter extends BaseAdapter {
    private List<ScheduleFlags> schedules;
    private LayoutInflater inflater;

    public ScreenAdapter(Context context, List<ScheduleFlags> lists) {
        if (lists == null) {
            lists = new ArrayList<ScheduleFlags>();
        }
        this.schedules = lists;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Indexes directly, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public ScheduleFlags getSchedule(int position) {
        return schedules.get(position);
    }

    public void setSchedules(List<ScheduleFlags> lists) {
        if (lists == null) {
            lists = new ArrayList<ScheduleFlags>();
        }
        this.schedules = lists;
        ScreenAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchedule(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they are not stable across a call to setSchedules.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the holder saved in its tag
        // lets later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.scree_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.nameView.setText(schedules.get(position).getRemark());
        // The colour is set on both branches, so a recycled row never keeps the other state's
        // colour.
        if (schedules.get(position).isEnabled()) { //被选中标签
            holder.nameView.setTextColor(Color.parseColor(""));
        } else {
            holder.nameView.setTextColor(Color.parseColor(""));
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView nameView;
    }

}
