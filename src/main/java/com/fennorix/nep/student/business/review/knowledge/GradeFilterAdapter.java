/*
 * Shows a list of GradeAndSub names and tracks one selected position. The selection starts at 0,
 * so the first entry is highlighted before any tap. A tap reads the holder's current adapter
 * position, stores it as selected, redraws every row so the old highlight clears, and then reports
 * this adapter and that position to the listener. setData keeps the caller's list itself, or an
 * empty list for null.
 */
package com.fennorix.nep.student.business.review.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.GradeAndSub;
import com.fennorix.nep.student.business.readaloud.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗里的年级/科目格子，选中项高亮
 */
public class GradeFilterAdapter extends RecyclerView.Adapter<GradeFilterAdapter.Holder> {

    private Context context;
    private List<GradeAndSub> data = new ArrayList<>();
    /**
     * Zero by default and not reset by setData. After a shorter list arrives it can point past the
     * end, and then no row is highlighted.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public GradeFilterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GradeAndSub> data) {
        this.data = data == null ? new ArrayList<GradeAndSub>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grade_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(data.get(position).getName());
        // The highlight depends on the row's view reacting to its selected state.
        holder.name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, so a row that has
                // moved since binding still reports where it now is.
                int pos = holder.getAdapterPosition();
                setSelectedPosition(pos);
                if (listener != null) {
                    listener.onItemClick(GradeFilterAdapter.this, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_grade_name);
        }
    }
}
