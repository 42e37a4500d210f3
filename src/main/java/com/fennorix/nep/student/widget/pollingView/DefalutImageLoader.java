/*
 * Shows a banner item: an Integer is set as a drawable resource id, and any other non-null value
 * is loaded by its string form through the app's image manager; null is ignored.
 */
package com.fennorix.nep.student.widget.pollingView;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.imagelib.ImageManager;

/**
 * 轮播图的默认加载：地址交给应用的图片加载，整数当作图片资源
 */
public class DefalutImageLoader implements BannerImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Checked first, so an Integer's text is never passed to the image manager as an address.
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path != null) {
            ImageManager.getInstance().display(imageView, path.toString());
        }
    }
}
