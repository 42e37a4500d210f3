/*
 * Binds a list of tile beans to inflated item_home_title rows: each row takes its background,
 * icon, name and subtitle from the bean at its position, and a tap anywhere on the row forwards
 * that position to the optional listener. The list is kept by reference rather than copied, so
 * later edits by the caller show only after the caller notifies the adapter.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HomeTitleItemBean;

import java.util.List;

/**
 * Entry tiles of a home page (background, icon, name, subtitle); a tap reports the position.
 */
public class HomeTitleAdapter extends RecyclerView.Adapter<HomeTitleAdapter.Holder> {

    /**
     * Receives the adapter position of the tapped tile; the caller maps it back to its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final Context context;
    private final List<HomeTitleItemBean> items;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClickListener listener;

    public HomeTitleAdapter(Context context, List<HomeTitleItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), so the layout params follow the
        // parent while RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        HomeTitleItemBean item = items.get(position);
        holder.itemView.setBackgroundResource(item.getItemBgRes());
        holder.iconImage.setImageResource(item.getItemIconRes());
        holder.nameText.setText(item.getName());
        holder.subtitleText.setText(item.getSubtitle());
        // A new listener on every bind replaces the one from the row's earlier position, so a
        // recycled row reports the position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks the three views up once per inflated row so binding needn't search the view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        TextView subtitleText;

        Holder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
