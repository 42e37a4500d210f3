/*
 * Pager adapter that turns an array of drawable resource ids into one ImageView per page and
 * forwards a tap on any page to a single listener, passing that page's index. Page views are
 * created and attached in instantiateItem, matched by identity in isViewFromObject and detached in
 * destroyItem.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuideImageAdapter extends PagerAdapter {
    private int[] imageResIds;
    private Context context;
    /**
     * Optional, and can be set before or after pages exist, since each click reads this field at
     * tap time.
     */
    private OnPageClickListener pageClickListener;


    public GuideImageAdapter(int[] imageResIds, Context context) {
        this.imageResIds = imageResIds;
        this.context = context;
    }


    public void setPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageResIds[position]);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null)
                    pageClickListener.onPageClick(position);
            }
        });


        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works as the match because instantiateItem returns the view itself as the page
        // key.
        return arg0 == arg1;
    }


    public interface OnPageClickListener {
        public void onPageClick(int position);
    }

}
