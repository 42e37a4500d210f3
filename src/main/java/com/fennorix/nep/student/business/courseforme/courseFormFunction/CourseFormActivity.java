/*
 * Shows the course list in a one-page ViewPager inside an activity. initData puts a single
 * CourseListNewFragment into the fragment list and gives it to the pager adapter with the
 * activity's fragment manager. It then sets the top bar title to the course list and hides the
 * back button. The page-change listener and onClick do nothing. Back brings up the home screen,
 * and key-up events are swallowed.
 */
package com.fennorix.nep.student.business.courseforme.courseFormFunction;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.practise.adapter.PracticeSubjectVPAdapter;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.CourseListNewFragment;

import java.util.ArrayList;

public class CourseFormActivity extends BaseActivity {

    private ViewPager viewPager;
    // 装上Fragment的集合
    private ArrayList<Fragment> fragments;

    @Override
    public void initView() {
        setContentView(R.layout.activity_courselist);
    }

    @Override
    public void initData() {

        /**
         * 将fragment装进列表中
         */
        fragments = new ArrayList<Fragment>();
        fragments.add(new CourseListNewFragment());

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        // The adapter gets the fragment list itself. With one fragment there is one page, so there
        // is nothing to swipe to.
        viewPager.setAdapter(new PracticeSubjectVPAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.course_list));
        TopBarHelper.bind(this).setBackButtonVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts a new-task intent in the home category, which brings the launcher to the
        // front. The event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so none of the superclass's
        // key-up handling runs here.
        return false;
    }
}
