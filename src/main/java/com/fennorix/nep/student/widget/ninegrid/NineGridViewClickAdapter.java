/*
 * Turns image ids into request URLs built by ApiRequestHelper and shows each one as a thumbnail
 * through ImageManager. On a click it opens ImagePreviewActivity with every URL and the clicked
 * index.
 */
package com.fennorix.nep.student.widget.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 九宫格的图片（图片编号）：显示缩略图，点击后全屏预览，从点的那张开始
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final String[] imageIds;

    public NineGridViewClickAdapter(Context context, String[] imageIds) {
        this.context = context;
        // A null id array becomes an empty one, so the count is 0 and the grid hides itself.
        this.imageIds = imageIds == null ? new String[0] : imageIds;
    }

    public int getImageCount() {
        return imageIds.length;
    }

    /** 第 index 张图片的地址 */
    public String getImageUrl(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("imgId", imageIds[index]);
        // Each id goes in as the imgId parameter of the request.
        return ApiRequestHelper.buildRequestUrl("", params);
    }

    public void onBindImage(ImageView imageView, int index) {
        ImageManager.getInstance().display(imageView, getImageUrl(index));
    }

    public void onImageItemClick(int index) {
        // Every URL is built, not only the nine the grid shows, so the preview can page through
        // all the images.
        String[] urls = new String[imageIds.length];
        for (int i = 0; i < imageIds.length; i++) {
            urls[i] = getImageUrl(i);
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray(ImagePreviewActivity.IMAGE_INFO, urls);
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
