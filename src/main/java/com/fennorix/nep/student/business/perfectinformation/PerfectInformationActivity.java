/*
 * Runs a short multi-step profile flow inside a UnScrollViewPager whose page changes come only
 * from code, covering real name, location and grade in that fixed order. The static type field,
 * set before the activity starts, decides which step fragments initFragments creates and how
 * onNext reacts. Each step fragment gets this activity as its StepListener. onNext either moves
 * the pager to the following page or, after the last step, calls the static stepCallback and
 * finishes. Every fragment except the last is created with true, so only the last one shows a
 * finishing label.
 */
package com.fennorix.nep.student.business.perfectinformation;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.constitute.StepListener;
import com.fennorix.nep.student.business.practise.adapter.PracticeSubjectVPAdapter;
import com.fennorix.nep.student.callback.Callback;
import com.fennorix.nep.student.widget.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PerfectInformationActivity extends
		MVPBaseActivity implements StepListener {
	public enum PERFECTTYPE {
		LOCATION, GRADE, LOCATION_GRADE,REALNAME,REALNAME_LOCATION,REALNAME_GRADE,REALNAME_LOCATION_GRADE;
	}

	/**
	 * Static and read by initTitleBar, initFragments and onNext, so it must be set before launch;
	 * it outlives the activity and carries into the next launch unless reassigned. A null or
	 * unlisted value creates no pages.
	 */
	public static PERFECTTYPE type;
	// 因为启动这个页面可能有返回结果的，所以定义一个变量存储返回结果，方便页面返回时调用
	public static Callback stepCallback;
	private TopBarHelper titleBar;
	private UnScrollViewPager viewPager;
	private List<Fragment> fragments;

	@Override
	public void initView() {
		setContentView(R.layout.activity_constitute_plan);

	}

	@Override
	protected void initData() {
		viewPager = (UnScrollViewPager) findViewById(R.id.uvp_content);
		initTitleBar();
		initFragments();
	}

	private void initTitleBar() {
		titleBar = TopBarHelper.bind((Activity) this);
		titleBar.setBackButtonLayout(R.drawable.ic_close_black_icon, (int) getResources().getDimension(R.dimen.DIMEN_26PX),
				(int) getResources().getDimension(R.dimen.DIMEN_26PX));
		titleBar.setTitleColor(getResources().getColor(R.color.text_666666));
		titleBar.setTopBarColor(Color.WHITE);
		titleBar.setTitleVisibility(View.GONE);
		// Only the single-step LOCATION and GRADE types get a title here; LOCATION_GRADE gets its
		// grade title later, in onNext.
		if (type == PERFECTTYPE.LOCATION) {
			titleBar.setTitle("选择您的就读地区");
		} else if (type == PERFECTTYPE.GRADE) {
			titleBar.setTitle("选择您的就读年级");
		}
	}

	private void initFragments() {
		fragments = new ArrayList<>();
		if (type == PERFECTTYPE.GRADE) {
			PerfectGradeFragment fragment = PerfectGradeFragment.newInstance(false);
			fragment.setListener(this);
			fragments.add(fragment);
		} else if (type == PERFECTTYPE.LOCATION) {
			PerfectLocationFragment fragment = PerfectLocationFragment.newInstance(false);
			fragment.setListener(this);
			fragments.add(fragment);
		} else if (type == PERFECTTYPE.LOCATION_GRADE) {
			PerfectLocationFragment fragment = PerfectLocationFragment.newInstance(true);
			fragment.setListener(this);
			fragments.add(fragment);
			PerfectGradeFragment fragment2 = PerfectGradeFragment.newInstance(false);
			fragment2.setListener(this);
			fragments.add(fragment2);
		} else if (type == PERFECTTYPE.REALNAME) {
			PerfectRealNameFragment fragment = PerfectRealNameFragment.newInstance(false);
			fragment.setListener(this);
			fragments.add(fragment);
		}else if (type == PERFECTTYPE.REALNAME_LOCATION) {
			PerfectRealNameFragment fragment = PerfectRealNameFragment.newInstance(true);
			fragment.setListener(this);
			fragments.add(fragment);
			PerfectLocationFragment fragment2 = PerfectLocationFragment.newInstance(false);
			fragment2.setListener(this);
			fragments.add(fragment2);
		}else if (type == PERFECTTYPE.REALNAME_GRADE) {
			PerfectRealNameFragment fragment = PerfectRealNameFragment.newInstance(true);
			fragment.setListener(this);
			fragments.add(fragment);
			PerfectGradeFragment fragment2 = PerfectGradeFragment.newInstance(false);
			fragment2.setListener(this);
			fragments.add(fragment2);
		}else if(type == PERFECTTYPE.REALNAME_LOCATION_GRADE){
			PerfectRealNameFragment fragment = PerfectRealNameFragment.newInstance(true);
			fragment.setListener(this);
			fragments.add(fragment);
			PerfectLocationFragment fragment2 = PerfectLocationFragment.newInstance(true);
			fragment2.setListener(this);
			fragments.add(fragment2);
			PerfectGradeFragment fragment3 = PerfectGradeFragment.newInstance(false);
			fragment3.setListener(this);
			fragments.add(fragment3);
		}
		// Pages follow list order, and onNext relies on that order when it jumps to index 1 or 2.
		PracticeSubjectVPAdapter adapter = new PracticeSubjectVPAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// The offscreen limit equals the number of steps, so the pager is asked to keep every step
		// alive at once.
		viewPager.setOffscreenPageLimit(fragments.size());

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected BasePresenter createPresenter() {
		// This screen has no presenter of its own; each step fragment creates its own presenter.
		return null;
	}

	/**
	 * Worked example for REALNAME_LOCATION_GRADE, where the pages are real name (0), location (1)
	 * and grade (2): onNext from the real-name fragment shows page 1, from the location fragment
	 * page 2, and from the grade fragment it calls stepCallback and finishes. Single-step types
	 * always complete on the first call.
	 */
	@Override
	public void onNext(Fragment fragment) {
		if (type == PERFECTTYPE.GRADE) {
			if (stepCallback != null) {
				stepCallback.onComplete();
			}
			finish();
		} else if (type == PERFECTTYPE.LOCATION) {
			if (stepCallback != null) {
				stepCallback.onComplete();
			}
			finish();
		} else if (type == PERFECTTYPE.LOCATION_GRADE) {
			if (fragment instanceof PerfectLocationFragment) {// 如果是地区
				titleBar.setTitle("选择您的就读年级");
				viewPager.setCurrentItem(1);
			} else {
				if (stepCallback != null) {
					stepCallback.onComplete();
				}
				finish();
			}
		}else if(type == PERFECTTYPE.REALNAME){
			if (stepCallback != null) {
				stepCallback.onComplete();
			}
			finish();
		}else if(type == PERFECTTYPE.REALNAME_GRADE){
			if(fragment instanceof PerfectRealNameFragment){
				viewPager.setCurrentItem(1);
			}else{
				if (stepCallback != null) {
					stepCallback.onComplete();
				}
				finish();
			}
		}else if(type == PERFECTTYPE.REALNAME_LOCATION){
			if(fragment instanceof PerfectRealNameFragment){
				viewPager.setCurrentItem(1);
			}else{
				if (stepCallback != null) {
					stepCallback.onComplete();
				}
				finish();
			}
		}else if(type == PERFECTTYPE.REALNAME_LOCATION_GRADE){
			if(fragment instanceof PerfectRealNameFragment){
				viewPager.setCurrentItem(1);
			}else if(fragment instanceof PerfectLocationFragment){
				viewPager.setCurrentItem(2);
			}else{
				if (stepCallback != null) {
					stepCallback.onComplete();
				}
				finish();
			}
		}
	}

	/**
	 * Does nothing, so a step's back request does not move the pager.
	 */
	@Override
	public void back(Fragment fragment) {

	}
}
