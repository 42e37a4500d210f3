/*
 * Hosts the four order-list fragments in one container and swaps between them with a row of four
 * tabs, each with its own underline view. Index 0–3 links each tab label, underline and fragment.
 * initData builds these arrays, adds the first fragment, and then selects the tab passed in the
 * launching intent. selectTab keeps currentTab pointing at the fragment that is shown.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;

public class MyOrderActivity extends BaseActivity {

	private TextView[] tabViews;
	private View[] tabLines;
	private Fragment[] fragments;
	private int normalColor;
	private int selectedColor;
	private int currentTab = 0;

	/**
	 * Recolouring always runs, even for the current tab. The fragment swap runs only when the tab
	 * changes: the current fragment is hidden, and the target is added on first use and then
	 * shown.
	 */
	private void selectTab(int id) {
		tabViews[currentTab].setTextColor(normalColor);
		tabViews[id].setTextColor(selectedColor);
		tabLines[currentTab].setBackgroundColor(Color.TRANSPARENT);
		tabLines[id].setBackgroundColor(selectedColor);
		if (id != currentTab) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(fragments[currentTab]);
			// Fragments are added to the container lazily, the first time their tab is chosen, and
			// are only hidden afterwards, so each keeps its state between switches.
			if (!fragments[id].isAdded()) {
				ft.add(R.id.fragment_container, fragments[id]);
			}
			ft.setCustomAnimations(R.anim.popup_enter, R.anim.popup_exit);
			ft.show(fragments[id]).commit();
		}
		currentTab = id;
	}


	private void initTitleBar(){
		TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.my_order));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_order);
	}

	@Override
	public void initData() {
		initTitleBar();

		tabViews = new TextView[4];
		tabViews[0] = (TextView) findViewById(R.id.tv_all);
		tabViews[1] = (TextView) findViewById(R.id.tv_onetoone);
		tabViews[2] = (TextView) findViewById(R.id.tv_lesson);
		tabViews[3] = (TextView) findViewById(R.id.tv_company);
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}
		tabLines = new View[4];
		tabLines[0] = findViewById(R.id.first);
		tabLines[1] = findViewById(R.id.second);
		tabLines[2] = findViewById(R.id.third);
		tabLines[3] = findViewById(R.id.forth);
		fragments = new Fragment[4];
		fragments[0] = new MyOrderAllFragment();
		fragments[1] = new ToPayFragment();
		fragments[2] = new MatchTeacherFragment();
		fragments[3] = new AdjustCourseFragment();

		normalColor = Color.parseColor("");
		selectedColor = Color.parseColor("");
		// Fragment 0 is added first, because the first selectTab call hides fragments[currentTab],
		// which starts at 0.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragments[0]).show(fragments[0]).commit();
		// The "tab" extra, defaulting to 0, picks the opening tab and must be 0–3 to index the
		// arrays. A value of 2, for example, hides fragment 0 and adds and shows fragment 2.
		int id = getIntent().getIntExtra("tab", 0);
		selectTab(id);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_all:
				selectTab(0);
				break;
			case R.id.tv_onetoone:
				selectTab(1);
				trackFunction("");
				break;
			case R.id.tv_lesson:
				selectTab(2);
				trackFunction("");
				break;
			case R.id.tv_company:
				selectTab(3);
				trackFunction("");
				break;
			case R.id.btn_new_back:
				finish();
				break;
		}
	}
}
