/*
 * Shows one row per teacher bean, bound only to the teacher's name. setData replaces the list,
 * turning null into an empty one, and redraws all rows.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of a course, by name.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.Holder> {

    /**
     * Never null, so getItemCount and binding work before any data is set.
     */
    private List<BanCourseDetailsBean.TeachersBean> data = new ArrayList<>();

    public void setData(List<BanCourseDetailsBean.TeachersBean> data) {
        this.data = data == null ? new ArrayList<BanCourseDetailsBean.TeachersBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter keeps no context of its own.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ban_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Rows have no click handling; only the name is bound.
        holder.nameText.setText(data.get(position).getTeachName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText;

        Holder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
