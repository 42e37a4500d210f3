/*
 * This pager adapter serves a fixed list of fragments by position. FragmentPagerAdapter calls
 * getItem only for pages whose fragment it has not yet added.
 */
package com.fennorix.nep.student.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}
}
