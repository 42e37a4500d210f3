/*
 * Shows one image per id string. Each row builds a request URL from a fixed code and its id under
 * the imgId key, then hands that URL to Glide, which loads it into the row's image view. setImages
 * replaces the whole array.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The description images of a course, one per resource id, loaded as the cover is.
 */
public class DescImageAdapter extends RecyclerView.Adapter<DescImageAdapter.Holder> {

    private final Context context;
    /**
     * Starts empty, and setImages turns null into an empty array, so the count is zero rather than
     * a failure before data arrives.
     */
    private String[] images = new String[0];

    public DescImageAdapter(Context context) {
        this.context = context;
    }

    public void setImages(String[] images) {
        this.images = images == null ? new String[0] : images;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_desc_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The map is built anew for each bind and holds only this row's id.
        Map<String, String> pairs = new HashMap<>();
        pairs.put("imgId", images[position]);
        // A recycled row gets a new load for its new position's URL, and Glide replaces any
        // earlier request on the same view.
        Glide.with(context).load(ApiRequestHelper.buildRequestUrl("528005", pairs)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
