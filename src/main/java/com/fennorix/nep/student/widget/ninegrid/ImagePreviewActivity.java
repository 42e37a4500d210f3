/*
 * Full-screen pager over the image URLs passed in the launching intent, opened at the requested
 * index. Each page is an ImageView created on demand and loaded through ImageManager, and it is
 * removed when the pager destroys it. Tapping any image closes the activity. The layout is built
 * in code, with the pager as the whole content view.
 */
package com.fennorix.nep.student.widget.ninegrid;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.imagelib.ImageManager;

/**
 * 全屏看图：左右翻看 IMAGE_INFO 中的图片，从 CURRENT_ITEM 开始，点图片返回
 */
public class ImagePreviewActivity extends Activity {
    /**
     * Intent extra keys: a String array of URLs, and the int index to start at.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing URL array becomes an empty one, which gives a pager with no pages.
        final String[] urls = getIntent().getStringArrayExtra(IMAGE_INFO) != null
                ? getIntent().getStringArrayExtra(IMAGE_INFO) : new String[0];
        viewPager = new ViewPager(this);
        // ViewPager needs an id to save and restore its state, and generateViewId supplies one for
        // this view built in code.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, which instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageManager.getInstance().display(imageView, urls[position]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        // This is called after the adapter is attached, and ViewPager clamps an index that lies
        // outside the page range.
        viewPager.setCurrentItem(getIntent().getIntExtra(CURRENT_ITEM, 0));
    }

    /** 当前显示第几张（从 0 开始） */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
