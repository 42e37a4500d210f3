/*
 * Shows a three-page welcome guide in a pager with two page-indicator dots. initData finds the
 * views, builds one WelcomePageFragment per page with types "0", "1" and "2", and hands them to
 * the pager with this activity as its page-change listener. onPageSelected then updates the dots
 * as the user swipes, and onDestroy clears the fragment list. initView has to run before initData,
 * because the view lookups need the inflated layout.
 */
package com.fennorix.nep.student.business.pageandlogin.welcomepage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.adapter.ContentPagerAdapter;
import com.fennorix.nep.student.widget.PageView;

import java.util.ArrayList;

/**
 * 欢迎界面
 */
public class WelcomePageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private PageView viewPager;
	/**
	 * Holds the three guide pages in pager order; onDestroy clears the list and then sets it to
	 * null.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private LinearLayout pointsLayout;
	private ImageView firstPoint;
	private ImageView secondPoint;

	@Override
	public void initView() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	public void initData() {
		pointsLayout = (LinearLayout) findViewById(R.id.lay_points);
		firstPoint = (ImageView) findViewById(R.id.iv_first_point);
		secondPoint = (ImageView) findViewById(R.id.iv_second_point);
		viewPager = (PageView) findViewById(R.id.vp_guide);
		
		WelcomePageFragment firstFragment = WelcomePageFragment.newInstance("0");
		WelcomePageFragment secondFragment = WelcomePageFragment.newInstance("1");
		WelcomePageFragment thirdFragment = WelcomePageFragment.newInstance("2");
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		// The offscreen limit equals the page count, 3, so the pager is asked to keep every guide
		// page alive rather than rebuild pages during swipes.
		viewPager.setOffscreenPageLimit(fragments.size());

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// There are only two dots for three pages: page 0 fills the first dot, page 1 fills the
		// second, and any other position, here the last page, hides the whole dot row.
		if (position == 0) {
			pointsLayout.setVisibility(View.VISIBLE);
			firstPoint.setBackgroundResource(R.drawable.write_fill_circle);
			secondPoint.setBackgroundResource(R.drawable.write_hollow_circle);
		} else if (position == 1) {
			pointsLayout.setVisibility(View.VISIBLE);
			firstPoint.setBackgroundResource(R.drawable.write_hollow_circle);
			secondPoint.setBackgroundResource(R.drawable.write_fill_circle);
		} else {
			pointsLayout.setVisibility(View.GONE);

		}

	}
}
