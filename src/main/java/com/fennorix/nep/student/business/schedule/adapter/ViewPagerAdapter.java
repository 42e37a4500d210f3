/*
 * Pages through a fixed list of ready-made views. instantiateItem adds the view at the given
 * position to the ViewPager and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity. A null list becomes an empty one, giving zero pages.
 */
package com.fennorix.nep.student.business.schedule.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> lists){
        if(lists == null){
            lists = new ArrayList<View>();
        }

        this.views = lists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Works because instantiateItem returns the view itself as the page object.
        return v == o;
    }
}
