/*
 * Gives the app one shared ImageService, created lazily by the first getInstance call, that passes
 * each of its five calls unchanged to a UilImageService backed by Universal Image Loader. Only the
 * delegate field names the concrete class, so display code depends just on the interface.
 */
package com.fennorix.imagelib;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageManager implements ImageService{
    private static ImageManager instance = null;
    private ImageService delegate = new UilImageService();

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }


        return instance;
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void setThumbSize(int thumbHeight, int thumbWidth) {
        delegate.setThumbSize(thumbHeight,thumbWidth);
    }
    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    @Override
    public void display(ImageView imageView, String uri) {
        delegate.display(imageView,uri);
    }

    @Override
    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        delegate.setDisplayOptions(displayOptions);
    }
}
