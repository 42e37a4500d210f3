/*
 * Shows one row per lecture bean, bound only to its class title, with no click handling; setData
 * replaces the list and redraws all rows.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDJzBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lectures of the live home page, by class title.
 */
public class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.Holder> {

    private final Context context;
    /**
     * Never null: it starts empty, and setData maps null to a new empty list.
     */
    private List<DDJzBean> data = new ArrayList<>();

    public LectureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list itself, so the caller and the adapter share it.
     */
    public void setData(List<DDJzBean> data) {
        this.data = data == null ? new ArrayList<DDJzBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the constructor's context, which therefore must not be null.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dd_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DDJzBean item = data.get(position);
        holder.titleText.setText(item.getClassTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
