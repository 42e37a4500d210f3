/*
 * Lays out medal groups: each row shows the group name, an obtained/total count, a three-column
 * nested grid of at most three of its medals and a "more" link. Every row owns one
 * HonorWallMoreAdapter, created with its holder and refilled on each bind; medal taps in that grid
 * are relayed up with the group's position, and the "more" tap passes the group's type and name.
 * setData copies the groups into the adapter's own list.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per medal group: its name, "obtained/total", its first three medals and a "more"
 * link. A medal tap reports the medal code, the link the group type and name.
 */
public class HonorWallAdapter extends RecyclerView.Adapter<HonorWallAdapter.GroupHolder> {

    /**
     * Both the number of medals shown per group and the column count of the nested grid, so the
     * preview fills exactly one grid row.
     */
    private static final int SHOWN_MEDALS = 3;

    public interface HonorWallAdapterListener {
        void onHonorClick(int position, String medalCode);

        /**
         * Receives getMedalGroupType and getMedalGroupName of the tapped group.
         */
        void onMoreClick(int position, String medicalType, String medicalName);
    }

    private final Context context;
    /**
     * The adapter's own list, filled by copying, so the caller's list can change without touching
     * rows until the next setData.
     */
    private final List<HonorWallBean.ListBean> groups = new ArrayList<>();
    private HonorWallAdapterListener listener;

    public HonorWallAdapter(Context context) {
        this.context = context;
    }

    public void setListener(HonorWallAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<HonorWallBean.ListBean> data) {
        groups.clear();
        // Null leaves the wall empty.
        if (data != null) groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_honor_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, final int position) {
        final HonorWallBean.ListBean group = groups.get(position);
        holder.nameView.setText(group.getMedalGroupName());
        List<HonorWallBean.MedalListBean> medals = group.getMedalList();
        // Counts every medal in the group, not just the three shown.
        int total = medals == null ? 0 : medals.size();
        // The left number is the group's count as given, the right one the medal list size: five
        // medals with count "2" read "2/5", and no medal list reads "0/0".
        holder.countView.setText((medals == null ? "0" : group.getCount()) + "/" + total);
        // Five medals show the first three through a subList view, three or fewer pass unchanged,
        // and null empties the grid; the nested adapter copies whatever it gets, so the view is
        // not kept.
        holder.medalAdapter.setData(total > SHOWN_MEDALS ? medals.subList(0, SHOWN_MEDALS) : medals);
        // Replaces the listener left by this row's previous group so a tap reports the group the
        // row now shows; the medal's own position in the grid is dropped.
        holder.medalAdapter.setListener(new HonorWallMoreAdapter.HonorWallMoreAdapterListener() {
            @Override
            public void onMedalClick(int medalPosition, String medalCode) {
                if (listener != null) {
                    listener.onHonorClick(position, medalCode);
                }
            }
        });
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(position, group.getMedalGroupType(), group.getMedalGroupName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Not static because it reads the adapter's context to build the nested grid.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;
        final TextView moreView;
        final HonorWallMoreAdapter medalAdapter;

        GroupHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_groupName);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            RecyclerView medalView = (RecyclerView) itemView.findViewById(R.id.rv_medal);
            // Set once per holder; later binds only change the nested adapter's data.
            medalView.setLayoutManager(new GridLayoutManager(context, SHOWN_MEDALS));
            medalAdapter = new HonorWallMoreAdapter(context);
            medalView.setAdapter(medalAdapter);
        }
    }
}
