/*
 * Holds one course-list fragment per subject in a ViewPager with tabs, and the set of subjects
 * depends on the user's grade id. initViewPager and getTabTitles switch on the same grade ids, so
 * the fragment list and the title array must keep the same order and length. The activity has no
 * presenter of its own; each fragment loads its own data. On restart it calls initData on the
 * fragment at the current tab index, so the list is reloaded when the user returns.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步课首页
 */
public class SynCourseListActivity extends MVPNewBaseActivity {

   private ViewPager viewPager;
   private TabLayout tabLayout;
   private ImageView backButton;

   private MathCourseFragment mathFragment;
   private ChinaCourseFragment chinaFragment;
   private EnglishCourseFragment englishFragment;
   private PhysicsCourseFragment physicsFragment;
   private ChemistryCourseFragment chemistryFragment;

   private void initViewPager() {
      String[] tabTitles = getTabTitles();

      List<Fragment> fragments = new ArrayList<>();

      // Grade ids "1008" to "1010" get five fragments, "1001" gets two, and any other id gets
      // three. The cases and their order must match getTabTitles.
      switch (AccountUtils.getGradeId()) {
         case "1008":
         case "1009":
         case "1010":
            mathFragment = new MathCourseFragment();
            fragments.add(mathFragment);
            englishFragment = new EnglishCourseFragment();
            fragments.add(englishFragment);
            chinaFragment = new ChinaCourseFragment();
            fragments.add(chinaFragment);
            physicsFragment = new PhysicsCourseFragment();
            fragments.add(physicsFragment);
            chemistryFragment = new ChemistryCourseFragment();
            fragments.add(chemistryFragment);
            break;
         case "1001":
            mathFragment = new MathCourseFragment();
            fragments.add(mathFragment);
            chinaFragment = new ChinaCourseFragment();
            fragments.add(chinaFragment);
            break;
         default:
            mathFragment = new MathCourseFragment();
            fragments.add(mathFragment);
            englishFragment = new EnglishCourseFragment();
            fragments.add(englishFragment);
            chinaFragment = new ChinaCourseFragment();
            fragments.add(chinaFragment);
            break;
      }

      // The fragment list and the title array are passed in together. setupWithViewPager then
      // builds one tab per adapter page and keeps the tabs and the pager selection in step.
      WeeklyVPAdapter adapter = new WeeklyVPAdapter(getSupportFragmentManager(), fragments, tabTitles);
      viewPager.setAdapter(adapter);
      tabLayout.setupWithViewPager(viewPager);
   }

   /**
    * Reads the grade id again instead of sharing the result of initViewPager, so both switches
    * must always list the same cases.
    */
   private String[] getTabTitles() {
      String[] titles;
      switch (AccountUtils.getGradeId()) {
         case "1008":
         case "1009":
         case "1010":
            titles = new String[]{"数学", "英语", "语文", "物理", "化学"};
            break;
         case "1001":
            titles = new String[]{"数学", "语文"};
            break;
         default:
            titles = new String[]{"数学", "英语", "语文"};
            break;
      }
      return titles;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_syn_course_list;
   }

   @Override
   protected BasePresenter createPresenter() {
      // No presenter here; each course fragment creates its own CoursePresenter.
      return null;
   }

   @Override
   protected void initView() {
      backButton = (ImageView) findViewById(R.id.iv_back);
      // The pager is found under the id rv_content in this layout.
      viewPager = (ViewPager) findViewById(R.id.rv_content);
      tabLayout = (TabLayout) findViewById(R.id.tb_tab);

      // Needs viewPager and tabLayout to be assigned first, so it runs last.
      initViewPager();
   }

   @Override
   public void initEvents() {
      super.initEvents();
      // The back button is routed to onClick, which finishes the activity.
      backButton.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
         default:
            break;
      }
   }

   /**
    * 返回页面时刷新课程列表
    */
   @Override
   protected void onRestart() {
      // The platform requires the super call before any other work in onRestart.
      super.onRestart();

      // Reloads only the fragment chosen by the current tab index, in the tab order of
      // initViewPager (maths, english, chinese, physics, chemistry; grade 1001 has no english).
      // mathFragment and chinaFragment are created for every grade, so they have no null check.
      if (viewPager.getCurrentItem() == 0) {
         mathFragment.initData();
      } else if (viewPager.getCurrentItem() == 1) {
         if (null != englishFragment) {
            englishFragment.initData();
         } else {
            chinaFragment.initData();
         }
      } else if (viewPager.getCurrentItem() == 2) {
         chinaFragment.initData();
      } else if (viewPager.getCurrentItem() == 3) {
         // Physics and chemistry fragments exist only for the five-tab grades, so indexes 3 and 4
         // are null-checked.
         if (null != physicsFragment) {
            physicsFragment.initData();
         }
      } else if (viewPager.getCurrentItem() == 4) {
         if (null != chemistryFragment) {
            chemistryFragment.initData();
         }
      }
   }
}
