/*
 * Runs a four-step plan setup wizard in a ViewPager whose pages are location, grade, score and
 * weakness grade, in that order. Each page reports through StepListener: onNext moves one page
 * forward and refreshes the page being entered, and back moves one page back. onNext from the last
 * page closes the activity. The page order in the list must match the order of the instanceof
 * checks, because navigation only adds or subtracts one from the current index.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.constitute.LocationSelectFragment;
import com.fennorix.nep.student.business.learningplan.constitute.ScoreFragment;
import com.fennorix.nep.student.business.learningplan.constitute.SelectGradeFragment;
import com.fennorix.nep.student.business.learningplan.constitute.StepListener;
import com.fennorix.nep.student.business.learningplan.constitute.WeaknessGradeFragment;
import com.fennorix.nep.student.business.practise.adapter.PracticeSubjectVPAdapter;
import com.fennorix.nep.student.widget.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConstitutePlanActivity extends MVPBaseActivity implements StepListener {
    /**
     * Holds all four pages, and setupFragments keeps every page alive as an offscreen page.
     */
    private UnScrollViewPager viewPager;
    private List<Fragment> fragments;
    private ScoreFragment scoreFragment;
    private WeaknessGradeFragment weaknessFragment;


    /**
     * No presenter, so this screen does not go through the MVP base class's presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_constitute_plan);
    }

    @Override
    protected void initData() {
        // findViewById needs the layout that initView sets, so initView must have run before this
        // method.
        viewPager = (UnScrollViewPager) findViewById(R.id.uvp_content);
        setupToolbar();
        setupFragments();
    }

    /**
     * The order of adds is the page order: location 0, grade 1, score 2, weakness 3. ScoreFragment
     * and WeaknessGradeFragment are kept in fields so onNext can refresh them.
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        LocationSelectFragment locationSelectFragment = new LocationSelectFragment();
        locationSelectFragment.setListener(this);
        fragments.add(locationSelectFragment);

        SelectGradeFragment selectGradeFragment = new SelectGradeFragment();
        selectGradeFragment.setStepListener(this);
        fragments.add(selectGradeFragment);

        scoreFragment = new ScoreFragment();
        fragments.add(scoreFragment);
        scoreFragment.setListener(this);

        weaknessFragment = new WeaknessGradeFragment();
        weaknessFragment.setStepListener(this);
        fragments.add(weaknessFragment);

        PracticeSubjectVPAdapter adapter = new PracticeSubjectVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps every page's fragment and state alive while the user pages back and
        // forth, instead of the ViewPager default of one page on each side.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setupToolbar() {
        // Shows a 26px close icon in place of the back button, a white bar and a hidden title.
        // Each line binds the helper to this activity again.
        TopBarHelper.bind((Activity) this).setBackButtonLayout(R.drawable.ic_close_black_icon,
                (int) getResources().getDimension(R.dimen.DIMEN_26PX),
                (int) getResources().getDimension(R.dimen.DIMEN_26PX));
        TopBarHelper.bind((Activity) this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setTopBarColor(Color.WHITE);
        TopBarHelper.bind((Activity) this).setTitleVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onNext(Fragment fragment) {
        // From page 0 to page 1 with no refresh.
        if (fragment instanceof LocationSelectFragment) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (fragment instanceof SelectGradeFragment) {
            // Moves to the score page, then reloads scores so they reflect the grade just chosen.
            // The page exists already because of the offscreen limit.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            if (null != scoreFragment) {
                scoreFragment.reloadScores();
            }
        } else if (fragment instanceof ScoreFragment) {
            // Moves to the weakness page and refreshes its list from the data set on the score
            // page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            if (null != weaknessFragment) {
                weaknessFragment.refreshList();
            }
        } else {
            //最后一次，直接关闭页面
            finish();
        }
    }

    @Override
    public void back(Fragment fragment) {
        // Every branch goes back one page, so the fragment type does not change the result.
        if (fragment instanceof LocationSelectFragment) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (fragment instanceof SelectGradeFragment) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (fragment instanceof ScoreFragment) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

        }
    }
}
