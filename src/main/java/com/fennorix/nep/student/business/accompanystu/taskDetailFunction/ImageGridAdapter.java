/*
 * CommonAdapter over image id strings. Each bind looks up the cell's image view and asks
 * ImageManager to load the URL built with that id as imgId.
 */
package com.fennorix.nep.student.business.accompanystu.taskDetailFunction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of pictures given by their image ids, each loaded into the row's iv_imageContent. The
 * task, post and question screens show their pictures with it.
 */
public class ImageGridAdapter extends CommonAdapter<String> {

    public ImageGridAdapter(Activity activity, Context context, List<String> imageIds, int layoutRes) {
        super(context, imageIds, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, String imageId) {
        ImageView imageView = holder.findView(R.id.iv_imageContent);
        // An empty or null id skips the request entirely; splitting "a,,b" produces such an id for
        // the middle cell, for example.
        if (TextUtils.isEmpty(imageId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The id is the only parameter of the picture URL.
        params.put("imgId", imageId);
        ImageManager.getInstance().display(imageView, ApiRequestHelper.buildRequestUrl("", params));
    }
}
