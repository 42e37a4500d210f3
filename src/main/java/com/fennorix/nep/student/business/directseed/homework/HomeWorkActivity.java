/*
 * Hosts two homework tabs, unfinished and finished, in a ViewPager linked to a TabLayout, and has
 * no presenter of its own. Whenever the activity is restarted, for example on return from a report
 * or explanation screen, it asks both fragments to run initData again.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.weekly.WeeklyVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends MVPNewBaseActivity {

    /**
     * The order must match the fragment list built in handleIntent: index 0 is unfinished and
     * index 1 is finished.
     */
    private static final String[] tabTitles = new String[]{"未完成","已完成"};
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private UnFinishHomeWorkFragment unFinishFragment;
    private FinishHomeWorkFragment finishFragment;

    /**
     * Despite its name, this reads no intent; it creates both fragments and connects the pager to
     * the tabs. It needs viewPager and tabLayout, which are found in initView first.
     */
    private void handleIntent() {
        List<Fragment> fragments = new ArrayList<>();
        unFinishFragment = new UnFinishHomeWorkFragment();
        fragments.add(unFinishFragment);
        finishFragment = new FinishHomeWorkFragment();
        fragments.add(finishFragment);
        WeeklyVPAdapter adapter = new WeeklyVPAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The default title is cleared so that only the layout's own title shows after the toolbar
        // becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        setupToolbar();
        handleIntent();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both fragments are created in initView, so they exist by the time onRestart can run.
        finishFragment.initData();
        unFinishFragment.initData();
    }
}
