/*
 * Pages a fixed list of ZoomImageView instances in a ViewPager, one view per page, with the page
 * count equal to the size of the view list. The URL list is stored, but paging uses only the
 * views.
 */
package com.fennorix.nep.student.common.aboutPicture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.nep.student.widget.ZoomImageView;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ZoomImageView> views;
    private List<String> urls;

    public PicPagerAdapter(Context context, List<ZoomImageView> imageViews, List<String> urls) {
        this.context = context;
        this.views = imageViews;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the page's key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Detaches the view that instantiateItem added; the view stays in the list and can be
        // added again when the page returns.
        container.removeView((View) object);
    }
}
