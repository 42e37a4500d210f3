/*
 * Shows another user's zone in the accompany context: a header with name, school, grade, avatar
 * and question/task counts, above a ViewPager of two fragments made by FragmentFactory. initData
 * reads the user and order ids from the launch intent, binds the header views and builds the tabs
 * and pages. initListener then asks MyZoneAccompanyPresenter to load with both ids, and the result
 * arrives through showInfo. selectedTab is the shared state: tab clicks set it and move the pager,
 * and updateTabs redraws the tab colours and content views from it.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyZoneAccompanyActivity extends BaseActivity implements MyZoneAccompanyView<MyInfoBean>{
    /**
     * 背景
     */
    ImageView backgroundImage;
    /**
     * fragment
     */
    private ViewPager viewPager;
    /**
     * 个人空间适配器
     */
    private MyZoneAdapter pagerAdapter;
    /**
     *TAB导航文本
     */
    private TextView[] tabViews;
    /**
     * TAB内容视图
     */
    private View[] tabContents;
    /**
     * 用户名
     */
    private TextView usernameView;
    /**
     * 学校名
     */
    private TextView schoolView;
    /**
     * 年级名
     */
    private TextView gradeView;
    /**
     * 用户头像
     */
    private UserHeadImage headImage;
    private ArrayList<Fragment> fragments;
    private ImageService imageLoader;
    String userId;
    String orderId;
    MyZoneAccompanyPresenter presenter;
    /**
     * 分割线
     */
    private TextView classView;
    /**
     * 标题返回键
     */
    private RelativeLayout titleBack;
    /**
     *疑问
     */
    private TextView doubtCountView;
    /**
     *学习任务
     */
    private TextView taskCountView;
    /**
     * Index into tabViews and tabContents that updateTabs highlights; onClick also passes it to
     * the ViewPager.
     */
    int selectedTab = 0;
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_zone_accompany);
    }

    @Override
    public void showInfo(MyInfoBean myZoneBean) {
        // No null check here, so the presenter must pass a bean.
        usernameView.setText(myZoneBean.getName());
        schoolView.setText(myZoneBean.getSchool());
        // The avatar is requested only when a user id came with the intent, but refresh() below
        // runs either way.
        if (!TextUtils.isEmpty(userId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", params));
        }
        headImage.refresh();

        String doubtCount = myZoneBean.getQuestionSum();
        // A null or empty count shows the zero-count string; otherwise the label is followed by
        // the count, e.g. a sum of "4" shows the doubt label then 4.
        if (!TextUtils.isEmpty(doubtCount)) {
            doubtCountView.setText(getResources().getString(R.string.doubt) + doubtCount);
        }
        else{
            doubtCountView.setText(getResources().getString(R.string.doubt_zero));
        }
        String postCount = myZoneBean.getTaskSum();
        if (!TextUtils.isEmpty(postCount)) {
            taskCountView.setText(getResources().getString(R.string.learn_task) + postCount);
        }
        else{
            taskCountView.setText(getResources().getString(R.string.learn_task_zero));
        }
        String gradeID = myZoneBean.getCalss();
        // The grade id is turned into display text through DictInfo; if the lookup returns
        // nothing, gradeView keeps its earlier text, while the divider is still shown because an
        // id exists.
        if (!TextUtils.isEmpty(gradeID)) {
            String gradeVal = null;
            if (!TextUtils.isEmpty(gradeID)) {
                gradeVal = DictInfo.getDictInfoVal(gradeID);
            }
            if (!TextUtils.isEmpty(gradeVal)) {
                gradeView.setText(gradeVal);
            }
            classView.setVisibility(View.VISIBLE);
        } else {
            classView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("");
        orderId=getIntent().getStringExtra("orderID");
        backgroundImage = (ImageView)findViewById(R.id.normal_image);
        //设置背景透明度
        backgroundImage.getBackground().setAlpha(30);
        headImage = (UserHeadImage) findViewById(R.id.iv_user_headimage);
        classView = (TextView) findViewById(R.id.tv_divider);
        usernameView = (TextView)findViewById(R.id.tv_username);
        schoolView = (TextView)findViewById(R.id.tv_mother_school);
        gradeView = (TextView)findViewById(R.id.tv_grade);
        titleBack = (RelativeLayout) findViewById(R.id.myzone_title_back);
        titleBack.setOnClickListener(this);
        // 控件初始化
        viewPager = (ViewPager) findViewById(R.id.myzooe_viewPager);
        // Built with null so the adapter starts with an empty list; initTabsAndFragments supplies
        // the pages afterwards.
        pagerAdapter = new MyZoneAdapter(getSupportFragmentManager(),null);
        viewPager.setAdapter(pagerAdapter);

        doubtCountView = (TextView) findViewById(R.id.tv_query);
        taskCountView = (TextView) findViewById(R.id.tv_study_task);
        // TAB初始化
        initTabsAndFragments();
        // bindListeners and updateTabs both loop over tabViews, so initTabsAndFragments must
        // create the arrays first.
        bindListeners();
        // 更新TAB状态
        updateTabs();
        viewPager.setCurrentItem(0);
        // showInfo uses imageLoader, so it has to be set before the presenter's result arrives.
        imageLoader=ImageManager.getInstance();
    }

    @Override
    public void initListener() {
         // The load uses userId and orderId read in initData, so initData must have run first.
         presenter =new MyZoneAccompanyPresenter(this,this);
        presenter.load(userId,orderId);
    }

    @Override
    public void onClick(View v) {
        // Every click ends by moving the pager to selectedTab; the title back view finishes the
        // activity first, and an unlisted id keeps the current selectedTab.
        switch (v.getId()) {
            case R.id.myzone_title_back:
                MyZoneAccompanyActivity.this.finish();
                break;
            case R.id.tv_query:
                selectedTab = 0;
                break;
            case R.id.tv_study_task:
                selectedTab = 2;
                break;
        }
        viewPager.setCurrentItem(selectedTab);
    }
    /*
     * 添加监听事件
     */
    private void bindListeners() {
        viewPager.setOnPageChangeListener(new MyZoneAccompanyPageListener(this));
        // Tabs share the activity's onClick, which tells them apart by view id.
        for (TextView view : tabViews) {
            view.setOnClickListener(this);
        }
    }
    /*
     * 更新TAB状态
     */
    final void updateTabs() {
        // tabContents is indexed with the same i as tabViews, so the two arrays must keep the same
        // length and order; a selectedTab outside the range leaves every tab grey and every
        // content view hidden.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedTab) {
                tabContents[i].setVisibility(View.VISIBLE);
                tabViews[i].setTextColor(-7352214);
            } else {
                tabContents[i].setVisibility(View.GONE);
                tabViews[i].setTextColor(Color.DKGRAY);
            }
        }
    }

    /*
     * 初始化TAB页签和Fragment
     */
    private void initTabsAndFragments() {
        // Tab i, content view i and fragment i describe the same page: index 0 is the question
        // page and index 1 the second page.
        tabViews = new TextView[] {
                (TextView) findViewById(R.id.tv_query),
                (TextView) findViewById(R.id.tv_study_task) };

        tabContents = new View[] { findViewById(R.id.view_forum_query),
                findViewById(R.id.view_forum_post) };

        fragments = new ArrayList<Fragment>();
        FragmentFactory factory = FragmentFactory.getInstance(this);
        Fragment questionFragment = factory.createFragment(3);
        Fragment postFragment = factory.createFragment(2);
        fragments.add(questionFragment);
        fragments.add(postFragment);

        // Swapping in the list and calling notifyDataSetChanged makes the pager query getCount
        // again and show both pages.
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
    }
}
