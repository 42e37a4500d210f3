/*
 * Shows medals as grid cells, each with its name and an image fetched by id: the dark small
 * resource when obtainStatus is "0", the light one for any other value, null included. The image
 * URL is built from that id through ApiRequestHelper and displayed by ImageManager. setData copies
 * the list, and a cell tap reports its position and medal code to the optional listener;
 * HonorWallAdapter uses it for its three-medal previews.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of medals: the light small image for an obtained medal (obtainStatus other than "0"),
 * the dark one otherwise, with the medal name below. A tap reports the medal code.
 */
public class HonorWallMoreAdapter extends RecyclerView.Adapter<HonorWallMoreAdapter.MedalHolder> {

    public interface HonorWallMoreAdapterListener {
        void onMedalClick(int position, String medalCode);
    }

    private final Context context;
    /**
     * The adapter's own copy, so a subList view passed in is never held.
     */
    private final List<HonorWallBean.MedalListBean> medals = new ArrayList<>();
    private HonorWallMoreAdapterListener listener;

    public HonorWallMoreAdapter(Context context) {
        this.context = context;
    }

    public void setListener(HonorWallMoreAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<HonorWallBean.MedalListBean> data) {
        medals.clear();
        if (data != null) medals.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MedalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalHolder(LayoutInflater.from(context).inflate(R.layout.item_honor_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, final int position) {
        final HonorWallBean.MedalListBean medal = medals.get(position);
        holder.nameView.setText(medal.getMedalName());
        // "0" is compared first, so null is safe here: status "0" gives the dark image, "1" or
        // null the light one.
        String imgId = "0".equals(medal.getObtainStatus()) ? medal.getDarkSmallResourceId() : medal.getLightSmallResourceId();
        // A fresh map per bind holding the single imgId parameter.
        Map<String, String> param = new HashMap<>(16);
        param.put("imgId", imgId);
        // Called on every bind with the current medal's URL, so a recycled cell asks for the image
        // of the medal it now shows.
        ImageManager.getInstance().display(holder.iconView, ApiRequestHelper.buildRequestUrl("528005", param));
        // Reset on each bind so the tap carries the medal this cell now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMedalClick(position, medal.getMedalCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    static class MedalHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        MedalHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_medal);
            nameView = (TextView) itemView.findViewById(R.id.tv_medalName);
        }
    }
}
