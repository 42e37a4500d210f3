/*
 * Shows a two-tab coupon screen. initView looks up the tab bar, pager and toolbar and makes the
 * toolbar's navigation click finish the screen. It then builds two CouponFragment pages, unused
 * coupons first and usage record second, and binds them to the tabs through the shared
 * WeeklyVPAdapter. No presenter is created for this activity; each fragment does its own loading.
 */
package com.fennorix.nep.student.business.mine.couponFunction;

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

public class CouponActivity extends MVPNewBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Type keys go into each fragment's arguments, and CouponFragment compares them to choose its
     * request code and empty-state text.
     */
    public static String unUsedType = "unUsed";
    public static String usedType = "used";
    /**
     * Titles are in the same order as the fragments added in setupTabs, so index 0 is the unused
     * tab.
     */
    private static String[] tabTitles = { "未使用", "使用记录"};

    /**
     * Tab控件绑定ViewPager
     */
    private void setupTabs(TabLayout tabLayout) {
        List<Fragment> mFragments = new ArrayList<>();

        mFragments.add(CouponFragment.newInstance(unUsedType));

        mFragments.add(CouponFragment.newInstance(usedType));


        WeeklyVPAdapter mAdapter = new WeeklyVPAdapter(getSupportFragmentManager(), mFragments, tabTitles);
        viewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab!=null){
            tab.select();
        }
        // The tabs are rebuilt from the adapter's page titles here, so this must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void handleIntent(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, since the pages load their own data.
        return null;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tb_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be found before this call, because the listener is attached to it.
        handleIntent();
        //初始化顶部标签，并加载数据
        setupTabs(tabLayout);
    }

    @Override
    public void onClick(View v) {

    }
}
