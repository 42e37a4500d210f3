/*
 * Shows a form's pictures in a grid, one ImageView per ImageInfo, and lets callers add tiles or
 * remove them by position. The add methods come in pairs that do the same thing, as do the get
 * methods.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures being added to a task, status, reply or question: type 0 rows show a drawable (the
 * "add" tile has id 1), type 3 rows an uploaded picture by its ids.
 */
public class PicAdapter extends BaseListAdapter<ImageInfo> {

    public PicAdapter(Activity activity) {
        // The one-argument form starts with no items and uses the application context for the
        // rows.
        this(activity, activity.getApplicationContext(), null);
    }

    public PicAdapter(Activity activity, Context context, List<ImageInfo> items) {
        super(context, items, R.layout.item_gv_image);
    }

    public List<ImageInfo> getImageList() {
        // Creates the list on first use, so callers always get a non-null list they can add to.
        if (items == null) {
            items = new ArrayList<ImageInfo>();
        }
        return items;
    }

    public List<ImageInfo> getImages() {
        return getImageList();
    }

    public void addImage(ImageInfo image) {
        addItem(image);
    }

    public void add(ImageInfo image) {
        addItem(image);
    }

    public void removeImage(int position) {
        removeItem(position);
    }

    @Override
    public void bindView(int position, ViewHolder holder, ImageInfo item) {
        ImageView imageView = holder.findView(R.id.iv_imageContent);
        // Type 0 shows a bundled drawable such as the add tile. Type 3 builds a request URL
        // carrying imgId and lets ImageManager fetch and show the picture.
        if (item.getType() == 0) {
            imageView.setImageResource(item.getResource());
        } else if (item.getType() == 3) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgId", item.getIds());
            ImageManager.getInstance().display(imageView, ApiRequestHelper.buildRequestUrl("", params));
        }
    }
}
