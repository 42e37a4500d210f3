/*
 * Runs a home screen fragment that fills a scrolling page of sections from presenter callbacks.
 * The sections are a fixed grid of entry tiles, today's lives, synchronized courses, lectures,
 * question lives, excellent courses, adverts, and a user header with level, rewards and
 * membership. createView builds the presenters and the broadcast manager, and reuses one inflated
 * view. initView then finds and wires every view, and initData loads data and registers a local
 * broadcast receiver, so these three must run in that order. Home data is requested by grade code
 * through DDHomePresenter, and user info and promotions through HomePresenter, with results
 * arriving in the DDHomeView and LearnPlanView callbacks. Entering a live lesson is split in two:
 * a click stores classId, classTitle and contentCode, and onLiveTokenLoaded later reads them to
 * start the player.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.DDHomeCtBean;
import com.fennorix.nep.student.bean.DDHomeEntity;
import com.fennorix.nep.student.bean.DDHomeTbClassItemBean;
import com.fennorix.nep.student.bean.DDJpBean;
import com.fennorix.nep.student.bean.DDJzBean;
import com.fennorix.nep.student.bean.DDTbCoursorBean;
import com.fennorix.nep.student.bean.DDTodayLiveBean;
import com.fennorix.nep.student.bean.ExtensionBean;
import com.fennorix.nep.student.bean.HomeAdvertismentBean;
import com.fennorix.nep.student.bean.HomeTitleItemBean;
import com.fennorix.nep.student.bean.HomeUserBean;
import com.fennorix.nep.student.bean.HomeUserLevel;
import com.fennorix.nep.student.bean.HomeUserPrivilege;
import com.fennorix.nep.student.business.directseed.DDJzCourseListActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingOldActivity;
import com.fennorix.nep.student.business.directseed.bandetails.AppUtils;
import com.fennorix.nep.student.business.directseed.bandetails.BoutiqueCourseListActivity;
import com.fennorix.nep.student.business.directseed.bandetails.SynCourseListActivity;
import com.fennorix.nep.student.business.directseed.classschedule.DDScheduleActivity;
import com.fennorix.nep.student.business.directseed.directhome.DDHomePresenter;
import com.fennorix.nep.student.business.directseed.directhome.DDHomeView;
import com.fennorix.nep.student.business.directseed.directhome.ExcellentCourseAdapter;
import com.fennorix.nep.student.business.directseed.directhome.GradeSelectDialog;
import com.fennorix.nep.student.business.directseed.directhome.LectureAdapter;
import com.fennorix.nep.student.business.directseed.directhome.QuestionLiveAdapter;
import com.fennorix.nep.student.business.directseed.homework.HomeWorkActivity;
import com.fennorix.nep.student.business.learningplan.GradeBean;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;
import com.fennorix.nep.student.business.mine.newStudentMineFunction.InviteFriendsActivity;
import com.fennorix.nep.student.business.newbietask.NewBieTaskListActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworklist.SpeakHomeworkActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当当主页
 */
public class SuperHomDDFragment extends BaseFragment implements GradeSelectDialog.OnGradeSelectListener,
        QuestionLiveAdapter.OnQuestionClickListener, DDHomeView,
        AdvertisementAdapter.AdvertisementClickListener, SynchroCourseAdapter.OnCourseClickListener,
        TodayLiveAdapter.OnLiveClickListener, ClockSpacePresenter, LearnPlanView {
    /**
     * Held by this instance and inflated only once, on its first createView.
     */
    private View homeView;
    /**
     * Set to SIGN by onSignUpClick and to LIVING by onEnterLiveClick, and read by
     * showSignFailDialog to choose the dialog title. onTodayLiveClick leaves it unchanged, so it
     * keeps whatever the last course-list action set.
     */
    private CURRENT_TAG currentTag;
    private Activity activity;
    /**
     * Built in createView from the activity saved in onAttach. checkLoginState tests it for null
     * before asking it to load promotions.
     */
    private HomePresenter loginHelper = null;
    private ImageView headImage;
    private TextView zhzCountText;
    private TextView caibCountText;
    private TextView pointsText;
    private TextView vipText;
    private TextView levelText;
    private TextView loginText;
    private TextView nickName;
    private ProgressBar progressBar;
    private Button renewButton;
    private TextView vipDesText;
    private TextView nickNameTag;
    private TextView todayTimeText;
    private LinearLayout jpLayout;
    private ContentDialog dialog;
    /**
     * classTitle, classId and contentCode are captured when a live entry is clicked and read by
     * startLive once a token arrives. A later click overwrites them before an earlier token comes
     * back.
     */
    private String classTitle;
    private String classId;
    /**
     * Holds either the account's grade code (signed-in path of refreshGrade) or the stored grade
     * name (signed-out path and onGradeSelected), which is passed through AccountUtils.toGradeCode
     * before use. It can also hold a placeholder label while no grade is chosen.
     */
    private String currentGrade = "";
    private DDHomePresenter homePresenter;
    private GradeSelectDialog gradeDialog;
    private List<HomeTitleItemBean> titleItems;
    private List<DDTodayLiveBean> todayLives;
    private List<DDHomeCtBean> questionLives;
    private List<DDTbCoursorBean> synchroCourses;
    private List<DDJzBean> lectures;
    private RecyclerView seniorRecycler;
    private RecyclerView jzRecycler;
    private RecyclerView tbRecycler;
    private RecyclerView todayRecycler;
    private TextView tbTitleText;
    private RecyclerView titleRecycler;
    private View tbTopSpace;
    private RecyclerView questionRecycler;
    private View todayLayout;
    private View tbLayout;
    private View jzLayout;
    private SynchroCourseAdapter tbAdapter;
    private TodayLiveAdapter todayAdapter;
    private QuestionLiveAdapter questionAdapter;
    private ExcellentCourseAdapter seniorAdapter;
    private RelativeLayout questionLayout;
    private LectureAdapter jzAdapter;
    private HomeTitleAdapter titleAdapter;
    private String contentCode;
    /**
     * Index into synchroCourses. onSignUpResult uses it to mark the course signed up, and
     * onEnterLiveClick uses it to read the class title and content code.
     */
    private int selectedPosition;
    private View adLayout;
    private RecyclerView adRecycler;
    private AdvertisementAdapter adAdapter;
    /**
     * Kept apart from dialog so that the sign-up success dialog and the other dialogs replace only
     * their own kind. onDestroy cancels this one.
     */
    private ContentDialog successDialog;
    private LocalBroadcastManager broadcastManager;
    /**
     * Handles the four actions registered in initData. It is unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action matches none of the four actions, so it is dropped
            // early.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // onGradeSelected itself sends "homePage", so choosing a grade also reaches this
            // branch and runs reloadData a second time.
            if ("homePage".equals(action) || "com.fennorix.nep.student.home.refresh".equals(action)) {
                reloadHome();
            }
            // After logout, the header is reset to the signed-out look, and the adverts are
            // checked again against the promotions.
            if ("com.edu.action.broadcast.logout".equals(action)) {
                refreshUserInfo();
                checkLoginState();
            }

            // Filters the advert list against the promotion JSON already stored in UserInfo,
            // without loading it again.
            if ("refresh_extensionui_action".equals(action)) {
                Logger.logInfo("当当刷新");
                refreshExtensionAds();
            }

        }
    };

    /**
     * A null or empty list hides the section (GONE, so it takes no space). Any non-empty list
     * shows it.
     */
    private void updateVisibility(List l, View v) {
        if (l != null && l.size() > 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bar maximum and then animates progress from 0 up to cur over 1000 ms. For example,
     * cur 50 and max 200 fill a quarter of the bar in one second.
     */
    private void animateProgress(int cur, int max) {
        progressBar.setMax(max);
        ValueAnimator animator = ValueAnimator.ofInt(0, cur);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt yields Integer values, which are turned into an int through
                // their string form.
                progressBar.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    private void openPage(String clickLink, String des) {
        // Leaves all link handling to DeepLinkRouter, passing the host activity and the advert
        // title.
        DeepLinkRouter.getInstance().route(getActivity(), clickLink, des);
    }

    /**
     * The first argument goes into the message view and the second into the title view.
     * onUnfinishedHomework calls it with (message, title).
     */
    private void showUnfinishedHomeworkDialog(String title, String DES) {
        // Only one of the dialogs that share this field is kept. The old one is cancelled before a
        // new one is built.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new ContentDialog.Builder().build(context, R.layout.dd_homwork_unfinish_dialog);
        TextView messageText = (TextView) dialog.getContentView().findViewById(R.id.tv_de);
        TextView titleText = (TextView) dialog.getContentView().findViewById(R.id.tv_fail_title);
        titleText.setText(DES);
        messageText.setText(title);
        // Confirming opens the homework list.
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void handleActivityUrl(String url) {
        switch (url.split("://")[1]) {
            case "801001":
                if (AccountUtils.isGuest()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DayClockActivity.class));
                }
                break;
            case "801002":
                if (AccountUtils.isGuest()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    InviteFriendsActivity.start(context);
                }
                break;
            case "801004":
                if (AccountUtils.isGuest()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), NewBieTaskListActivity.class));
                }
                break;
        }
    }

    /**
     * Shares the dialog field with the other simple dialogs. The title depends on currentTag, and
     * confirming opens the member center.
     */
    private void showSignFailDialog(String reason) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);
        TextView reasonText = (TextView) dialog.getContentView().findViewById(R.id.tv_de);
        TextView titleText = (TextView) dialog.getContentView().findViewById(R.id.tv_fail_title);
        // Only SIGN and LIVING have titles; the title view keeps its layout text otherwise.
        switch (currentTag) {
            case SIGN:
                titleText.setText("报名失败！");
                break;
            case LIVING:
                titleText.setText("没有权限！");
                break;

        }
        reasonText.setText(reason + "");
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void checkLoginState() {
        // Promotions are fetched again when the cached JSON is empty or out of date and the helper
        // exists. Otherwise the cached JSON is applied to the adverts at once.
        if (loginHelper != null && (TextUtils.isEmpty(UserInfo.getPromotionJson()) || !UserInfo.isPromotionUpToDate())) {
            loginHelper.loadPromotions();
        } else {
            refreshExtensionAds();
        }
    }

    private void startLive(String token) {
        // Sends the token together with the class fields captured at click time, plus fixed
        // course-mode extras.
        Intent intent = new Intent(context, LiveNativeActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("classId", classId);
        intent.putExtra("error_title_des", classTitle);
        intent.putExtra("courseMode", "25");
        intent.putExtra("plan_coursmode", "25");
        intent.putExtra("dd_ContentCode", contentCode);
        startActivity(intent);
    }

    //刷新活动状态
    private void refreshExtensionAds() {
        // Gson returns null for null JSON, so with no cached promotions the whole block is skipped
        // and the advert layout keeps its current visibility.
        Gson gson = new Gson();
        ExtensionBean promotionDataBean = gson.fromJson(UserInfo.getPromotionJson(), ExtensionBean.class);
        if(adAdapter != null && promotionDataBean != null && promotionDataBean.getData() != null
                && promotionDataBean.getData().getPromotions() != null) {
            for(int i = 0; i < promotionDataBean.getData().getPromotions().size(); i++) {
                if(adAdapter != null && adAdapter.getData() != null)
                    for(int j = 0; j < adAdapter.getData().size(); j++) {
                        HomeAdvertismentBean.DataEntity.AdvertisementListEntity advertismentBean =
                                (HomeAdvertismentBean.DataEntity.AdvertisementListEntity) adAdapter.getData().get(j);
                        if(advertismentBean.getUrl() != null && advertismentBean.getUrl().startsWith("huodong://")
                                && advertismentBean.getUrl().split("://")[1].equals(((ExtensionBean.DataEntity.PromotionsEntity) promotionDataBean.getData().getPromotions().get(i)).getPromotionCode())
                                && !"1".equals(((ExtensionBean.DataEntity.PromotionsEntity) promotionDataBean.getData().getPromotions().get(i)).getPromotionStatus())) {
                            // Removing shifts later items left, so j is stepped back to check the
                            // item that moved into slot j. For example, with [A,B,C] and B removed
                            // at j=1, j becomes 0 and the next pass checks C at index 1.
                            adAdapter.getData().remove(j);
                            j--;
                        }
                    }
            }
            adAdapter.notifyDataSetChanged();
            // The advert section is hidden once filtering leaves nothing, and shown otherwise.
            if(adAdapter.getData() == null || adAdapter.getData().size() == 0) {
                adLayout.setVisibility(View.GONE);
                Logger.logInfo("当当广告隐藏了11");
            }else {
                Logger.logInfo("当当广告显示了11");
                adLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新主页
     */
    private void reloadHome() {
        // Same work as the initial load: user info, grade-based home data, and adverts.
        reloadData();
    }

    /**
     * Every view is looked up in homeView. Each init method runs after its RecyclerView
     * has been found. The click listeners route to onClick.
     */
    private void initViews() {
        titleRecycler = (RecyclerView) homeView.findViewById(R.id.dd_home_title_ry);
        // The title grid is wired first, so titleItems exists before onHomeDataLoaded renames its
        // first entry.
        initTitleList();
        todayLayout = homeView.findViewById(R.id.layout_today);
        todayRecycler = (RecyclerView) homeView.findViewById(R.id.dd_home_today_ry);
        initTodayList();
        tbLayout = homeView.findViewById(R.id.layout_tb);
        tbRecycler = (RecyclerView) homeView.findViewById(R.id.dd_home_tb_ry);
        tbTitleText = (TextView) homeView.findViewById(R.id.tv_tb_all_title);
        homeView.findViewById(R.id.tv_tb_all).setOnClickListener(this);
        tbTopSpace = homeView.findViewById(R.id.layout_tb_top_space);
        initTbList();
        jzRecycler = (RecyclerView) homeView.findViewById(R.id.rv_jz);
        jzLayout = homeView.findViewById(R.id.layout_jz);
        homeView.findViewById(R.id.tv_jz_all).setOnClickListener(this);
        initJzList();
        vipText = (TextView) homeView.findViewById(R.id.tv_dd_vip);
        homeView.findViewById(R.id.tv_jp_all).setOnClickListener(this);
        seniorRecycler = (RecyclerView) homeView.findViewById(R.id.rv_senior);
        initSeniorList();
        headImage = (ImageView) homeView.findViewById(R.id.iv_user_headimage);
        caibCountText = (TextView) homeView.findViewById(R.id.tv_caib_count);
        pointsText = (TextView) homeView.findViewById(R.id.tv_jf_count);
        zhzCountText = (TextView) homeView.findViewById(R.id.tv_zhz_count);
        levelText = (TextView) homeView.findViewById(R.id.tv_vip_level);
        loginText = (TextView) homeView.findViewById(R.id.tv_login);
        loginText.setOnClickListener(this);
        nickName = (TextView) homeView.findViewById(R.id.tv_nickName);
        progressBar = (ProgressBar) homeView.findViewById(R.id.home_progress);
        renewButton = (Button) homeView.findViewById(R.id.btn_Renew);
        renewButton.setOnClickListener(this);
        vipDesText = (TextView) homeView.findViewById(R.id.tv_vip_des);
        nickNameTag = (TextView) homeView.findViewById(R.id.tv_nickName_bhtag);
        // The question list's RecyclerView and container are found here but wired last, by
        // initQuestionList.
        questionRecycler = (RecyclerView) homeView.findViewById(R.id.rv_today);
        questionLayout = (RelativeLayout) homeView.findViewById(R.id.rl_today);
        todayTimeText = (TextView) homeView.findViewById(R.id.tv_today_time);
        todayTimeText.setOnClickListener(this);
        adRecycler = (RecyclerView) homeView.findViewById(R.id.rc_advertisement);
        adLayout = homeView.findViewById(R.id.layout_advertisement);
        initAdList();
        jpLayout = (LinearLayout) homeView.findViewById(R.id.layout_jp);
        initQuestionList();
    }

    private void initAdList() {
        // A horizontal strip. Its data comes later from onAdvertisementsLoaded.
        adRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adAdapter = new AdvertisementAdapter(getActivity());
        adRecycler.setAdapter(adAdapter);
        // Keeps the nested list from taking focus inside the page.
        adRecycler.setFocusable(false);
        adAdapter.setOnAdvertisementClickListener(this);
    }

    /**
     * Vertical scrolling is turned off, so every row is laid out and the outer page does the
     * scrolling.
     */
    private void initSeniorList() {
        seniorRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        seniorAdapter = new ExcellentCourseAdapter(context);
        seniorRecycler.setAdapter(seniorAdapter);
    }

    private void initJzList() {
        // Two columns with scrolling off, so lectures appear as a full grid inside the page.
        jzRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        jzAdapter = new LectureAdapter(getActivity());
        jzRecycler.setAdapter(jzAdapter);
        jzRecycler.setFocusable(false);
    }

    private void initTbList() {
        // Starts with no data. onHomeDataLoaded supplies the filtered course list, and clicks come
        // back through onSignUpClick and onEnterLiveClick.
        tbAdapter = new SynchroCourseAdapter(getActivity(), null);
        tbAdapter.setOnCourseClickListener(this);
        tbRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tbRecycler.setAdapter(tbAdapter);
        tbRecycler.setFocusable(false);
    }

    private void initTodayList() {
        // Starts with no data. Clicks come back through onTodayLiveClick.
        todayAdapter = new TodayLiveAdapter(getActivity(), null);
        todayAdapter.setOnLiveClickListener(this);
        todayRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        todayRecycler.setAdapter(todayAdapter);
        todayRecycler.setFocusable(false);
    }

    private void initTitleList() {
        // Three columns for the six fixed entries, giving two rows with no scrolling.
        titleRecycler.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        buildTitleItems();
        titleAdapter = new HomeTitleAdapter(getActivity(), titleItems);
        titleRecycler.setAdapter(titleAdapter);
        titleRecycler.setFocusable(false);
        titleAdapter.setOnItemClickListener(new HomeTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Switches on the type set in buildTitleItems (7 to 12). Only types 8 and 9 need a
                // signed-in user, and type 11 shows only a toast.
                switch (titleItems.get(pos).getType()) {
                    case 7:
                        Intent intent7 = new Intent(getActivity(), SynCourseListActivity.class);
                        startActivity(intent7);
                        break;
                    case 8:
                        // A user id of "-1" is handled here as signed out and sent to login.
                        if ("-1".equals(UserInfo.getUserId())) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent8 = new Intent(getActivity(), DDScheduleActivity.class);

                            startActivity(intent8);
                        }
                        break;
                    case 9:
                        if (AccountUtils.isGuest()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("loginFrom", 101);
                            ((Activity) context).startActivityForResult(intent, 1);
                            return;
                        }
                        Intent intent9 = new Intent(getActivity(), HomeWorkActivity.class);

                        startActivity(intent9);
                        break;
                    case 10:
                        Intent intent10 = new Intent(getActivity(), BoutiqueCourseListActivity.class);

                        startActivity(intent10);
                        break;
                    case 11:
                        Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        Intent intent12 = new Intent(getActivity(), DirectSeedingOldActivity.class);

                        startActivity(intent12);
                        break;
                }
            }
        });
    }

    /**
     * Builds six fixed entries in display order. Entry 0 (type 7) is the only one whose name is
     * later replaced with server data.
     */
    private void buildTitleItems() {
        titleItems = new ArrayList<>();
        HomeTitleItemBean itemBean = new HomeTitleItemBean();
        itemBean.setItemBgRes(R.drawable.ic_dd_home_tb_bg);
        itemBean.setItemIconRes(R.drawable.ic_dd_home_tb_icon);
        itemBean.setName("暑期直播课");
        itemBean.setSubtitle("课本知识讲解");
        itemBean.setType(7);
        titleItems.add(itemBean);

        itemBean = new HomeTitleItemBean();
        itemBean.setItemIconRes(R.drawable.ic_dd_home_kb_icon);
        itemBean.setItemBgRes(R.drawable.ic_dd_home_kb_bg);
        itemBean.setName("我的课程表");
        itemBean.setSubtitle("课程提醒");
        itemBean.setType(8);
        titleItems.add(itemBean);

        itemBean = new HomeTitleItemBean();
        itemBean.setItemBgRes(R.drawable.ic_dd_home_homewok_bg);
        itemBean.setItemIconRes(R.drawable.ic_dd_home_homework_icon);
        itemBean.setName("我的作业");
        itemBean.setSubtitle("检验学习效果");
        itemBean.setType(9);
        titleItems.add(itemBean);

        itemBean = new HomeTitleItemBean();
        itemBean.setItemBgRes(R.drawable.ic_dd_home_jp_bg);
        itemBean.setItemIconRes(R.drawable.ic_dd_home_jp_icon);
        itemBean.setName("精品直播课");
        itemBean.setSubtitle("提分辅导");
        itemBean.setType(10);
        titleItems.add(itemBean);

        itemBean = new HomeTitleItemBean();
        itemBean.setItemBgRes(R.drawable.ic_dd_home_bj_bg);
        itemBean.setItemIconRes(R.drawable.ic_dd_home_bj_icon);
        itemBean.setName("课堂笔记");
        itemBean.setSubtitle("日常学习积累");
        itemBean.setType(11);
        titleItems.add(itemBean);

        itemBean = new HomeTitleItemBean();
        itemBean.setItemBgRes(R.drawable.ic_dd_home_old_bg);
        itemBean.setItemIconRes(R.drawable.ic_dd_home_old_icon);
        itemBean.setName("回到旧版");
        itemBean.setSubtitle("复习旧版课程");
        itemBean.setType(12);
        titleItems.add(itemBean);
    }

    private void initQuestionList() {
        // Two columns. onHomeDataLoaded passes at most two items, so this shows a single row.
        questionRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        questionAdapter = new QuestionLiveAdapter(getActivity());
        questionRecycler.setAdapter(questionAdapter);
        questionRecycler.setFocusable(false);
        questionAdapter.setOnQuestionClickListener(this);
    }

    private boolean hasTodayHomework() {
        // The key joins a prefix, the student id, today's formatted date and a fixed suffix.
        // onUnfinishedHomework writes "1" under the same key, and a missing key reads as "-1",
        // which counts as not yet shown.
        String key ="homework"+UserInfo.getStudentId()+DateUtils.formatDateWithPattern(new Date(),"yyyyMMDD")+"610001";
        return "1".equals(PrefsHelper.getString(getContext(),key,"-1"));
    }

    private void refreshGrade() {
        // A signed-in user's grade code is used directly. A signed-out user's stored grade name is
        // converted with toGradeCode first.
        if (!"-1".equals(UserInfo.getUserId())) {
            currentGrade = AccountUtils.getGradeCode();
            if (TextUtils.isEmpty(currentGrade)) {
                // showGradeDialog creates gradeDialog when needed, so the setSelectedGrade call
                // below always has a dialog.
                showGradeDialog();
                // A display placeholder is stored instead of a code until the user picks a grade.
                currentGrade = "年级";
                gradeDialog.setSelectedGrade("-1");
            } else {
                homePresenter.loadHomeData(currentGrade);
            }
        } else {
            currentGrade = UserInfo.getGrade();
            if (TextUtils.isEmpty(currentGrade)) {
                // With no grade known, home data is not requested until onGradeSelected runs.
                showGradeDialog();
            } else {
                homePresenter.loadHomeData(AccountUtils.toGradeCode(currentGrade));
            }
        }
    }

    private void refreshUserInfo() {
        // In the signed-out case, every header field is reset to placeholder values: zero counts,
        // level 0, and the open-membership label.
        if ("-1".equals(UserInfo.getUserId())) {
            headImage.setImageResource(R.drawable.head_icon);
            nickName.setText("您还没有登录");
            loginText.setVisibility(View.VISIBLE);
            loginText.setText(Html.fromHtml("<font ><u>登录</u></font>"));
            levelText.setText("Lv.0");
            pointsText.setText("0");
            zhzCountText.setText("0");
            caibCountText.setText("0");
            renewButton.setText("开通");
            vipDesText.setText("开通当当直播会员，当周问题当周解决！");
            nickNameTag.setVisibility(View.GONE);
        } else {
            // Avatar source order: an image id resolved to a request URL, then a stored avatar
            // URL, then the default icon.
            if (!TextUtils.isEmpty(UserInfo.getAvatarImageId())) {
                Map<String, String> paras = new HashMap<>();
                paras.put("imgId", UserInfo.getAvatarImageId());
                String url = ApiRequestHelper.buildRequestUrl("528005", paras);
                ImageManager.getInstance().display(headImage, url);
            } else if (!TextUtils.isEmpty(UserInfo.getAvatarUrl())) {
                ImageManager.getInstance().display(headImage, UserInfo.getAvatarUrl());
            } else {
                headImage.setImageResource(R.drawable.head_icon);
            }
            loginText.setVisibility(View.GONE);
            String rightUserName = "";
            // Name source order: nickname, then the formatted education code, then the user name.
            // If all are empty, an empty name is shown.
            if (!TextUtils.isEmpty(UserInfo.getNickName())) {
                rightUserName = UserInfo.getNickName();
            } else if (!TextUtils.isEmpty(UserInfo.getEduCode())) {
                String eduCode = UserInfo.getEduCode();
                rightUserName = AccountUtils.formatEduCode(eduCode);
            } else if (!TextUtils.isEmpty(UserInfo.getUserName())) {
                rightUserName = UserInfo.getUserName();
            }

            String suffixName = rightUserName;
            // Names longer than five characters are cut to their first five. For example,
            // "abcdefg" is shown as "abcde".
            if (rightUserName.length() > 5) {
                rightUserName = suffixName.substring(0, 5);
            }

            if (rightUserName.length() > 5) {
                rightUserName = rightUserName.substring(0, 5);
            }
            nickName.setText(rightUserName);


            String beihuiyuan = UserInfo.getMemberType();
            // The tag is shown only when the member type is "2".
            if (!TextUtils.isEmpty(beihuiyuan) && "2".equals(beihuiyuan)) {
                nickNameTag.setVisibility(View.VISIBLE);
            } else {
                nickNameTag.setVisibility(View.GONE);
            }
        }
    }

    private void showSignUpSuccessDialog() {
        if (successDialog != null) {
            successDialog.cancel();
            successDialog = null;
        }
        // Reuses the sign-fail layout and overrides its icon, title, message and cancel-button
        // label for the success case.
        successDialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);
        ImageView iconView = (ImageView) successDialog.getContentView().findViewById(R.id.iv_icon);
        TextView reasonText = (TextView) successDialog.getContentView().findViewById(R.id.tv_de);
        TextView titleText = (TextView) successDialog.getContentView().findViewById(R.id.tv_fail_title);
        Button cancelBtn = (Button) successDialog.getContentView().findViewById(R.id.btn_native_cancel);
        titleText.setText("报名成功！");
        reasonText.setText("请关注\"启明学堂\"微信公众号，获取上课提醒！");
        cancelBtn.setText("关注");
        iconView.setImageResource(R.drawable.ic_dd_head_icon);
        successDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // Launches the app package only after AppUtils confirms it is installed, because
                // getLaunchIntentForPackage gives null for a missing package. Otherwise it shows a
                // toast.
                if (AppUtils.isWeChatInstalled(context)) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        successDialog.show();
    }

    private void showTimeNotArrivedDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // A plain layout with no listeners set here.
        dialog = new ContentDialog.Builder().build(context, R.layout.dd_time_no_arrived_dialog);
        dialog.show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String pageName) {
        // Inflated once and kept across view recreation, so scroll state and adapters stay with
        // the same views.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.superhome_dd, null);
        }
        // A view can belong to only one parent, so it is detached from its previous container
        // before being returned again.
        ViewGroup parent = (ViewGroup) homeView.getParent();
        if (parent != null) {
            parent.removeView(homeView);
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Both presenters are recreated on every createView and use the activity saved in
        // onAttach, which runs first.
        loginHelper = new HomePresenter(activity, this);
        homePresenter = new DDHomePresenter(context);
        homePresenter.attachView(this);
        return homeView;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    public void onSignUpResult(int status) {
        // List clicks are enabled again whatever the status. Only status 1 shows the success
        // dialog and marks the course at selectedPosition as signed up ("1").
        tbAdapter.setClickable(true);
        todayAdapter.setClickable(true);
        if (status == 1) {
            showSignUpSuccessDialog();
            synchroCourses.get(selectedPosition).setSignupStatus("1");
            tbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQuestionClick(DDHomeCtBean bean) {
        // A null bean is ignored. Otherwise the class id is passed to the details screen.
        if (bean != null) {
            Intent intent = new Intent(context, SpeakHomeworkDetailsActivity.class);
            intent.putExtra("classId", bean.getClassId());
            startActivity(intent);
        }

    }

    @Override
    public void onHomeDataLoaded(DDHomeEntity ddHomeBean) {
        if (ddHomeBean != null) {
            //todayLives
            todayLives = ddHomeBean.getData().getTodayLive();
            todayAdapter.setData(todayLives);
            updateVisibility(todayLives, todayLayout);

            //synchroCourses
            synchroCourses = ddHomeBean.getData().getSynchroCourse();
            if(synchroCourses != null && synchroCourses.size() > 0) {
                // Courses with a null or empty class list are removed, and i is stepped back so
                // the shifted item is checked. For example, [A(empty),B] removes A at i=0, sets i
                // to -1, and then checks B at index 0.
                for(int i = 0; i < synchroCourses.size(); i++) {
                    if(synchroCourses.get(i).getClasses() == null || synchroCourses.get(i).getClasses().size() == 0){
                        synchroCourses.remove(i);
                        i--;
                    }
                }
            }
            tbAdapter.setData(synchroCourses);
            // The first remaining course's subtitle names both the section header and the first
            // tile of the title grid.
            if (synchroCourses != null && synchroCourses.size() > 0) {
                tbTitleText.setText(synchroCourses.get(0).getSubContentTitle());
                titleItems.get(0).setName(synchroCourses.get(0).getSubContentTitle());
                titleAdapter.notifyItemChanged(0);
            }
            updateVisibility(synchroCourses, tbLayout);

            // The top spacer is hidden when today's section shows, and shown only when today's is
            // hidden and the course section shows. When both are hidden, it keeps its previous
            // state.
            if (todayLayout.getVisibility() == View.VISIBLE) {
                tbTopSpace.setVisibility(View.GONE);
            } else if (tbLayout.getVisibility() == View.VISIBLE) {
                tbTopSpace.setVisibility(View.VISIBLE);
            }

            //lectures
            lectures = ddHomeBean.getData().getLecture();
            jzAdapter.setData(lectures);
            updateVisibility(lectures, jzLayout);

            questionLives = ddHomeBean.getData().getQuestionLive();
            if (questionLives == null || questionLives.size() == 0) {
                questionLayout.setVisibility(View.GONE);
            } else {
                // At most the first two question lives are kept, in a new list.
                if (questionLives.size() > 2) {
                    List<DDHomeCtBean> list = new ArrayList<>();
                    list.add(questionLives.get(0));
                    list.add(questionLives.get(1));
                    questionLives = list;
                }
                questionLayout.setVisibility(View.VISIBLE);
                questionAdapter.setData(questionLives);
            }

            // The membership label is hidden only when the course, lecture and question sections
            // are all hidden. Today's lives and excellent courses are not counted.
            if (tbLayout.getVisibility() == View.GONE && jzLayout.getVisibility() == View.GONE && questionLayout.getVisibility() == View.GONE) {
                vipText.setVisibility(View.GONE);
            } else {
                vipText.setVisibility(View.VISIBLE);
            }
            List<DDJpBean> jps = ddHomeBean.getData().getExcellentCourse();
            if (jps == null || jps.size() == 0) {
                jpLayout.setVisibility(View.GONE);
            } else {
                jpLayout.setVisibility(View.VISIBLE);
                seniorAdapter.setData(jps);
            }
        }
    }

    @Override
    public void onAdvertisementClick(HomeAdvertismentBean.DataEntity.AdvertisementListEntity advertismentBean) {
        // Adverts with no URL are ignored. "huodong" URLs go to handleActivityUrl, and all others
        // go to the deep-link router with the advert title.
        if (advertismentBean != null && !TextUtils.isEmpty(advertismentBean.getUrl())) {
            String link = advertismentBean.getUrl();
            String des = advertismentBean.getTitle();
            if (link.startsWith("huodong")) {
                handleActivityUrl(link);
            } else {
                openPage(link, des);
            }

        }
    }

    @Override
    public void onGradeSelected(GradeBean bean) {
        // The bean is not read. The grade is taken again from UserInfo.
        currentGrade = UserInfo.getGrade();
        if (!"-1".equals(UserInfo.getUserId())) {
            // A signed-in user with no privilege code gets one requested for the new grade.
            // onPrivilegeCodeLoaded stores the result.
            if (TextUtils.isEmpty(UserInfo.getPrivilegeCode())) {
                homePresenter.loadPrivilegeCode(AccountUtils.toGradeCode(currentGrade));
            }
        }
        homePresenter.loadHomeData(AccountUtils.toGradeCode(currentGrade));
        // This broadcast also reaches this fragment's own receiver, which reloads home data.
        broadcastManager.sendBroadcast(new Intent("homePage"));
    }

    @Override
    public void onPlanDetailsLoaded(PlanDetailsBean bean) {

    }

    @Override
    public void onPlanDataLoaded(Object model) {

    }

    @Override
    public void onSignUpClick(String classId, int pos) {
        // Guests go to login. Others set SIGN so that a failure dialog gets the sign-up title.
        if (AccountUtils.isGuest()) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            currentTag = CURRENT_TAG.SIGN;
            homePresenter.signUp(classId);
        }
        // Stored even for guests, and read back by onSignUpResult.
        selectedPosition = pos;
    }

    @Override
    public void onLiveTokenLoaded(String token, String code) {
        // List clicks are enabled again on every token result.
        tbAdapter.setClickable(true);
        todayAdapter.setClickable(true);
        // A token starts the live at once on Wi-Fi. On other networks, the user is asked first.
        if (!TextUtils.isEmpty(token)) {
            if (NetworkUtils.isWifiConnected(context)) {
                startLive(token);
            } else {
                confirmMobileLive(token);
            }
        } else if ("107".equals(code)) {
            showTimeNotArrivedDialog();
        }
    }

    @Override
    public void onPrivilegeCodeLoaded(String pri) {
        UserInfo.setPrivilegeCode(pri);
    }

    @Override
    protected void initData() {
        // Needs broadcastManager, which createView sets.
        reloadData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("homePage");
        filter.addAction("com.fennorix.nep.student.home.refresh");
        filter.addAction("com.edu.action.broadcast.logout");
        filter.addAction("refresh_extensionui_action");
        broadcastManager.registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onUserInfoLoaded(Object data) {
        // Null data skips every section, but refreshUserInfo still runs at the end.
        if (data != null) {
            HomeUserBean userInfo = (HomeUserBean) data;
            // Reward counts are shown only when the response has data and a reward object.
            if (userInfo.getData() != null && userInfo.getData().getReward() != null) {
                String points = userInfo.getData().getReward().getPRI00001();
                pointsText.setText(points);
                zhzCountText.setText(userInfo.getData().getReward().getPRI00002());
                caibCountText.setText(userInfo.getData().getReward().getPRI_COLOR());
            }

            if (userInfo.getData() != null && userInfo.getData().getPrivilege() != null) {
                HomeUserPrivilege privilege = userInfo.getData().getPrivilege();
                String msg = privilege.getSecondPrivilegeDes();
                // A description starting with the character 赠 loses that character and gets an
                // icon on its left. Any other description has its icons cleared.
                if (!TextUtils.isEmpty(msg) && msg.startsWith("赠")) {
                    msg = msg.substring(1);
                    Drawable drawable;
                    drawable = getResources().getDrawable(R.drawable.ic_home_zeng_icon);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its natural size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vipDesText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    vipDesText.setCompoundDrawables(null, null, null, null);
                }
                if (!TextUtils.isEmpty(msg)) {
                    // With at least three "#" parts, the first three are joined and the second is
                    // coloured red. For example, "A#B#C" shows "ABC" with "B" red (span 1 to 2),
                    // and any fourth part is dropped. With fewer parts, the original text,
                    // including any leading character, is shown.
                    String[] strs = msg.split("#");
                    if (strs != null && strs.length > 2) {
                        int i0 = strs[0].length(), i1 = strs[1].length();
                        int temp1 = i0;
                        int temp2 = i0 + i1;
                        String combi = strs[0] + strs[1] + strs[2];
                        SpannableStringBuilder style = new SpannableStringBuilder(combi);
                        style.setSpan(new ForegroundColorSpan(Color.RED), temp1, temp2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        vipDesText.setText(style);
                    } else {
                        vipDesText.setText(privilege.getSecondPrivilegeDes());
                    }
                }
            }

            if (userInfo.getData() != null && userInfo.getData().getLevel() != null) {
                HomeUserLevel level = userInfo.getData().getLevel();
                // Progress is integral minus level minimum, out of next level minus level minimum.
                // For example, integral 150, minimum 100 and next level 300 give 50 out of 200.
                // The strings must hold integers, or parseInt throws.
                levelText.setText("Lv." + level.getCurrentLevel());
                if (level.getCurrentIntegral() != null && level.getCurrentLevelMin() != null
                        && level.getNextLevel() != null) {
                    animateProgress(Integer.parseInt(level.getCurrentIntegral()) - Integer.parseInt(level.getCurrentLevelMin()),
                            Integer.parseInt(level.getNextLevel()) - Integer.parseInt(level.getCurrentLevelMin()));
                }
            }

            if (userInfo.getData() != null && userInfo.getData().getPrivilege() != null) {
                // "0" shows the renew label; any other value shows the open label.
                if ("0".equals(userInfo.getData().getPrivilege().getIsDangRenew())) {
                    renewButton.setText("续费");
                } else {
                    renewButton.setText("开通");
                }
            }
        }
        // Runs last. For a signed-out user it replaces the counts and level just set with zeros.
        refreshUserInfo();
    }

    @Override
    public void onEnterLiveClick(String classId, int pos) {
        // Guests go to login. Others set LIVING, request a token, and store the fields that
        // startLive will read.
        if (AccountUtils.isGuest()) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            currentTag = CURRENT_TAG.LIVING;
            homePresenter.requestLiveToken(classId);
            selectedPosition = pos;
            this.classId = classId;
            // The title comes from the first class of the chosen course. onHomeDataLoaded has
            // already removed courses with no classes.
            classTitle = ((DDHomeTbClassItemBean) synchroCourses.get(selectedPosition).getClasses().get(0)).getClassTitle();
            contentCode = synchroCourses.get(selectedPosition).getContentCode();
        }
    }

    @Override
    public void onUnfinishedHomework(String showMsg, String tilte) {
        // An empty message does nothing. Otherwise the flag that hasTodayHomework checks is
        // written before the dialog shows, so later visibility changes skip the request.
        if (!TextUtils.isEmpty(showMsg)) {
            String key ="homework"+UserInfo.getStudentId()+DateUtils.formatDateWithPattern(new Date(),"yyyyMMDD")+"610001";
            PrefsHelper.putString(getContext(),key,"1");
            showUnfinishedHomeworkDialog(showMsg, tilte);
        }
    }

    @Override
    public void onLoadFinished() {


    }

    @Override
    public void onTaskDataLoaded(Object model) {

    }

    @Override
    public void onTodayLiveClick(String classId, int pos) {
        // Unlike onEnterLiveClick, this has no guest check and leaves currentTag unchanged. Title
        // and content code come from todayLives at pos.
        homePresenter.requestLiveToken(classId);
        this.classId = classId;
        classTitle = todayLives.get(pos).getClassTitle();
        contentCode = todayLives.get(pos).getContentCode();
    }

    @Override
    public void onPunchDataLoaded(Object model) {

    }

    @Override
    public void onSignFailed(String msg) {
        // Clicks are enabled again before the failure dialog is shown.
        tbAdapter.setClickable(true);
        todayAdapter.setClickable(true);
        showSignFailDialog(msg);
    }

    @Override
    public void onAdvertisementsLoaded(Object data) {
        // Data without an advert list leaves the adapter's previous data in place.
        if (data != null) {
            HomeAdvertismentBean advertismentBean = (HomeAdvertismentBean) data;
            if (advertismentBean.getData() != null && advertismentBean.getData().getAdvertisementList() != null){
                adAdapter.setData(advertismentBean.getData().getAdvertisementList());

                // New adverts are always checked against promotions, which may remove finished
                // promotion adverts.
                checkLoginState();
            }
        }
    }

    /**
     * Cannot be cancelled by back or an outside tap. The positive (stop) button only dismisses,
     * and the negative (continue) button dismisses and starts the live with the given token.
     */
    public void confirmMobileLive(final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startLive(token);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 刷新界面图案数据
     */
    protected void reloadData() {
        // User info is loaded only for non-guests. refreshGrade either loads home data or opens
        // the grade dialog.
        if (!AccountUtils.isGuest()) {
            loginHelper.loadUserInfo();
        }
        refreshGrade();
        homePresenter.loadAdvertisements("1");
    }

    public void showGradeDialog() {
        // Created once and reused. setCancelable(false) keeps it open until a grade is chosen.
        if (gradeDialog == null) {
            gradeDialog = new GradeSelectDialog(context, this);
        }
        gradeDialog.setCancelable(false);
        gradeDialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for loginHelper, the title-grid toast and the login click in onClick.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade:
                showGradeDialog();
                gradeDialog.setSelectedGrade(currentGrade);
                break;
            case R.id.tv_login:
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isintent", true);
                activity.startActivity(intent);
                break;
            case R.id.btn_Renew:
                // Fast repeated taps get a toast and are ignored.
                if (AccountUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                    return;
                }
                // A "-1" user id goes to login with a source extra. Otherwise the member center
                // opens with a fixed card type extra.
                if ("-1".equals(UserInfo.getUserId())) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    i.putExtra("loginFrom", 1001);
                    startActivity(i);
                } else {
                    Intent openVipIntent = new Intent(getActivity(), MemberCenterActivity.class);
                    openVipIntent.putExtra("com.fennorix.cardType", "54");
                    startActivity(openVipIntent);
                }
                break;
            case R.id.tv_tb_all:
                startActivity(new Intent(getActivity(), SynCourseListActivity.class));
                break;
            case R.id.tv_jz_all:
                startActivity(new Intent(getActivity(), DDJzCourseListActivity.class));
                break;
            case R.id.tv_today_time:
                Intent intent1 = new Intent();
                // Passes the current grade, converted to a code, as the "directGuide" extra.
                intent1.putExtra("directGuide", AccountUtils.toGradeCode(currentGrade));
                intent1.setClass(context, SpeakHomeworkActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_jp_all:
                startActivity(new Intent(getActivity(), BoutiqueCourseListActivity.class));
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        broadcastManager.unregisterReceiver(actionReceiver);
        if (gradeDialog != null) {
            gradeDialog.dismiss();
        }
        if (successDialog != null) {
            successDialog.cancel();
            successDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume repeats the grade check, which reloads home data when a grade is known.
        refreshGrade();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before createView. The presenter check skips all work until the views
        // and presenters exist.
        if (isVisibleToUser && homePresenter != null) {
            refreshGrade();
            // Signed-in users get the unfinished-homework request only while the day's flag is
            // unset.
            if (!"-1".equals(UserInfo.getUserId())) {
                if (!hasTodayHomework()) {
                    homePresenter.loadUnfinishedHomework();
                }
            }
            homePresenter.loadAdvertisements("1");
        }
    }

    /**
     * Records which action a sign-up or live-permission failure came from, for the failure dialog
     * title.
     */
    enum CURRENT_TAG {
        LIVING, SIGN
    }

}
