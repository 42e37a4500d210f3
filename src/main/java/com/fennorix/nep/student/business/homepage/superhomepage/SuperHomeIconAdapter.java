/*
 * Shows one avatar per user, loading each user's head image URL with Glide into an inflated
 * item_super_home_icon view. setData replaces the whole list and redraws; any overlap comes from
 * an item decoration such as SpacingItemDecoration with a negative gap, not from this adapter.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.NewPlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of user avatars (the people who signed up), overlapping by the row's item decoration.
 */
public class SuperHomeIconAdapter extends RecyclerView.Adapter<SuperHomeIconAdapter.Holder> {

    private final Context context;
    /**
     * Starts empty so the count is 0 before the first setData.
     */
    private List<NewPlanBean.DataBean.UserListBean> data = new ArrayList<>();

    public SuperHomeIconAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewPlanBean.DataBean.UserListBean> data) {
        // Null becomes an empty list so counting and binding never meet null; a non-null list is
        // kept by reference.
        this.data = data == null ? new ArrayList<NewPlanBean.DataBean.UserListBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_super_home_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide.with(context) ties the load to the context's lifecycle, and into() on a recycled
        // view cancels that view's earlier request, so a fast-scrolled row doesn't end up with
        // another user's image.
        Glide.with(context).load(data.get(position).getWxHeadImgUrl()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconView;

        Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
