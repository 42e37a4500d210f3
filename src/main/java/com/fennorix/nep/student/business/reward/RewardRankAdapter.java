/*
 * Shows ranking rows in a RecyclerView from a list the adapter keeps itself. setData replaces the
 * rows and addData appends a further page. Each bind fills the rank, a display name, the amount
 * and a head image, loaded by ImageManager from a URL that ApiRequestHelper builds.
 */
package com.fennorix.nep.student.business.reward;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardRankDataListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranking rows: place, head image (own image id first, then the WeChat one), nickname or
 * else name, and the amount.
 */
public class RewardRankAdapter extends RecyclerView.Adapter<RewardRankAdapter.RankHolder> {

    /**
     * Callers' lists are copied in with addAll, so later changes to those lists do not reach the
     * adapter.
     */
    private final List<RewardRankDataListBean> items = new ArrayList<>();

    /**
     * A null list clears the ranking instead of failing.
     */
    public void setData(List<RewardRankDataListBean> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null page adds nothing but still refreshes; both methods redraw every row, not only the
     * new ones.
     */
    public void addData(List<RewardRankDataListBean> list) {
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        RewardRankDataListBean item = items.get(position);
        holder.rankView.setText(item.getRank());
        // The nickname wins when it is non-empty; an empty or null nickname falls back to the
        // name.
        holder.nameView.setText(TextUtils.isEmpty(item.getNickName()) ? item.getName() : item.getNickName());
        holder.numView.setText(item.getRewardNum());
        // getPpResId takes precedence, and getWxHeadImgUrl is used only when it is empty; either
        // one is sent as imgId.
        String imgId = TextUtils.isEmpty(item.getPpResId()) ? item.getWxHeadImgUrl() : item.getPpResId();
        // Holders are recycled, so the empty case must set the default head explicitly, or the
        // image of a previous row would stay.
        if (TextUtils.isEmpty(imgId)) {
            holder.headView.setImageResource(R.drawable.head_icon);
        } else {
            // The chosen id travels as the imgId parameter of the URL that buildRequestUrl
            // returns.
            Map<String, String> param = new HashMap<>(16);
            param.put("imgId", imgId);
            ImageManager.getInstance().display(holder.headView, ApiRequestHelper.buildRequestUrl("528005", param));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView headView;
        final TextView nameView;
        final TextView numView;

        RankHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            headView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
