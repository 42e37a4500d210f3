/*
 * Pages through a fixed list of fragments; FragmentStatePagerAdapter saves and discards fragment
 * state as pages leave view.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;

	public MyAdapter(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (fragments == null) {
			this.fragments = new ArrayList<Fragment>();
		} else {
			this.fragments = fragments;
		}
	}

	@Override public int getCount() {
		return fragments.size();
	}

	/**
	 * arg0 must lie within 0 to getCount() - 1, or the list throws.
	 */
	@Override public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}
}
