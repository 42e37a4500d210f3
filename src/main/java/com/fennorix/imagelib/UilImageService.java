/*
 * Implements ImageService on the Universal Image Loader singleton. init configures caches, threads
 * and download timeouts once; displayWithListener then loads a URI into an ImageView with the
 * instance displayOptions, skipping views already tagged with that URI and URLs that failed
 * before. LoadingListener applies each result, center-cropping it when a thumb size is set, and
 * records failures in failedUrls, which later display calls consult. The three public static
 * presets differ in placeholder images and bitmap format.
 */
package com.fennorix.imagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.fennorix.imagelib.utils.UserHeadImage;
import com.fennorix.resources.Resources2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UilImageService implements ImageService{
    /**
     * URLs whose load failed; displayWithListener shows a placeholder for these instead of
     * requesting them again.
     */
    private List<String> failedUrls = new ArrayList<String>();
    /**
     * Assigned only by init's first-time branch; onLoadingComplete needs it to build a background
     * drawable.
     */
    private Context context = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 stores 2 bytes per pixel with no alpha, and IN_SAMPLE_POWER_OF_2 downsamples by
     * powers of 2 while decoding.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(
                    Resources2.Drawable2.img_default_image_loading)
            .showImageForEmptyUri(
                    Resources2.Drawable2.img_default_image_onfail)
            .showImageOnFail(Resources2.Drawable2.img_default_image_onfail)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()).build();


    public static DisplayImageOptions courseOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(
                    Resources2.Drawable2.img_default_image_loading)
            .showImageForEmptyUri(Resources2.Drawable2.img_bg_course_default)
            .showImageOnFail(Resources2.Drawable2.img_bg_course_default)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .build();


    /**
     * Unlike the presets above, user heads decode as ARGB_8888, keeping transparency at 4 bytes
     * per pixel.
     */
    public static DisplayImageOptions userHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(Resources2.Drawable2.img_def_user)
            .showImageForEmptyUri(Resources2.Drawable2.img_def_user)
            .showImageOnFail(Resources2.Drawable2.img_def_user)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
            .build();

    @Override
    public void stop() {
        ImageLoader.getInstance().stop();
    }

    @Override
    public void setThumbSize(int thumbHeight, int thumbWidth) {
        // Zero in either dimension turns cropping off in LoadingListener.
        this.thumbHeight = thumbHeight;
        this.thumbWidth = thumbWidth;
    }

    @Override
    public void init(Context context) {
        // The loader is a process-wide singleton, so the full configuration is built only when it
        // has none yet.
        if (!imageLoader.isInited()) {
            this.context = context;
            File cacheDir = StorageUtils.getOwnCacheDirectory(context, "nep/imageloader/Cache");

            // Memory cache is 7 * 1024 * 1024 = 7,340,032 bytes and disc cache 50 * 1024 * 1024 =
            // 52,428,800 bytes or 100 files; three lowered-priority threads serve newest requests
            // first, and bitmaps kept in memory are capped at 480 x 800.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(7 * 1024 * 1024))
                    .memoryCacheSize(7 * 1024 * 1024)
                    .discCacheSize(50 * 1024 * 1024)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .discCacheFileCount(100)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000)) // connectTimeout (10 s), readTimeout (30 s)超时时间
                    .build();
            ImageLoader.getInstance().init(config);
        } else {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context));
        }

    }


    @Override
    public void display(ImageView iv, String uri) {
        displayDefault(iv, uri);
    }

    public void displayWithListener(ImageView iv, String uri, ImageLoadingListener listener) {
        if (iv != null) {
            // The tag holds the URI last requested for this view, so asking again for the same URI
            // does nothing, even while that load is still running.
            String iuri = (String) iv.getTag();
            if (iuri != null && iuri.equals(uri)) {
                return;
            }

            // a url that failed before is not loaded again
            if (failedUrls.contains(uri)) {
                // User head views are cleared to no bitmap; other views get the course
                // placeholder.
                if (iv instanceof UserHeadImage) {
                    iv.setImageBitmap(null);
                } else {
                    iv.setImageResource(Resources2.Drawable2.img_bg_course_default);
                }

                // Tagging the failed URI makes the next identical request stop at the tag check
                // above.
                iv.setTag(uri);
                return;
            }

            // Tagged before loading so repeated calls during the load are skipped.
            iv.setTag(uri);

            ImageLoader.getInstance().displayImage(uri,
                    new ImageViewAware(iv, false), displayOptions, listener);
        }

    }

    /**
     * Used by every displayWithListener call until setDisplayOptions replaces it; its settings
     * match courseOptions.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(
                    Resources2.Drawable2.img_default_image_loading)
            .showImageForEmptyUri(Resources2.Drawable2.img_bg_course_default)
            .showImageOnFail(Resources2.Drawable2.img_bg_course_default)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Config.RGB_565)

            .displayer(new SimpleBitmapDisplayer()).build();


    @Override
    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    /**
     * Crop size in pixels for loaded images; 0 means no cropping.
     */
    private int thumbHeight = 0;
    private int thumbWidth = 0;

    public void displayDefault(ImageView iv, String uri) {
        displayWithListener(iv, uri, new LoadingListener());
    }

    /**
     * Made fresh for each displayDefault call; it reads the thumb size and fills failedUrls of the
     * enclosing service.
     */
    private class LoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // extractThumbnail takes width before height, the reverse of setThumbSize. Example:
            // setThumbSize(100, 200) yields a centered crop 200 wide by 100 high.
            if (thumbHeight != 0 && thumbWidth != 0) {
                loadedImage = ThumbnailUtils.extractThumbnail(loadedImage,
                        thumbWidth, thumbHeight);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(loadedImage);
            }else {

                // Non-ImageView targets get the bitmap as background, which needs the Context
                // saved by init.
                if (context != null) {
                    view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), loadedImage));
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            // User head views are blanked and tagged with the URI so later requests stop early;
            // the URL is recorded for every view type.
            if (view instanceof UserHeadImage) {
                ((UserHeadImage) view).setImageBitmap(null);
                view.setTag(imageUri);
            }

            failedUrls.add(imageUri);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }


    }


}
