/*
 * Serves a fixed list of already-built views as pager pages. It adds a page's view to the
 * container when the pager needs it and removes it when the page is dropped.
 */
package com.fennorix.nep.student.business.accompanystu.courseTabFunction;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two embedded screens' views as swipeable pages.
 */
class TabPagerAdapter extends PagerAdapter {

    private CourseTabActivity activity;
    private List<View> pages;

    TabPagerAdapter(CourseTabActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is reused each time, so it must be out of the container before it
        // is added again; destroyItem takes it out.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
