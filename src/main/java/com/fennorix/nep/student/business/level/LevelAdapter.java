/*
 * Backs the horizontal medal strip in LevelActivity. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindItem. bindItem fills the row through
 * fillItem and attaches a click handler. Selection lives in each item's selected flag: a click
 * sets it on the tapped item only, rebinds all rows and reports the item to the
 * LevelItemClickListener. The list is shared with the activity, which sets the achieved flags
 * before calling setItems.
 */
package com.fennorix.nep.student.business.level;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null before setItems, and getItemCount treats null as zero rows.
     */
    private List<LevelBean.DataEntity.MedalSourceEntity> items;
    private LayoutInflater inflater;
    private LevelItemClickListener listener;
    private ImageService imageLoader;

    public LevelAdapter(Context mContext, List<LevelBean.DataEntity.MedalSourceEntity> mItems) {
        this.context = mContext;
        this.items = mItems;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new UilImageService();
    }

    public LevelViewHolder createHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.activity_level_layout_item, viewGroup, false);
        return new LevelViewHolder(v);
    }


    public List<LevelBean.DataEntity.MedalSourceEntity> getItems() {
        return (items != null ? items : null);
    }
    /**
     * Achieved items use the lit image id and normal background, while others use the unlit image
     * id and gray background. Example: an unachieved item shows its week and, in the rank spot,
     * its gradeCount.
     */
    private void fillItem(LevelViewHolder holder, final int position) {
        LevelBean.DataEntity.MedalSourceEntity item = getItems().get(position);


        Map<String, String> params = new HashMap<>();
        if (item.isAchieve()) {
            //已经达成
            params.put("imgId", item.getMedalSourceId());
            holder.title.setBackgroundResource(R.drawable.ic_level_text_small_bg);
            // The first row shows no week text when achieved. Every other row shows getWeek.
            if (position == 0) {
                holder.copyTitle.setText("");
            } else {
                holder.copyTitle.setText(item.getWeek() + "");
            }
            // This is the same rule as the header: ranking "0" hides the rank text but keeps its
            // space.
            if (!"0".equals(item.getRanking())) {
                holder.rank.setText("" + item.getRanking() + "");
                holder.rank.setVisibility(View.VISIBLE);
            } else {
                holder.rank.setVisibility(View.INVISIBLE);
            }
        } else {
            // Holders are recycled, so visibility must be reset after an earlier bind may have
            // hidden the rank view.
            holder.rank.setVisibility(View.VISIBLE);
            params.put("imgId", item.getNoMedalSourceId());
            holder.title.setBackgroundResource(R.drawable.ic_level_text_gray_smal_bg);
            holder.copyTitle.setText(item.getWeek() + "");
            holder.rank.setText(item.getGradeCount() + "");
        }
        //获取各个等级勋章
        imageLoader.display(holder.icon, ApiRequestHelper.buildRequestUrl("", params));
        holder.title.setText(item.getGradeName());
        // Both branches set a border, so a recycled holder never keeps the previous row's
        // selection border.
        if(item.isSelected()){
            holder.itemLayout.setBackgroundResource(R.drawable.round_fab314_border);
        }else{
            holder.itemLayout.setBackgroundResource(R.drawable.round_8e8dbf_border);
        }

    }
    /**
     * pos is captured when the row is bound, and notifyDataSetChanged rebinds every row, so the
     * handlers are renewed with current positions.
     */
    public void bindItem(LevelViewHolder viewHolder, final int pos) {
        // Fill item;
        fillItem(viewHolder, pos);

        // Listen click;
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves exactly one item selected. Rebinding every row updates both the old and
                // the new border.
                for (int i=0;i<items.size();i++){
                    if(i==pos){
                        items.get(i).setSelected(true);
                    }else{
                        items.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // Call back;
                    Logger.logInfo( pos+"");
                    // The listener receives the item after its flag is already set.
                    listener.onMedalSelected(items.get(pos));
                }
            }
        });
    }

    public void setItemClickListener(LevelItemClickListener cl) {
        listener = cl;
    }

    public void setItems(List<LevelBean.DataEntity.MedalSourceEntity> items) {
        // Null is replaced by an empty list, so the click handler's items.size() always has a list
        // to read.
        this.items = (items == null ? new ArrayList<LevelBean.DataEntity.MedalSourceEntity>() : items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LevelViewHolder) holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Caches the row's views once per holder, so fillItem does no lookups on each bind.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title,copyTitle, rank;
        View itemLayout;

        public LevelViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_level_item_icon);
            title = (TextView) itemView.findViewById(R.id.tv_item_level);
            copyTitle = (TextView) itemView.findViewById(R.id.tv_item_level_copy);
            rank = (TextView) itemView.findViewById(R.id.tv_item_rank);
            itemLayout = itemView.findViewById(R.id.layout_level_item);

        }
    }


    /**
     * LevelActivity implements this to redraw its header for the tapped medal.
     */
    public interface LevelItemClickListener {
        void onMedalSelected(LevelBean.DataEntity.MedalSourceEntity item);
    }

}
