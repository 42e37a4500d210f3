/*
 * Hosts the student home screen: a non-swipeable pager of four fragments switched by a bottom tab
 * bar. Tabs, pages and highlight arrays share one index order (0 home, 1 direct home, 2 learning
 * plan, 3 mine), and selectTab keeps them in step. Other code can change tabs by sending a local
 * broadcast with a "page" extra. Week-pass and plan taps go through the presenter, whose callbacks
 * showPlanDetail and onUserInfoLoaded continue the flow. Login gates use startActivityForResult,
 * and onActivityResult resumes the interrupted action. A homepage tap or a stored flag schedules a
 * delayed "homePage" broadcast for the home fragment.
 */
package com.fennorix.nep.student.business.homepage.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.adapter.ContentPagerAdapter;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.ActiveDirectActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.directhome.DirectActivity;
import com.fennorix.nep.student.business.directseed.directhome.DirectHomeFragment;
import com.fennorix.nep.student.business.homepage.superhomepage.SuperHomeFragment;
import com.fennorix.nep.student.business.homepage.superhomepage.SuperHomePresenterImpl;
import com.fennorix.nep.student.business.homepage.superhomepage.SuperHomeView;
import com.fennorix.nep.student.business.learningplan.ConstitutePlanActivity;
import com.fennorix.nep.student.business.learningplan.LearningPlanListFragment;
import com.fennorix.nep.student.business.mine.newStudentMineFunction.StudentMineFragment;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.callback.Callback2;
import com.fennorix.nep.student.common.message.FeatMessageService;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.UnScrollViewPager;
import com.fennorix.nep.student.widget.dialog.PrivilegeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 首页activity
 */
public class MainActivity extends BaseActivity implements SuperHomeView {

    /**
     * Delay in milliseconds between a homepage trigger and the "homePage" refresh broadcast.
     */
    private static final int HOMEPAGE_REFRESH_INTERVAL = 2000;
    private static final int MSG_REFRESH_HOMEPAGE = 1;

    private UnScrollViewPager viewPager;
    private LinearLayout homepageTab;
    private ImageView homepageNormalIcon;
    private ImageView homepagePressIcon;
    private LinearLayout weekPassTab;
    private TextView dangdangText;
    private LinearLayout dangdangTab;
    private LinearLayout mineTab;
    private RelativeLayout searchCourseTab;
    private LinearLayout playTab;

    private ImageView playNormalIcon;
    private ImageView playPressIcon;
    private ImageView[] normalIcons;
    private ImageView[] pressIcons;
    private ImageView searchCourseNormalIcon;
    private ImageView searchCoursePressIcon;
    private ImageView mineNormalIcon;
    private ImageView minePressIcon;
    private ImageView dangdangNormalIcon;
    private ImageView dangdangPressIcon;

    private TextView homepageText;
    private TextView playText;
    private TextView searchCourseText;
    private TextView mineText;

    private TextView[] tabTexts;

    private ContentPagerAdapter pagerAdapter;

    private SuperHomeFragment superHomeFragment;
    private DirectHomeFragment directHomeFragment;

    private LearningPlanListFragment learningPlanFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private SuperHomePresenterImpl presenter;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Selects which branch handleWeekPassPrivilege runs. It is set to 1 right after each week-pass
     * privilege request, before the presenter's answer arrives.
     */
    private int weekPassType;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Every click removes any pending refresh, so only a homepage trigger not
     * followed by another tap within the delay fires the broadcast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_HOMEPAGE:
                    //发送首页广播
                    localBroadcastManager.sendBroadcast(new Intent("homePage"));
                    break;
            }
        }
    };

    /**
     * Registered in initData for the "android.intent.action_TAB_SELECT" action and removed in
     * onDestroy. A missing "page" extra falls back to tab 0.
     */
    private BroadcastReceiver tabSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int page = intent.getIntExtra("page", 0);
            selectTab(page);
        }
    };



    private Intent serviceIntent;
    /**
     * Holds the "tequan" extra. Only the value "1" makes initData show the stored experience
     * dialog.
     */
    private String privilegeFrom;

    /**
     * Expects text in the form "first#second"; the two parts become the dialog's arguments. The
     * stored preference is cleared before the dialog is built, so each message is shown at most
     * once. The text must contain a '#', because the second part is read without a length check.
     * Tapping the dialog opens the BH week-pass home.
     */
    private void showExperienceDialog(String data) {
        if (!TextUtils.isEmpty(data)) {
            PrefsHelper.putString(context, "applyExperienceMsg", "");
            String[] experience = data.split("#");
            PrivilegeDialog dialog = new PrivilegeDialog(context, experience[0], experience[1]);

            if (dialog != null) {
                dialog.setListener(new PrivilegeDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(getApplicationContext(), BhWeekPassHomeActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }

    /**
     * Adds to the shared fragments field, and the add order fixes the page indices used by
     * selectTab and onResume. It is meant to run once, because a second call would append four
     * more pages.
     */
    private List<Fragment> createFragments() {
        superHomeFragment = new SuperHomeFragment();
        learningPlanFragment = new LearningPlanListFragment();
        StudentMineFragment mineFragment = new StudentMineFragment();
        directHomeFragment = new DirectHomeFragment();

        fragments.add(superHomeFragment);
        fragments.add(directHomeFragment);
        fragments.add(learningPlanFragment);
        fragments.add(mineFragment);

        return fragments;
    }

    /**
     * Only account type "2" takes the BH branch. There, any stored experience message is shown
     * first, then BhWeekPassHomeActivity starts. A null, empty or other type (for example "1")
     * opens WeekPassHomeActivity.
     */
    private void openWeekPassHome() {
        String accountType = UserSession.getAccountType();
        Intent intent = null;
        if (TextUtils.isEmpty(accountType) || !"2".equals(accountType)) {
            intent = new Intent(this, WeekPassHomeActivity.class);
        } else {
            String experienceMsg = PrefsHelper.getString(context, "applyExperienceMsg", "");
            showExperienceDialog(experienceMsg);

            intent = new Intent(MainActivity.this, BhWeekPassHomeActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_stu_main);
        serviceIntent = new Intent(MainActivity.this, FeatMessageService.class);
        // Starts the message service on every activity creation. Nothing shown here stops it.
        startService(serviceIntent);
    }


    public void showHomeData(SuperMainHomeNewdataBean bean) {

    }

    /**
     * The bean is not read; only weekPassType and session state decide the route. In branch 1,
     * users with basic privilege must have a real name, a location code and a grade. Missing
     * fields open the matching completion form, whose callback then runs openWeekPassHome.
     */
    public void handleWeekPassPrivilege(WeekPassPrivilegeBean bean) {
        Intent intent = new Intent();
        switch (weekPassType) {
            case 1:
                if (CommonUtils.hasBasicPrivilege()) {

                    // The name is trimmed, so a name of only spaces counts as missing.
                    String name = UserSession.getTrueName() == null ? null : UserSession.getTrueName().trim();
                    // The checks go from the widest gap to a single missing field, and the first
                    // match wins. Example: name "  ", grade "7", code empty fails this test
                    // because a grade exists, then matches the next branch. That branch opens the
                    // same name/location/grade form.
                    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(UserSession.getGrade()) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        CommonUtils.openPerfectInfoForRealNameLocationGrade(this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(name) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        CommonUtils.openPerfectInfoForRealNameLocationGrade(MainActivity.this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(name) && TextUtils.isEmpty(UserSession.getGrade())) {
                        CommonUtils.openPerfectInfoForRealNameGrade(this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });

                    } else if (TextUtils.isEmpty(name)) {
                        CommonUtils.openPerfectInfoForRealName(this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getGrade()) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        CommonUtils.openPerfectInfoForLocationGrade(this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getCodeNum())) {
                        CommonUtils.openPerfectInfoForLocation(MainActivity.this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getGrade())) {
                        CommonUtils.openPerfectInfoForGrade(this, new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else {
                        openWeekPassHome();
                    }
                } else {
                    // Without basic privilege the user gets an inactivated screen instead, the BH
                    // variant for special user types.
                    if (CommonUtils.isSpecialUserType()) {
                        intent.setClass(this, BHWeekPassInactivatedActivity.class);
                    } else {
                        intent.setClass(this, WeekPassInactivatedActivity.class);
                    }
                    startActivity(intent);
                }

                break;
            case 2:
                // Branch 2 chooses the live-course screen when the extended privilege is held, and
                // the activation screen otherwise.
                if (CommonUtils.hasExtendedPrivilege()) {
                    intent = new Intent(this, DirectSeedingActivity.class);
                } else {
                    intent = new Intent(this, ActiveDirectActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLearningPlan(Object data) {

    }

    /**
     * Highlights tab num by swapping its normal and pressed icons and giving it the accent color.
     * All other tabs get the grey style. The pager moves without animation, and only for the
     * matching index. A value outside 0 to 3 leaves the page unchanged and shows every tab
     * unselected. Index 1 lights the dangdang icon and text, although the dangdang tab itself
     * opens a separate activity.
     */
    public void selectTab(int num) {
        for (int i = 0; i < normalIcons.length; i++) {
            if (num == i) {
                normalIcons[i].setVisibility(View.GONE);
                pressIcons[i].setVisibility(View.VISIBLE);
                tabTexts[i].setTextColor(Color.parseColor("#fcb314"));
                viewPager.setCurrentItem(i, false);
            } else {
                normalIcons[i].setVisibility(View.VISIBLE);
                pressIcons[i].setVisibility(View.GONE);
                tabTexts[i].setTextColor(Color.parseColor("#515151"));
            }
        }
    }

    @Override
    public void initData() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is registered before the views and arrays exist. It relies on local
        // broadcasts being delivered later on the main thread, after initData has finished.
        IntentFilter intentFilter = new IntentFilter("android.intent.action_TAB_SELECT");
        localBroadcastManager.registerReceiver(tabSwitchReceiver, intentFilter);

        homepageTab = (LinearLayout) findViewById(R.id.ll_supermain_homepager);
        homepageTab.setOnClickListener(this);
        homepageNormalIcon = (ImageView) findViewById(R.id.iv_homepager_normal);
        homepagePressIcon = (ImageView) findViewById(R.id.iv_homepager_press);
        homepageText = (TextView) findViewById(R.id.tv_homepager);

        weekPassTab = (LinearLayout) findViewById(R.id.ll_supermain_weekpass);
        weekPassTab.setOnClickListener(this);

        dangdangTab = (LinearLayout) findViewById(R.id.ll_supermain_dangdang);

        dangdangText = (TextView) findViewById(R.id.tv_dangdang);
        dangdangNormalIcon = (ImageView) findViewById(R.id.iv_dangdang_normal);
        dangdangPressIcon = (ImageView) findViewById(R.id.iv_dangdang_press);
        dangdangTab.setOnClickListener(this);

        mineTab = (LinearLayout) findViewById(R.id.ll_supermain_mine);
        mineTab.setOnClickListener(this);
        mineNormalIcon = (ImageView) findViewById(R.id.iv_mine_normal);
        minePressIcon = (ImageView) findViewById(R.id.iv_mine_press);
        mineText = (TextView) findViewById(R.id.tv_mine);

        searchCourseTab = (RelativeLayout) findViewById(R.id.ll_supermain_searchcourse);
        searchCourseTab.setOnClickListener(this);
        searchCourseNormalIcon = (ImageView) findViewById(R.id.iv_searchcourse_normal);
        searchCoursePressIcon = (ImageView) findViewById(R.id.iv_searchcourse_press);
        searchCourseText = (TextView) findViewById(R.id.tv_searchcourse);

        playTab = (LinearLayout) findViewById(R.id.ll_supermain_play);
        playTab.setOnClickListener(this);
        playNormalIcon = (ImageView) findViewById(R.id.iv_play_normal);
        playPressIcon = (ImageView) findViewById(R.id.iv_play_press);
        playText = (TextView) findViewById(R.id.tv_play);
        // Order here must match the fragment order from createFragments: 0 home, 1 direct home, 2
        // plan, 3 mine.
        normalIcons = new ImageView[]{homepageNormalIcon, dangdangNormalIcon, playNormalIcon, mineNormalIcon};
        pressIcons = new ImageView[]{homepagePressIcon, dangdangPressIcon, playPressIcon, minePressIcon};
        tabTexts = new TextView[]{homepageText, dangdangText, playText, mineText};


        createFragments();
        viewPager = (UnScrollViewPager) findViewById(R.id.vp_content);

        // Swiping is turned off, so pages change only through selectTab.
        viewPager.setScrollable(false);
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all four fragments stay alive and keep their state
        // when tabs switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        selectTab(0);


        privilegeFrom = getIntent().getStringExtra("tequan");
        // Entry with "tequan" = "1" shows any pending experience message right after the tabs are
        // set up.
        if ("1".equals(privilegeFrom)) {
            String experienceMsg = PrefsHelper.getString(context, "applyExperienceMsg", "");
            showExperienceDialog(experienceMsg);
        }
    }

    @Override
    public void showWeekPassInfo(Object data) {

    }

    @Override
    public void initListener() {
        // The presenter is created here. The click and result handlers that call it rely on this
        // having run first.
        presenter = new SuperHomePresenterImpl(this, this);
    }

    @Override
    public void showIncentiveResult(Object data) {

    }

    /**
     * Reached after the user-info request made when a non-customized user taps the play tab. It
     * opens the plan-building screen instead of switching to tab 2.
     */
    @Override
    public void onUserInfoLoaded() {
        startActivity(new Intent(this, ConstitutePlanActivity.class));
    }

    @Override
    public void showPlanDetail(Object data) {
        // Forwards the privilege result to the week-pass routing. The data must be a
        // WeekPassPrivilegeBean or the cast fails.
        handleWeekPassPrivilege((WeekPassPrivilegeBean) data);
    }

    @Override
    public void showHomeData(Object data) {
        showHomeData((SuperMainHomeNewdataBean) data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 27 is the login started from the week-pass tab. Result -1 is Activity.RESULT_OK,
        // so a successful login repeats the week-pass request the tap would have made.
        if (requestCode == 27 && -1 == resultCode) {
            presenter.loadWeekPassPrivilege();
            weekPassType = 1;
            trackFunction("470429:周周通-点击首页周周通按钮");
        } else if (requestCode == 1 && resultCode == 2) {
            // After request 1 returns result 2, any deep link the router still holds is opened
            // now.
            if (!TextUtils.isEmpty(DeepLinkRouter.getInstance().getCurrentUrl())) {
                DeepLinkRouter.getInstance().route(context, DeepLinkRouter.getInstance().getCurrentUrl());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Cancelling here makes any tab tap drop a refresh still waiting from an earlier homepage
        // tap or resume.
        handler.removeMessages(MSG_REFRESH_HOMEPAGE);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_supermain_homepager:
                selectTab(0);

                if (directHomeFragment != null) {
                    directHomeFragment.dismissGradePopup();
                }
                // The home fragment gets its "homePage" broadcast after the delay, unless another
                // tap cancels it first.
                handler.sendEmptyMessageDelayed(MSG_REFRESH_HOMEPAGE, HOMEPAGE_REFRESH_INTERVAL);

                trackFunction("470304:主页首页按钮");
                break;

            case R.id.ll_supermain_mine:
                trackFunction("470307:主页购物车按钮");
                if (directHomeFragment != null) {
                    directHomeFragment.dismissGradePopup();
                }
                // A user identity of "-1" means not signed in. The user is sent to login instead
                // of the mine page.
                if ("-1".equals(UserSession.getUserIdentity())) {
                    showToastMessage(getResources().getString(R.string.no_sign_in));
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isintent", true);
                    startActivity(intent);
                } else {
                    selectTab(3);
                }
                break;
            case R.id.ll_supermain_play:
                if ("-1".equals(UserSession.getUserIdentity())) {
                    showToastMessage(getResources().getString(R.string.no_sign_in));
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isintent", true);
                    intent.putExtra("loginFrom", 26);
                    startActivity(intent);
                } else {
                    // An "IsCustomized" value of "0" first fetches user info, which leads to plan
                    // creation through onUserInfoLoaded. Any other value shows the plan tab
                    // directly.
                    if ("0".equals(UserSession.getIsCustomized())) {
                        presenter.loadUserInfo();
                    } else {
                        selectTab(2);
                    }
                }
                break;
            case R.id.ll_supermain_searchcourse:
                selectTab(1);

                break;
            case R.id.ll_supermain_weekpass:
                // A rapid repeat tap only shows a toast and makes no request.
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                    break;
                }
                if ("-1".equals(UserSession.getUserIdentity())) {
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loginFrom", 3);
                    // Started for result 27, so onActivityResult can continue the week-pass flow
                    // after a successful login.
                    startActivityForResult(intent, 27);
                } else {
                    presenter.loadWeekPassPrivilege();
                    weekPassType = 1;
                    trackFunction("470429:周周通-点击首页周周通按钮");
                }
                break;
            case R.id.ll_supermain_dangdang:
                //进入把脉直播列表
                intent = new Intent(this, DirectActivity.class);
                startActivity(intent);
                trackFunction("410500:把脉直播-进入把脉直播列表");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        localBroadcastManager.unregisterReceiver(tabSwitchReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity. It closes the home fragment's help popup if one is
        // open, and otherwise sends the app to the launcher with a HOME intent. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (superHomeFragment != null && superHomeFragment.isHelpPopupShowing()) {
                superHomeFragment.dismissHelpPopup();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-empty value under this key asks for a return to the home tab. The key is cleared
        // right away so the jump happens once per setting.
        String value = PrefsHelper.getString(this, "com.kehai.banhai.homepage", null);
        if (!TextUtils.isEmpty(value)) {
            selectTab(0);
            PrefsHelper.putString(this, "com.kehai.banhai.homepage", null);
            if (directHomeFragment != null) {
                directHomeFragment.dismissGradePopup();
            }
            handler.sendEmptyMessageDelayed(MSG_REFRESH_HOMEPAGE, HOMEPAGE_REFRESH_INTERVAL);
        }
        // The guard covers a resume before initData has created the pager. Then the visible page
        // reloads its data: page 2 fetches the plan list, and page 0 refreshes its plan section.
        if (viewPager != null) {

            if (viewPager.getCurrentItem() == 2) {
                if (learningPlanFragment != null) {
                    learningPlanFragment.fetchPlanList();
                }
            }
            if (viewPager.getCurrentItem() == 0 && superHomeFragment != null) {
                Logger.logInfo("查询计划列表");
                if (superHomeFragment != null) {
                    superHomeFragment.refreshPlanSection();
                }
            }
        }
    }
}
