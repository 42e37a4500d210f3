/*
 * Shows home-page advertisements as a list of images, each loaded through ImageManager from the
 * entry's image URL. setData swaps in a new list and redraws, and getData returns that same list.
 * Tapping a row passes its entry to the AdvertisementClickListener set through
 * setOnAdvertisementClickListener. With no listener set, a tap does nothing.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HomeAdvertismentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Advertisement pictures of a home page; a tap reports the advertisement.
 */
public class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.Holder> {

    /**
     * Receives the advertisement entry bound to the tapped row, not its position.
     */
    public interface AdvertisementClickListener {
        void onAdvertisementClick(HomeAdvertismentBean.DataEntity.AdvertisementListEntity advertismentBean);
    }

    private final Context context;
    private List<HomeAdvertismentBean.DataEntity.AdvertisementListEntity> data = new ArrayList<>();
    private AdvertisementClickListener listener;

    public AdvertisementAdapter(Context context) {
        this.context = context;
    }

    public void setOnAdvertisementClickListener(AdvertisementClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up after the next notify.
     */
    public List<HomeAdvertismentBean.DataEntity.AdvertisementListEntity> getData() {
        return data;
    }

    /**
     * Accepts null, in which case getItemCount reports zero rows.
     */
    public void setData(List<HomeAdvertismentBean.DataEntity.AdvertisementListEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The entry is captured as final, so the click handler reports the item bound at this
        // moment.
        final HomeAdvertismentBean.DataEntity.AdvertisementListEntity item = data.get(position);
        ImageManager.getInstance().display(holder.adImage, item.getImgUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdvertisementClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets setData(null) clear the list instead of failing.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView adImage;

        Holder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.iv_ad);
        }
    }
}
