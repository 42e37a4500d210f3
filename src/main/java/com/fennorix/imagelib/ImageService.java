/*
 * Operations the app needs from an image loader: setup with a Context, display into an ImageView,
 * thumbnail size, display options and stopping.
 */
package com.fennorix.imagelib;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface ImageService {
    void stop();
    void setThumbSize(int thumbHeight, int thumbWidth);
    void init(Context context);
    void display(ImageView imageView, String uri);
    void setDisplayOptions(DisplayImageOptions displayOptions);
}
