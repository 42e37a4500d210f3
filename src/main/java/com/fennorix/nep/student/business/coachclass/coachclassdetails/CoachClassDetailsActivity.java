/*
 * Shows a tutoring-class course detail screen in an MVP setup. initData reads the intent extras
 * and wires the views, and every onResume asks CoachClassDetailsPresenter to load the course. The
 * presenter calls back showDetail, which fills the header, the section and duration line, the
 * price and the cart button colour. Three tabs swap the single ViewPager between an introduction,
 * an outline and an enrollment-target fragment, each built from the last loaded data. Clicks on
 * school, collection and cart open another screen or call the presenter, and a successful cart add
 * sends a local broadcast for the cart count.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyAdapter;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 辅导班课程详情
 */
public class CoachClassDetailsActivity extends MVPBaseActivity implements CoachClassDetailsView {
    /**
     * isBuy holds the server's purchase flag; only the value "0" lets the cart button send a
     * request.
     */
    private String courseId, grade, subject, mess, title, teaVersion, resId, isBuy;
    private String price;
    /**
     * Set after the first cart request, so later taps in this activity send no further addToCart,
     * even while the first is pending.
     */
    private boolean added = false;
    /**
     * Integer quotient of surplusDuration by 60; it stays 0 until showDetail parses both fields,
     * and the displayed price is multiplied by it.
     */
    private int duration;
    private String surplusDuration, classCount;
    private Intent intent;
    private Button addCartButton;
    private LocalBroadcastManager broadcastManager;
    private ImageView coverImage;//封面图片
    private LinearLayout collectionLayout, schoolLayout, consultationLayout;
    private TextView titleView, gradeView, subjectView, editionView;//课程标题
    private TextView moneyView, sectionTimeView;
    private TextView messView;
    private TextView priceView;
    /**
     * tabViews and tabIndicators are parallel arrays indexed by tab position: 0 introduction, 1
     * outline, 2 enrollment.
     */
    private TextView[] tabViews;
    private TextView introductionTab, outlineTab, enrollmentTab;//课程介绍与课程大纲与报名对象
    private ImageView[] tabIndicators;
    private ImageView introductionIndicator, outlineIndicator, enrollmentIcon;
    private List<Fragment> introFragments = new ArrayList<Fragment>();
    private List<Fragment> outlineFragments = new ArrayList<Fragment>();
    private List<Fragment> enrollmentFragments = new ArrayList<Fragment>();
    private MyAdapter pagerAdapter;
    private CoachClassDetailsPresenter presenter2;
    /**
     * Replaced wholesale by showDetail; until then it is empty, so a tab built before loading gets
     * null values.
     */
    private Map<String, Object> detailMap = new HashMap<String, Object>();
    private List<Map<String, Object>> outlineList = new ArrayList<Map<String, Object>>();
    private MyViewPager viewPager;

    /**
     * Moves the pager, then makes only the indicator at index visible and hides the others; index
     * must be below tabViews.length.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index);
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setTextColor(Color.parseColor(""));
                tabIndicators[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setTextColor(Color.parseColor(""));
                tabIndicators[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initTitleBar() {
        TopBarHelper.bind(CoachClassDetailsActivity.this).setTitle(getResources().getString(R.string.class_sea_detail));
    }

    /**
     * Requires the launching intent to carry an extras bundle; any missing key leaves its field
     * null.
     */
    private void readIntentExtras() {
        teaVersion = this.getIntent().getExtras().getString("teaVersion");
        resId = this.getIntent().getExtras().getString("resId");
        mess = this.getIntent().getExtras().getString("mess");
        grade = this.getIntent().getExtras().getString("grade");
        subject = this.getIntent().getExtras().getString("subject");
        title = this.getIntent().getExtras().getString("title");
        courseId = this.getIntent().getExtras().getString("courseId");//课程ID
    }

    /**
     * Each show method replaces the pager adapter with one holding a single fragment, so switching
     * tabs swaps adapters rather than paging between pages.
     */
    private void showIntroduceTab() {
        introFragments.clear();
        // The "des" value is null before the first load.
        introFragments.add(IntroduceFragment.newInstance((String) detailMap.get("des"), context));
        pagerAdapter = new MyAdapter(introFragments, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
    }

    private void showOutlineTab() {
        outlineFragments.clear();
        // Passes the current outlineList to the shared outline fragment.
        outlineFragments.add(ClassDetailsOutlineFragment.newInstance(outlineList, context));
        pagerAdapter = new MyAdapter(outlineFragments, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);

    }

    private void showEnrollmentTab() {
        enrollmentFragments.clear();
        // "applicableCommunity" holds the HTML the enrollment fragment renders in its web view.
        String html = (String) detailMap.get("applicableCommunity");
        enrollmentFragments.add(new EnrollmentTargetFragment(html));
        pagerAdapter = new MyAdapter(enrollmentFragments, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected BasePresenter createPresenter() {
        return createCoachClassDetailsPresenter();
    }

    @Override
    public void showDetail(Map<String, Object> map, String isbuy, List<Map<String, Object>> bkCourseList) {
        detailMap = map;
        isBuy = isbuy;
        outlineList = bkCourseList;
        showIntroduceTab();
        if (!TextUtil.isMapEmpty(detailMap)) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("imgId", resId);
            // The cover image request uses the resId extra, not a value from the detail map.
            ImageManager.getInstance().display(coverImage, ApiRequestHelper.buildRequestUrl("", parameters));
            gradeView.setText(grade);
            subjectView.setText(subject);
            titleView.setText(title);
            messView.setText(mess);
            editionView.setText(teaVersion);
            surplusDuration = (String) detailMap.get("surplusduration");
            classCount = (String) detailMap.get("classCount");
            // Both fields must be non-blank. Example: surplusduration "5400" and classCount "12"
            // give duration 90 and the text common + 12 + sections + "/" + 90 + time_.
            if (!TextUtil.isAnyBlank(new String[]{surplusDuration}) && !TextUtil.isAnyBlank(new String[]{classCount})) {
                // Integer division drops the remainder ("150" gives 2); a value that is not an
                // integer string makes parseInt throw NumberFormatException.
                duration = (Integer.parseInt(surplusDuration)) / 60;
                sectionTimeView.setText(getResources().getString(R.string.common) + classCount + getResources().getString(R.string.sections) + "/" + duration + getResources().getString(R.string.time_));
            }
            price = (String) detailMap.get("price");
            DecimalFormat df = new DecimalFormat("######0.00");
            if (!TextUtil.isAnyBlank(new String[]{price})) {
                // Example: price "2500" with duration 90 gives 2500 / 100.0 × 90 = 2250.00. If the
                // duration fields were missing, duration is still 0 and both views show 0.00.
                moneyView.setText("" + df.format(Double.parseDouble(price) / 100.0 * duration));//元
                priceView.setText("" + df.format(Double.parseDouble(price) / 100.0 * duration));//元
            }
            // Only "0" gets the highlight colour; any other value, including null, gets grey.
            if ("0".equals(isbuy)) {
                addCartButton.setBackgroundColor(getResources().getColor(R.color.text_fbb513));//FBB513
            } else {
                addCartButton.setBackgroundColor(getResources().getColor(R.color.text_999999));
            }
        }
    }

    @Override
    public void initView() {
        // Only the layout is set here; the views are looked up in initData.
        setContentView(R.layout.activity_remedial_class);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initData() {
        // courseId must be read here, before onResume passes it to loadDetail.
        readIntentExtras();
        coverImage = (ImageView) findViewById(R.id.iv_image);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        gradeView = (TextView) findViewById(R.id.tv_grade);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        editionView = (TextView) findViewById(R.id.tv_edition);//版本
        moneyView = (TextView) findViewById(R.id.tv_money);
        sectionTimeView = (TextView) findViewById(R.id.tv_section_time);
        messView = (TextView) findViewById(R.id.tv_mess);
        collectionLayout = (LinearLayout) findViewById(R.id.collection);
        collectionLayout.setOnClickListener(this);
        schoolLayout = (LinearLayout) findViewById(R.id.school);
        schoolLayout.setOnClickListener(this);
        consultationLayout = (LinearLayout) findViewById(R.id.consultation);
        consultationLayout.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.tv_price);
        addCartButton = (Button) findViewById(R.id.bt_add_shopping_cart);
        addCartButton.setOnClickListener(this);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        introductionTab = (TextView) findViewById(R.id.tv_course_introduction);
        introductionTab.setOnClickListener(this);
        outlineTab = (TextView) findViewById(R.id.tv_curriculum_outline);
        outlineTab.setOnClickListener(this);
        enrollmentTab = (TextView) findViewById(R.id.enrollment_target);
        enrollmentTab.setOnClickListener(this);
        introductionIndicator = (ImageView) findViewById(R.id.iv_course_introduction);
        outlineIndicator = (ImageView) findViewById(R.id.iv_curriculum_outline);
        enrollmentIcon = (ImageView) findViewById(R.id.iv_enrollment_target);
        // The array order matches the tab indices that onClick passes to selectTab.
        tabViews = new TextView[]{introductionTab, outlineTab, enrollmentTab};
        tabIndicators = new ImageView[]{introductionIndicator,
                outlineIndicator, enrollmentIcon};
        initTitleBar();
        // Marks the introduction tab as selected; its page content only arrives when showDetail
        // builds it.
        selectTab(0);
        // Must be set before showAddToCartSuccess can run, since that method sends through it.
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }


    @Override
    public void showAddToCartSuccess(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
        // Only receivers registered with LocalBroadcastManager for this exact action string get
        // the message.
        final Intent intent = new Intent("android.intent.action.GET_SHOPPING_CART_NUM");
        broadcastManager.sendBroadcast(intent);//发送广播：更新购物车数量
        // Turns the button grey after a successful add, matching the colour used for courses that
        // cannot be added.
        addCartButton.setBackgroundColor(getResources().getColor(R.color.text_999999));
    }

    /**
     * Keeps a typed reference for onClick and onResume, while the base class receives the same
     * object as a BasePresenter.
     */
    protected CoachClassDetailsPresenter createCoachClassDetailsPresenter() {
        presenter2 = new CoachClassDetailsPresenter(this);
        return presenter2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school://查看学校
                intent = new Intent(this, HomePageOfSchoolActivity.class);
                // orgId comes from the detail map, so before the first load the school screen gets
                // a null id.
                intent.putExtra("schoolId", (String) detailMap.get("orgId"));
                startActivity(intent);
                sendActioncode("410216:辅导班-课程详情-查看学校");
                break;
            case R.id.consultation:
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.function_no_open));
                sendActioncode("");
                break;
            case R.id.tv_course_introduction://课程介绍
                selectTab(0);
                showIntroduceTab();
                sendActioncode("");
                break;
            case R.id.tv_curriculum_outline://课程大纲
                selectTab(1);
                showOutlineTab();
                sendActioncode("410213:辅导班-课程详情-查看课程大纲");
                break;
            case R.id.enrollment_target://报名对象
                selectTab(2);
                showEnrollmentTab();
                sendActioncode("410214:辅导班-课程详情-查看招生对象");
                break;
            case R.id.collection://收藏
                presenter2.addToCollection(courseId);
                sendActioncode("");
                break;
            case R.id.bt_add_shopping_cart://加入购物车
                // Only the first tap sends a request, and only when isBuy is "0"; added is never
                // reset, so a failed request is not retried in this activity.
                if ("0".equals(isBuy) && !added) {
                    presenter2.addToCart(courseId, 1);
                    added = true;
                } else {
                    addCartButton.setBackgroundColor(getResources().getColor(R.color.text_999999));
                }
                sendActioncode("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the course on every resume, so returning to the screen refreshes the price, the
        // purchase flag and the outline.
        presenter2.loadDetail(courseId);
    }
}
