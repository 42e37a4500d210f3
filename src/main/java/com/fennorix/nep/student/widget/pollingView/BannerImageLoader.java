/*
 * Lets a banner hand one item, of any type, to an ImageView for display.
 */
package com.fennorix.nep.student.widget.pollingView;

import android.content.Context;
import android.widget.ImageView;

/**
 * 把一张轮播图（地址或资源）显示到 ImageView 上
 */
public interface BannerImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
