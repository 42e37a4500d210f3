/*
 * Shows one row per boutique group bean, bound only to the group's sub-content title, with no
 * click handling; setData replaces the list and redraws all rows.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDJpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Boutique course groups of the live home page, by title.
 */
public class ExcellentCourseAdapter extends RecyclerView.Adapter<ExcellentCourseAdapter.Holder> {

    private final Context context;
    /**
     * Never null: setData turns null into an empty list, so the count is zero before data arrives.
     */
    private List<DDJpBean> data = new ArrayList<>();

    public ExcellentCourseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DDJpBean> data) {
        this.data = data == null ? new ArrayList<DDJpBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the context given at construction, which therefore must not be null.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dd_excellent, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DDJpBean item = data.get(position);
        holder.titleText.setText(item.getSubContentTitle());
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
