/*
 * Supplies a fragment pager with pages and tab titles taken from the caller, both looked up by the
 * same position.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面viewpager适配器
 *
 */
public class HomePageFragmentAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<Fragment> fragments = null;
	private List<String> titles = null;

	public HomePageFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments,
								   List<String> titles) {
		super(fm);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing; a given
		// list is stored as is, so later changes by the caller show through.
		this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
		this.titles = titles == null ? new ArrayList<String>() : titles;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * titles needs at least as many entries as fragments, because the pager may ask for any
	 * position below getCount; a shorter list makes get throw IndexOutOfBoundsException.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
