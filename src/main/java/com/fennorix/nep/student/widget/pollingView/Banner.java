/*
 * Shows a list of images in a ViewPager that looks endless, turns pages automatically on a timer,
 * and marks the current image with a row of dots. Callers set the images, loader, style and delay,
 * then call start. start attaches a fresh adapter, jumps to a page far from zero, builds the dots
 * and begins auto-play. realPosition maps pager positions to images by modulo for loading, dots
 * and click callbacks. Auto-play reposts itself through PollingHandler and stops when the view is
 * detached.
 */
package com.fennorix.nep.student.widget.pollingView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.nep.student.widget.pollingView.listener.BannerOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片循环翻页、定时自动播放、底部圆点指示当前页，点击回调第几张（从 1 开始）
 */
public class Banner extends FrameLayout {
    /** 指示样式：0 不显示圆点，其余显示 */
    public static final int NOT_INDICATOR = 0;
    /** 圆点位置 */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final PollingHandler poller = new PollingHandler();
    private final List<Object> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private BannerOnClickListener onBannerClickListener;
    /**
     * Any value other than NOT_INDICATOR shows dots; 1 is the default.
     */
    private int bannerStyle = 1;
    /**
     * Auto-play interval in milliseconds.
     */
    private int delayTime = 3000;
    private boolean autoPlaying;

    /**
     * Turns one page and schedules itself again. With zero or one image it stops rescheduling, so
     * auto-play ends until startAutoPlay runs again.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                poller.postTask(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // The dots follow every page change, whether it comes from a swipe or from auto-play.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(realPosition(position));
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; 6dp at density 1.5 gives 9px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Any value other than LEFT or RIGHT centers the dots.
        int horizontal = gravity == LEFT ? Gravity.LEFT : gravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(params);
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * New images take effect at the next start, which rebuilds the adapter and the dots.
     */
    public void setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(BannerOnClickListener listener) {
        this.onBannerClickListener = listener;
    }

    /** 当前显示的是第几张（从 0 开始） */
    public int getCurrentIndex() {
        return realPosition(viewPager.getCurrentItem());
    }

    private int realPosition(int position) {
        // Example: with 5 images, position 5003 maps to image 3. An empty list maps every position
        // to 0.
        return images.isEmpty() ? 0 : position % images.size();
    }

    /**
     * 按已设的图片与样式显示，并开始自动播放
     */
    public void start() {
        viewPager.setAdapter(new BannerAdapter());
        int count = images.size();
        // 从中间开始，两个方向都能一直翻
        int start = count > 1 ? count * 1000 : 0;
        // Example: 5 images start at position 5000, which maps to image 0. A single image uses
        // position 0, and the adapter then reports one page.
        viewPager.setCurrentItem(start, false);
        indicator.removeAllViews();
        // One dot per image, and dots only when there are at least two images.
        if (bannerStyle != NOT_INDICATOR && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        // The first dot is marked here because any page-change callback from the jump above ran
        // before the new dots existed.
        updateIndicator(0);
        startAutoPlay();
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are half-transparent white.
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void startAutoPlay() {
        // A pending run is cleared before posting, so calling this again restarts the delay.
        poller.removeTask(autoPlayTask);
        autoPlaying = true;
        poller.postTask(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        poller.removeTask(autoPlayTask);
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, so the task no longer turns pages for a detached view.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // More than one image reports Integer.MAX_VALUE pages, so paging looks endless. Zero
            // or one image reports the real count.
            return images.size() > 1 ? Integer.MAX_VALUE : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 5 images, the pages at positions 2, 7 and 12 all show image 2.
            final int index = realPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        // Clicks report a 1-based image number, so the first image reports 1.
                        onBannerClickListener.onBannerClick(index + 1);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        /**
         * Pages are plain ImageViews, so destroying a page just removes that view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
