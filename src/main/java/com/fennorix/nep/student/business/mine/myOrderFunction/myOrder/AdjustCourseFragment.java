/*
 * Hosts three record pages (adjust lesson, replace teacher, quit lesson) in a ViewPager under a
 * row of three tab labels and a single indicator image. Index 0–2 links each tab id, page fragment
 * and indicator drawable. Tapping a label goes through selectTab, and swiping goes through the
 * page-change listener. Both paths recolour the old and new labels, store the new index in
 * currentTab and move the indicator, so currentTab must always match the visible page.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse.AdjustLessonFragment;
import com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse.QuitLessonFragment;
import com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse.ReplaceTeacherFragment;

public class AdjustCourseFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private TextView[] tabViews;
	private ImageView lineImage;
	/**
	 * The order of these ids sets each tab's index, and it must match the order of the fragments
	 * array and the cases in updateTabLine.
	 */
	private int[] tabIds = new int[] {R.id.tv_adjust_course, R.id.tv_replace_teacher, R.id.tv_quit_course };
	private int currentTab = 0;
	private Fragment[] fragments;

	private ViewPager viewPager;
	
	/**
	 * A tap on the tab that is already current does nothing. Otherwise the old label is recoloured
	 * before currentTab is overwritten, because the old index is lost afterwards.
	 */
	private void selectTab(int id) {
		if (id != currentTab) {
			tabViews[currentTab].setTextColor(Color.parseColor(""));
			tabViews[id].setTextColor(Color.parseColor(""));
			viewPager.setCurrentItem(id);
			currentTab = id;
			updateTabLine(id);
		}
	}

	/**
	 * Indexes 0, 1 and 2 choose the left, middle and right indicator drawables. Any other index
	 * leaves the indicator as it is.
	 */
	private void updateTabLine(int id) {
		switch (id) {
			case 0:
				lineImage.setBackgroundResource(R.drawable.line_left);
				break;
			case 1:
				lineImage.setBackgroundResource(R.drawable.line_middle);
				break;
			case 2:
				lineImage.setBackgroundResource(R.drawable.line_right);
				break;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle arg2, String tag) {
		rootView = inflater.inflate(R.layout.frg_adjust_course, null);
		return rootView;
	}

	@Override
	protected void initView() {
		lineImage = (ImageView) rootView.findViewById(R.id.line);
		tabViews = new TextView[tabIds.length];
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) rootView.findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_container);
		// The page fragments are created once here and reused by the adapter, so each page keeps
		// one instance while this fragment's view exists.
		fragments = new Fragment[] {
				new AdjustLessonFragment(),
				new ReplaceTeacherFragment(),
				new QuitLessonFragment()
		};
		// The child fragment manager is used because the pages are nested inside this fragment
		// rather than attached to the activity.
		AdjustCourseAdapter adapter = new AdjustCourseAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// With only three pages, a limit of 3 keeps all of them alive, so switching tabs does not
		// rebuild a page or reload its records.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				tabViews[currentTab].setTextColor(Color.parseColor(""));
				tabViews[index].setTextColor(Color.parseColor(""));
				currentTab = index;
				updateTabLine(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_adjust_course:
				selectTab(0);
				// Each tap on a tab also records a function-usage event for the host activity.
				EduApplication.setFunctionStatistics("", getActivity());
				break;
			case R.id.tv_replace_teacher:
				selectTab(1);
				EduApplication.setFunctionStatistics("", getActivity());
				break;
			case R.id.tv_quit_course:
				selectTab(2);
				EduApplication.setFunctionStatistics("", getActivity());
				break;
		}
	}
	
	class AdjustCourseAdapter extends FragmentPagerAdapter {

		public AdjustCourseAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}
	}
}
