/*
 * Uses the grade filter's selection scheme for one column of knowledge-point names. A tap stores
 * the holder's current position as selected, redraws all rows and then reports the adapter and
 * position to the listener. Nothing is highlighted at first because the selection starts at -1.
 * setData keeps the caller's list, or uses an empty one for null, and leaves the selection
 * unchanged.
 */
package com.fennorix.nep.student.business.review.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.KnowledgeBean.ChildrenBean;
import com.fennorix.nep.student.business.readaloud.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点精讲的一列目录，点击项高亮
 */
public class KnowledgeListAdapter extends RecyclerView.Adapter<KnowledgeListAdapter.Holder> {

    private Context context;
    private List<ChildrenBean> data = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a tap or a call to setSelectedPosition.
     * Passing -1 clears the highlight again.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public KnowledgeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChildrenBean> data) {
        this.data = data == null ? new ArrayList<ChildrenBean>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws every row, because both the previously selected row and the newly selected one
        // must change.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_knowledge_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(data.get(position).getName());
        holder.name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told after the highlight moves, so a listener that reads or
                // resets the selection sees the new value.
                int pos = holder.getAdapterPosition();
                setSelectedPosition(pos);
                if (listener != null) {
                    listener.onItemClick(KnowledgeListAdapter.this, pos);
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
            name = (TextView) itemView.findViewById(R.id.tv_knowledge_name);
        }
    }
}
