/*
 * Fragment counterpart of the course form activity. createView inflates the same layout. initViews
 * then puts a single CourseListNewFragment into a ViewPager and sets the top bar title to the
 * course list with no back button. onAttach keeps the host activity in a field. initData2 and
 * onClick have no effect.
 */
package com.fennorix.nep.student.business.courseforme.courseFormFunction;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.practise.adapter.PracticeSubjectVPAdapter;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.CourseListNewFragment;

import java.util.ArrayList;

public class CourseFormFragment extends BaseFragment {

    private View rootView;
    private ViewPager viewPager;
    // 装上Fragment的集合
    private ArrayList<Fragment> fragments;
    private Activity activity2;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied. The view is kept because initViews looks up the pager and the top bar inside
        // it.
        rootView = inflater.inflate(R.layout.activity_courselist, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // initViews reads rootView, so createView must already have set it.
        initViews();
    }

    @Override
    protected void initData() {
        initData2();
    }

    public void initViews() {

        /**
         * 将fragment装进列表中
         */
        fragments = new ArrayList<Fragment>();
        fragments.add(new CourseListNewFragment());

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // The child fragment manager is used because the pager's pages live inside this fragment
        // rather than directly in the activity.
        viewPager.setAdapter(new PracticeSubjectVPAdapter(getChildFragmentManager(), fragments));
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

        // The top bar is bound to this fragment's root view, not to the activity.
        TopBarHelper.bind(rootView).setTitle(getResources().getString(R.string.course_list));
        TopBarHelper.bind(rootView).setBackButtonVisibility(View.GONE);
    }

    public void initData2() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity2 = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
