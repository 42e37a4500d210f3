/*
 * Runs the home tab: it inflates one layout, binds its views once, and fills the sections from
 * HomePresenter callbacks received through the SuperHomeView and CouponView interfaces. The
 * sections are the user header, the shortcut grid, today's recommended live course, the hot course
 * list, the learning plan panel, the advertisement strip and the invite badge. Loads start from
 * initData, from setUserVisibleHint and from local broadcasts registered in initData. Actions that
 * need a membership check call presenter.loadWeekPassPrivilege, and the answer returns through
 * showPlanDetail into handlePrivilegeResult. There, the field privilegeAction picks the branch to
 * run, and checklistId, practiceResourceId, practiceType, planCounts and currentPlanItem carry
 * that branch's arguments, so they must hold the right values by the time the callback arrives.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.bean.ExtensionBean;
import com.fennorix.nep.student.bean.HomeAdvertismentBean;
import com.fennorix.nep.student.bean.HomeTitleItemBean;
import com.fennorix.nep.student.bean.HomeUserBean;
import com.fennorix.nep.student.bean.HomeUserLevel;
import com.fennorix.nep.student.bean.SuperDDBean;
import com.fennorix.nep.student.bean.SuperHomeHwBean;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.learningplan.ConstitutePlanActivity;
import com.fennorix.nep.student.business.learningplan.LearnPlanDialog;
import com.fennorix.nep.student.business.learningplan.NewPlanBean;
import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectUtils;
import com.fennorix.nep.student.business.learningplan.punch.DayClockActivity;
import com.fennorix.nep.student.business.mine.newStudentMineFunction.InviteFriendsActivity;
import com.fennorix.nep.student.business.newbietask.NewBieTaskListActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.practise.CouponView;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.readaloud.ReadListActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.review.knowledge.KnowledgeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.professioncourselist.ProfessionCourseListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.callback.ActionCallback;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.MusicPlayIndicator;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.PromptDialog;
import com.fennorix.nep.student.widget.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab fragment. initViews binds the views. Presenter callbacks such as showHomeData,
 * showLearningPlan, onHomeUserLoaded and showPlanDetail fill the sections, and local broadcasts
 * trigger reloads.
 */
public class SuperHomeZZFragment extends BaseFragment implements AdvertisementAdapter.AdvertisementClickListener, PlanTaskListener, SuperHomeView, CouponView {

    /**
     * Inflated on the first createView call and reused afterwards, so every findViewById in this
     * class resolves against the same hierarchy and the listeners bound in initViews stay attached
     * to it.
     */
    private View rootView;
    /**
     * Assigned in onAttach; createView and the lazy presenter creation pass it to HomePresenter,
     * so it is only non-null once the fragment has been attached.
     */
    private Context mContext;
    /**
     * Created in createView and also created lazily in setUserVisibleHint and refreshPresenter
     * when still null, so a visibility callback that arrives before createView still has a
     * presenter to call.
     */
    private HomePresenter presenter = null;
    private ImageService imageLoader;

    /**
     * First entry of today's recommendations from the last renderSuperHome call; the
     * layout_dd_item click reads it to open the course detail and does nothing while it is null.
     */
    private SuperDDBean recommendCourse;
    private ListView lvHotCourse;
    private LinearLayout llHotCourse;
    private HomeworkCardAdapter hotCourseAdapter;

    private View layoutDd;    // 懂懂栏目
    private View layoutDdItem;
    private TextView tvDdTitle;
    private TextView tvDdTitleCopy;
    private TextView tvGrade;
    private TextView tvDdState;
    private ImageView ivDdPlay;
    private TextView tvDdTime;
    private MusicPlayIndicator musicPlayIndicator;


    private LinearLayout llNoLogin;
    /**
     * llNoLogin holds the plan preview filled by showPlanContent, and llLogin holds the user's own
     * plan filled by showPlanData; showLearningPlan hides the whole layout_task block when both
     * are GONE.
     */
    private LinearLayout llLogin;
    private TextView tvCustom;
    private RecyclerView rvNoLoginIcon; // 图标
    private RecyclerView rvLoginIcon; // 已登录图标
    private RecyclerView rvNoLoginItem;
    private RecyclerView rvHavePlan;

    private TextView tvFinishNum; // 未登录完成人数
    private TextView tvLoginFinishNum; // 已登录完成人数
    private TextView tvNamePlan; // 计划昵称

    private TextView tvNickName; // 用户昵称
    private TextView tvVipLevel; // VIP等级
    private TextView tvLogin; // 点击登录

    private TextView tvJfCount; // 积分
    private TextView tvZhzCount;
    private TextView tvCaibCount;
    private TextView tvVipDes; // 会员描述
    private ImageView ivUserHead; // 用户头像
    private Button btnRenew;  // 续费和开通公用按钮
    private ProgressBar homeProgress;   // 等级进度
    private RecyclerView rvHomeTitle;
    /**
     * Six shortcut entries built by initTitleItems in a fixed order; updateUserInfoView rewrites
     * the entry at index 3, and the click handler switches on each entry's type rather than its
     * position, so a rewritten entry changes where that tile leads.
     */
    private List<HomeTitleItemBean> homeTitleItems;
    private HomeTitleAdapter homeTitleAdapter;
    private View layoutDdMore;
    private TextView tvNickNameBhTag;

    private TextView tvContinuedTitle;
    private TextView tvContinuedNum;
    private TextView tvCompleteNum;
    private TextView tvOnTimeNum;
    /**
     * Progress row (finished, persistent, punctual counts) shown by showLearningPlan only when at
     * least one of the three values is not "0".
     */
    private View layoutContinue;

    private RecyclerView rvAdvertisement;
    private View layoutAdvertisement;

    /**
     * Obtained in createView; initData registers homeReceiver on it and onDestroy unregisters it,
     * so both depend on createView having run first.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Holds at most one validity reminder; showValidityDialog cancels any previous one before
     * building a new one, and dismissValidityDialog sets the field back to null.
     */
    private ContentDialog validityDialog;

    private ContentDialog noPermissionDialog;
    private AdvertisementAdapter advertisementAdapter;
    private LottieAnimationView lavInvite;

    /**
     * Chooses the branch of handlePrivilegeResult when a privilege response arrives. Within this
     * class it is set to 7 by setUserVisibleHint and loadHomeData (validity reminder), and to 4, 8
     * or 9 by onPlanItemClick, depending on the clicked plan item's code.
     */
    private int privilegeAction;
    private String checklistId;
    private String practiceResourceId;
    /**
     * Arguments captured in onPlanItemClick for the deferred branch: checklistId feeds branch 4,
     * while practiceResourceId and practiceType feed branch 8's loadPracticeDetail call.
     * practiceType is "1" for PAL0004 and PAL0007 and "0" for PAL0003, and onPlanDetailsLoaded
     * passes it on to LearnPlanDialog.
     */
    private String practiceType;
    private List<NewPlanBean.DataBean.UserPlanListBean> userPlanList;
    private NewPlanBean.DataBean.UserPlanListBean currentPlanItem;
    /**
     * userPlanList is the arranged list handed to the plan adapter, so positions from
     * onPlanItemClick index into it. currentPlanItem is the last clicked item and planData the
     * whole plan payload; handlePrivilegeResult and onPlanDetailsLoaded read both later to fill
     * the plan extras.
     */
    private NewPlanBean.DataBean planData;

    // 通知消息
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string, which must match the filter built in initData. The
            // two refresh actions reload all home data and then the promotions; logout redraws the
            // header and asks the presenter for the logged-out state; the promotion action only
            // reapplies the cached extension data to the ads and the invite badge.
            String action = intent.getAction();

            if ("homePage".equals(action) || "com.fennorix.nep.student.home.refresh".equals(action)) {
                // 加载首页数据
                reloadHomeData();
                // 再加载推广信息
                refreshExtensionAndAds();
            } else if ("com.edu.action.broadcast.logout".equals(action)) {
                // The header is redrawn from UserInfo first, so the logged-out defaults show
                // before the presenter's reload answers.
                updateUserInfoView();
                presenter.loadLoggedOutState();
            } else if ("refresh_extensionui_action".equals(action)) {
                //刷新推广界面
                updateExtensionPromotions();
            }
        }
    };

    // 找出第一个含有未完成任务(状态为"0")的条目
    private int findFirstUnfinishedTask(List<LearnPlanPandectBean.TaskListBean> taskList) {
        // Scans the tasks in order and returns the index of the first task with any count whose
        // status is "0". Example: count statuses [["1","1"],["1","0"],["0"]] give 1, because the
        // second task is the first holding a "0".
        for (int i = 0; i < taskList.size(); i++) {
            List<LearnPlanPandectBean.Count> counts = taskList.get(i).getCounts();

            for (int j = 0; j < counts.size(); j++) {
                if ("0".equals(counts.get(j).getCountStatus())) {
                    return i;
                }
            }
        }
        // Fallback when no task has a "0" count, or when taskList is empty: the first position is
        // returned.
        return 0;
    }

    // 头像列表是否已添加间距
    private boolean noLoginDecorationAdded;
    /**
     * These flags keep each avatar list from receiving its spacing decoration more than once,
     * since showPlanData and showPlanContent rebuild the lists on every plan reload and
     * RecyclerView item decorations accumulate.
     */
    private boolean loginDecorationAdded = false;
    /**
     * Counts of the clicked PAL0005 or PAL0003 item; branch 9 groups them into tasks with
     * LearnPlanPandectUtils.getTaskList and passes the full list to LearnPlanDialog when the
     * chosen task has several counts.
     */
    private List<LearnPlanPandectBean.Count> planCounts;
    private SpacingItemDecoration loginItemDecoration;



    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String str) {

        // Inflates only on the first call; later calls return the same rootView, so view fields
        // set in initViews stay valid across view recreation.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.superhome_zz, null);
        }
        // A reused rootView can still be attached to the container from the previous call;
        // removing it first avoids the IllegalStateException Android throws when a view that
        // already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // Each createView call builds a fresh presenter, replacing any one created earlier by
        // setUserVisibleHint or refreshPresenter.
        presenter = new HomePresenter(mContext, this);

        return rootView;
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Binds every view once and routes clicks to this fragment's onClick switch. The final steps
     * depend on order: initTitleItems must fill homeTitleItems before the adapter is built, and
     * updateUserInfoView, which edits index 3 and notifies homeTitleAdapter, must run after both
     * exist.
     */
    private void initViews() {

        imageLoader = ImageManager.getInstance();
        tvNickNameBhTag = (TextView) rootView.findViewById(R.id.tv_nickName_bhtag);
        layoutDdMore = rootView.findViewById(R.id.layout_dd_more);
        rootView.findViewById(R.id.layout_haveplan_bottom).setOnClickListener(this);
        rootView.findViewById(R.id.layout_clock).setOnClickListener(this);
        layoutContinue = rootView.findViewById(R.id.layout_continue);

        tvContinuedTitle = (TextView) rootView.findViewById(R.id.tv_continued_title);
        tvContinuedTitle.setOnClickListener(this);

        tvOnTimeNum = (TextView) rootView.findViewById(R.id.tv_on_time_num);
        tvContinuedNum = (TextView) rootView.findViewById(R.id.tv_continued_num);
        tvCompleteNum = (TextView) rootView.findViewById(R.id.tv_complete_num);

        // hot_course
        llHotCourse = (LinearLayout) rootView.findViewById(R.id.ll_hot_course);
        // The adapter starts with no items; renderSuperHome supplies them and then resizes this
        // ListView to its full content height.
        lvHotCourse = (ListView) rootView.findViewById(R.id.gv_hot_course);
        hotCourseAdapter = new HomeworkCardAdapter(mContext, null, R.layout.item_superhome_hot);
        lvHotCourse.setAdapter(hotCourseAdapter);
        // Not focusable, so the nested list does not take focus when its content changes.
        lvHotCourse.setFocusable(false);

        // 引入懂懂
        layoutDd = rootView.findViewById(R.id.layout_dd);
        layoutDdItem = rootView.findViewById(R.id.layout_dd_item);
        layoutDdItem.setOnClickListener(this);
        tvDdTitle = (TextView) rootView.findViewById(R.id.tv_dd_title);
        tvDdTitleCopy = (TextView) rootView.findViewById(R.id.tv_dd_title_copy);
        tvGrade = (TextView) rootView.findViewById(R.id.tv_grade);
        tvDdState = (TextView) rootView.findViewById(R.id.tv_dd_state);
        tvDdTime = (TextView) rootView.findViewById(R.id.tv_dd_time);
        ivDdPlay = (ImageView) rootView.findViewById(R.id.iv_dd_play);
        musicPlayIndicator = (MusicPlayIndicator) rootView.findViewById(R.id.myIndicator);

        llNoLogin = (LinearLayout) rootView.findViewById(R.id.ll_noLogin);
        llNoLogin.setOnClickListener(this);
        llLogin = (LinearLayout) rootView.findViewById(R.id.ll_Login);
        tvCustom = (TextView) rootView.findViewById(R.id.tv_custom);
        rvNoLoginItem = (RecyclerView) rootView.findViewById(R.id.rv_noLogin_item);
        rvNoLoginIcon = (RecyclerView) rootView.findViewById(R.id.rv_noLogin_icon);

        rvLoginIcon = (RecyclerView) rootView.findViewById(R.id.rv_Login_icon);

        rvNoLoginItem.setFocusable(false);
        rvNoLoginIcon.setFocusable(false);
        rvLoginIcon.setFocusable(false);
        rvLoginIcon.setOnClickListener(this);
        // On ACTION_DOWN the icon row switches the host to tab 1; returning false lets the touch
        // continue to normal handling. The cast requires the host activity to be MainActivity.
        rvLoginIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((MainActivity) getActivity()).selectTab(1);
                }
                return false;
            }
        });
        rvHavePlan = (RecyclerView) rootView.findViewById(R.id.rv_havePlan);
        rvHavePlan.setFocusable(false);
        tvFinishNum = (TextView) rootView.findViewById(R.id.tv_finishNum);
        tvLoginFinishNum = (TextView) rootView.findViewById(R.id.tv_login_finishNum);
        tvNamePlan = (TextView) rootView.findViewById(R.id.tv_namePlan);

        tvCustom.setOnClickListener(this);
        rootView.findViewById(R.id.tv_all_plan).setOnClickListener(this);
        // 邀请有礼
        lavInvite = (LottieAnimationView) rootView.findViewById(R.id.lav_invite);
        lavInvite.setOnClickListener(this);

        ivUserHead = (ImageView) rootView.findViewById(R.id.iv_user_headimage);
        tvCaibCount = (TextView) rootView.findViewById(R.id.tv_caib_count);
        tvJfCount = (TextView) rootView.findViewById(R.id.tv_jf_count);
        tvZhzCount = (TextView) rootView.findViewById(R.id.tv_zhz_count);
        tvVipLevel = (TextView) rootView.findViewById(R.id.tv_vip_level);
        tvLogin = (TextView) rootView.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nickName);
        homeProgress = (ProgressBar) rootView.findViewById(R.id.home_progress);
        btnRenew = (Button) rootView.findViewById(R.id.btn_Renew);
        btnRenew.setOnClickListener(this);
        tvVipDes = (TextView) rootView.findViewById(R.id.tv_vip_des);


        // 首页顶部条目
        rvHomeTitle = (RecyclerView) rootView.findViewById(R.id.home_title_ry);
        // Three columns with vertical scrolling turned off, so the six shortcut tiles lay out as
        // two rows that size to their content.
        rvHomeTitle.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initTitleItems();
        homeTitleAdapter = new HomeTitleAdapter(getActivity(), homeTitleItems);
        rvHomeTitle.setAdapter(homeTitleAdapter);
        rvHomeTitle.setFocusable(false);

        homeTitleAdapter.setOnItemClickListener(new HomeTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The tile's type decides the target: 0 LearnKnowledgeActivity, 1
                // KnowledgeActivity, 2 the week problem list, 3 the learning plan, 4 the
                // profession course list, 5 the read list, 6 BhWeekPassHomeActivity. Type 6 only
                // appears after updateUserInfoView rewrites entry 3.
                HomeTitleItemBean mHomeTitleItemBean = homeTitleItems.get(pos);
                switch (mHomeTitleItemBean.getType()) {
                    case 0:
                        Intent it_0 = new Intent(getActivity(), LearnKnowledgeActivity.class);
                        startActivity(it_0);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), KnowledgeActivity.class));
                        break;
                    case 2:
                        // When student id, class id and subject id are all empty,
                        // AccountUtils.requireId runs first and the week problem list opens from
                        // its callback; if any one of them is set, the list opens at once.
                        if (isUserInfoEmpty()) {
                            if (TextUtils.isEmpty(UserInfo.getStudentId())) {
                                AccountUtils.requireId(getActivity(), new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        Intent intent = new Intent(getActivity(), TheWeekProblemListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), TheWeekProblemListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        // Plan state "-1" goes to login with loginFrom 26. For other states, a
                        // sub-state of "0" asks the presenter for plan permission, and any other
                        // sub-state switches to tab 1.
                        if (!"-1".equals(UserInfo.getPlanState())) {
                            if ("0".equals(UserInfo.getPlanSubState())) {
                                presenter.requestPlanPermission();
                            } else {
                                ((MainActivity) getActivity()).selectTab(1);
                            }
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isintent", true);
                            intent.putExtra("loginFrom", 26);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 4:
                        Intent it_1 = new Intent(getActivity(), ProfessionCourseListActivity.class);
                        startActivity(it_1);
                        break;
                    case 5:
                        Intent mIntent = new Intent(getActivity(), ReadListActivity.class);
                        startActivity(mIntent);
                        break;
                    case 6:
                        Intent intent = new Intent(getActivity(), BhWeekPassHomeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        // initAdvertisementList must run before any advertisement callback, because
        // onAdvertisementLoaded and updateExtensionPromotions use advertisementAdapter without a
        // null check.
        rvAdvertisement = (RecyclerView) rootView.findViewById(R.id.rc_advertisement);
        layoutAdvertisement = rootView.findViewById(R.id.layout_advertisement);
        initAdvertisementList();

        updateUserInfoView();
    }

    private void initAdvertisementList() {
        // Horizontal strip; the adapter reports clicks back to onAdvertisementClick through the
        // listener set below.
        rvAdvertisement.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        advertisementAdapter = new AdvertisementAdapter(getActivity());
        rvAdvertisement.setAdapter(advertisementAdapter);
        rvAdvertisement.setFocusable(false);
        advertisementAdapter.setOnAdvertisementClickListener(this);
    }

    /**
     * True only when all three ids are empty; any one non-empty id makes it false.
     */
    private boolean isUserInfoEmpty(){
        return TextUtils.isEmpty(UserInfo.getStudentId())
                && TextUtils.isEmpty(UserInfo.getClassId())
                && TextUtils.isEmpty(UserInfo.getSubjectId());
    }

    private void updateUserInfoView() {
        // The logged-out branch resets the header to its defaults and restores entry 3 to the
        // learning plan tile, undoing the type-6 tile set for user type "2".
        if (AccountUtils.isNotLogin()) {
            ivUserHead.setImageResource(R.drawable.head_icon);
            tvNickName.setText("您还没有登录");
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setText(Html.fromHtml("<font >" + "<u>" + "登录" + "</u>" + "</font>"));
            homeProgress.setMax(100);
            homeProgress.setProgress(0);
            tvVipLevel.setText("Lv." + "0");
            tvJfCount.setText("0");
            tvZhzCount.setText("0");
            tvCaibCount.setText("0");
            tvVipDes.setText("开通周周通会员，当周问题当周解决！");
            btnRenew.setText("开通");
            ivUserHead.setImageResource(R.drawable.head_icon);
            tvNickNameBhTag.setVisibility(View.GONE);

            homeTitleItems.get(3).setType(3);
            homeTitleItems.get(3).setItemBgRes(R.drawable.ic_home_plan_item_bg);
            homeTitleItems.get(3).setName("学习计划");
            homeTitleItems.get(3).setSubtitle("轻松追上学霸");
            homeTitleItems.get(3).setItemIconRes(R.drawable.ic_home_plan_icon);

            homeTitleAdapter.notifyDataSetChanged();

        } else {
            // Avatar source priority: an avatar id is turned into a request URL with
            // ApiRequestHelper.buildRequestUrl and the param imgId; otherwise a stored avatar URL
            // is loaded; otherwise the default head icon is shown.
            if (!TextUtils.isEmpty(UserInfo.getAvatarId())) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", UserInfo.getAvatarId());

                String imageUrl = ApiRequestHelper.buildRequestUrl("528005", params);
                imageLoader.display(ivUserHead, imageUrl);
            } else if (!TextUtils.isEmpty(UserInfo.getAvatarUrl())) {
                imageLoader.display(ivUserHead, UserInfo.getAvatarUrl());
            } else {
                ivUserHead.setImageResource(R.drawable.head_icon);
            }
            tvLogin.setVisibility(View.GONE);

            // The display name falls back from nickname to masked phone to user name, and stays
            // empty when none is set.
            String nickName = "";

            if (!TextUtils.isEmpty(UserInfo.getNickName())) {
                nickName = UserInfo.getNickName();
            } else if (!TextUtils.isEmpty(UserInfo.getPhone())) {
                nickName = AccountUtils.maskPhone(UserInfo.getPhone());
            } else if (!TextUtils.isEmpty(UserInfo.getUserName())) {
                nickName = UserInfo.getUserName();
            }

            // Shown names are cut to their first five chars; for example "abcdefg" becomes
            // "abcde".
            if (nickName.length() > 5) {
                nickName = nickName.substring(0, 5);
            }

            tvNickName.setText(nickName);

            // User type "2" turns entry 3 into the type-6 tile and shows the tag beside the
            // nickname. Other logged-in users keep whatever entry 3 holds at the time, because
            // only the logged-out branch resets it.
            String userType = UserInfo.getUserType();
            if (!TextUtils.isEmpty(userType) && "2".equals(userType)) {
                homeTitleItems.get(3).setType(6);
                homeTitleItems.get(3).setItemBgRes(R.drawable.ic_home_bh_item_bg);
                homeTitleItems.get(3).setName("班海定制");
                homeTitleItems.get(3).setSubtitle("讲作业解错题");
                homeTitleItems.get(3).setItemIconRes(R.drawable.ic_home_bh_icon);

                homeTitleAdapter.notifyDataSetChanged();
                tvNickNameBhTag.setVisibility(View.VISIBLE);
            } else {
                tvNickNameBhTag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The insertion order fixes each tile's grid position, and types 0 to 5 start out equal to
     * their index. updateUserInfoView relies on index 3 being the plan tile.
     */
    private void initTitleItems() {

        homeTitleItems = new ArrayList<>();
        HomeTitleItemBean mHomeTitleItemBean_0 = new HomeTitleItemBean();
        mHomeTitleItemBean_0.setItemBgRes(R.drawable.ic_home_chapter_item_bg);
        mHomeTitleItemBean_0.setItemIconRes(R.drawable.ic_home_chapter_icon);
        mHomeTitleItemBean_0.setName("数学");
        mHomeTitleItemBean_0.setSubtitle("预复习");
        mHomeTitleItemBean_0.setType(0);
        homeTitleItems.add(mHomeTitleItemBean_0);

        HomeTitleItemBean mHomeTitleItemBean_1 = new HomeTitleItemBean();
        mHomeTitleItemBean_1.setItemIconRes(R.drawable.ic_home_knowleg_icon);
        mHomeTitleItemBean_1.setItemBgRes(R.drawable.ic_home_knowleg_item_bg);
        mHomeTitleItemBean_1.setName("语文、英语");
        mHomeTitleItemBean_1.setSubtitle("知识点精讲");
        mHomeTitleItemBean_1.setType(1);
        homeTitleItems.add(mHomeTitleItemBean_1);

        HomeTitleItemBean mHomeTitleItemBean_2 = new HomeTitleItemBean();
        mHomeTitleItemBean_2.setItemBgRes(R.drawable.ic_home_exict_item_bg);
        mHomeTitleItemBean_2.setItemIconRes(R.drawable.ic_home_exict_icon);
        mHomeTitleItemBean_2.setName("练习");
        mHomeTitleItemBean_2.setSubtitle("挑战高频错题");
        mHomeTitleItemBean_2.setType(2);
        homeTitleItems.add(mHomeTitleItemBean_2);

        HomeTitleItemBean mHomeTitleItemBean_3 = new HomeTitleItemBean();
        mHomeTitleItemBean_3.setItemBgRes(R.drawable.ic_home_plan_item_bg);
        mHomeTitleItemBean_3.setItemIconRes(R.drawable.ic_home_plan_icon);
        mHomeTitleItemBean_3.setName("学习计划");
        mHomeTitleItemBean_3.setSubtitle("轻松追上学霸");
        mHomeTitleItemBean_3.setType(3);
        homeTitleItems.add(mHomeTitleItemBean_3);

        HomeTitleItemBean mHomeTitleItemBean_4 = new HomeTitleItemBean();
        mHomeTitleItemBean_4.setItemBgRes(R.drawable.ic_home_specal_item_bg);
        mHomeTitleItemBean_4.setItemIconRes(R.drawable.ic_home_specal_icon);
        mHomeTitleItemBean_4.setName("专项学习");
        mHomeTitleItemBean_4.setSubtitle("重难点讲解");
        mHomeTitleItemBean_4.setType(4);
        homeTitleItems.add(mHomeTitleItemBean_4);

        HomeTitleItemBean mHomeTitleItemBean_5 = new HomeTitleItemBean();
        mHomeTitleItemBean_5.setItemBgRes(R.drawable.ic_home_read_item_bg);
        mHomeTitleItemBean_5.setItemIconRes(R.drawable.ic_home_read_item_icon);
        mHomeTitleItemBean_5.setName("朗读");
        mHomeTitleItemBean_5.setSubtitle("成就诗书达人");
        mHomeTitleItemBean_5.setType(5);
        homeTitleItems.add(mHomeTitleItemBean_5);
    }

    /**
     * Without cached extension JSON, or when not logged in, it asks the presenter for the
     * logged-out state; otherwise it reapplies the cached promotions. A null presenter
     * short-circuits the first condition, so the cached data is applied instead.
     */
    private void refreshExtensionAndAds() {
        if (presenter != null && (TextUtils.isEmpty(UserInfo.getExtensionJson()) || !UserInfo.isLoggedIn())) {
            presenter.loadLoggedOutState();
        } else {
            updateExtensionPromotions();
        }
    }

    /**
     * The stored message is cleared before the dialog is built, so each message is shown once. The
     * first two '#'-separated pieces become the PromptDialog arguments, so the stored value needs
     * at least one '#'. Confirming opens BhWeekPassHomeActivity and dismisses the dialog.
     */
    private void showExperienceDialog(String s) {
        if (!(TextUtils.isEmpty(s))) {
            PrefsHelper.putString(mContext, "applyExperienceMsg", "");
            String[] sa = s.split("#");
            final PromptDialog dialog = new PromptDialog(mContext, sa[0], sa[1]);
            if (dialog != null) {
                dialog.setCallback(new PromptDialog.PromptDialogCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(mContext, BhWeekPassHomeActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onAdvertisementClick(HomeAdvertismentBean.DataEntity.AdvertisementListEntity mAdvertisementListEntity) {

        // Entries without a URL are ignored. URLs starting with "huodong" go to
        // handleAdvertisementAction, and every other URL is passed with its title to
        // DeepLinkRouter through openUrl.
        if (mAdvertisementListEntity == null || TextUtils.isEmpty(mAdvertisementListEntity.getUrl())) {
            return;
        }
        String url = mAdvertisementListEntity.getUrl();
        String title = mAdvertisementListEntity.getTitle();

        if (url.startsWith("huodong")) {
            handleAdvertisementAction(url);
        } else {
            openUrl(url, title);
        }
    }

    // 处理活动类广告（huodong://活动编码）
    private void handleAdvertisementAction(String url) {
        String code = url.split("://")[1];
        switch (code) {
            // Each handled code sends logged-out users to LoginActivity. Otherwise 801001 opens
            // DayClockActivity, 801002 opens InviteFriendsActivity and 801004 opens
            // NewBieTaskListActivity, the same targets as the clock and invite clicks in onClick.
            case "801001":
                startActivity(AccountUtils.isNotLogin() ? new Intent(getActivity(), LoginActivity.class) : new Intent(getActivity(), DayClockActivity.class));
                break;
            case "801002":
                if (AccountUtils.isNotLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    InviteFriendsActivity.start(getActivity());
                }
                break;
            case "801004":
                if (AccountUtils.isNotLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewBieTaskListActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Fills three blocks from one response: the recommended live course, the hot course list, and
     * the "more" link shown when either has data. It also sets the renew button label from
     * isRenew. getData() must be non-null, since it is read without a check.
     */
    public void renderSuperHome(SuperMainHomeNewdataBean mLearnPlanIconBean) {


        // 懂懂动态数据
        if (mLearnPlanIconBean.getData().getTodayRecommend() != null && mLearnPlanIconBean.getData().getTodayRecommend().size() > 0) {
            layoutDd.setVisibility(View.VISIBLE);
            recommendCourse = mLearnPlanIconBean.getData().getTodayRecommend().get(0);
            if (recommendCourse != null) {
                tvDdTitle.setText(recommendCourse.getCourseTitle());
                tvDdTitleCopy.setText(recommendCourse.getTypeTitle());
                // Course types "1" to "4", or an empty grade id, show the all-grades text;
                // otherwise AccountUtils maps the grade id to its name.
                if ("4".equals(recommendCourse.getTbCourseType())
                        || "1".equals(recommendCourse.getTbCourseType())
                        || "2".equals(recommendCourse.getTbCourseType())
                        || "3".equals(recommendCourse.getTbCourseType())) {
                    tvGrade.setText("适用所有年级");
                } else if (TextUtils.isEmpty(recommendCourse.getGradeId())) {
                    tvGrade.setText("适用所有年级");
                } else {
                    tvGrade.setText(AccountUtils.getGradeName(recommendCourse.getGradeId()));
                }
                if (TextUtils.isEmpty(recommendCourse.getClassStartTime())) {
                    tvDdTime.setText("未知");
                } else {
                    // The start time and server time are epoch-millisecond strings; a non-numeric
                    // value throws NumberFormatException here. The start time is shown as "MM-dd
                    // HH:mm".
                    long mClassStartTimeAll = Long.parseLong(recommendCourse.getClassStartTime());
                    long mServerTime = Long.parseLong(UserInfo.getServerTime());
                    Date date = new Date();
                    date.setTime(mClassStartTimeAll);
                    String time = DateUtils.formatDateWithPattern(date, "MM-dd HH:mm");
                    tvDdTime.setText(time);
                    // 重新确定播放状态（播和暂停）
                    if (!TextUtils.isEmpty(recommendCourse.getDuration())) {
                        // Live while start <= server < start + duration minutes * 60000. Example:
                        // start 1,000,000, duration "30", so the end is 2,800,000; server time
                        // 2,000,000 shows the indicator, and 2,800,000 shows the not-started
                        // state. An empty duration leaves the play views and state text as they
                        // were.
                        if (mServerTime >= mClassStartTimeAll && mServerTime < (mClassStartTimeAll + Long.parseLong(recommendCourse.getDuration()) * 60l * 1000)) {
                            ivDdPlay.setVisibility(View.GONE);
                            musicPlayIndicator.setVisibility(View.VISIBLE);
                            tvDdState.setText("正在直播中");
                        } else {
                            ivDdPlay.setVisibility(View.VISIBLE);
                            musicPlayIndicator.setVisibility(View.GONE);
                            tvDdState.setText("未开始");
                        }
                    }
                }

            } else {
                layoutDd.setVisibility(View.GONE);
            }
        } else {
            layoutDd.setVisibility(View.GONE);
        }

        // 热门课程动态数据

        List<SuperHomeHwBean> mMHCourses = mLearnPlanIconBean.getData().getSpecialCourses();
        // With courses present, the list and its container are shown and the ListView is resized
        // to fit every row, since it has no scrolling of its own inside the page.
        if (mMHCourses != null && mMHCourses.size() > 0) {
            lvHotCourse.setVisibility(View.VISIBLE);
            llHotCourse.setVisibility(View.VISIBLE);
            hotCourseAdapter.setItems(mMHCourses);
            adjustListViewHeight(lvHotCourse);
        } else {
            lvHotCourse.setVisibility(View.GONE);
            llHotCourse.setVisibility(View.GONE);
        }

        // 热门课目 + 热门课程 都为空则全部 “更多隐藏”
        if ((mLearnPlanIconBean.getData().getTodayRecommend() != null && mLearnPlanIconBean.getData().getTodayRecommend().size() > 0)
                || (mMHCourses != null && mMHCourses.size() > 0)) {
            layoutDdMore.setVisibility(View.VISIBLE);
        } else {
            layoutDdMore.setVisibility(View.GONE);
        }

        // isRenew "0" gives the "续费" label and any other value gives "开通"; onHomeUserLoaded and
        // onResume also set this label, so the last call wins.
        if ("0".equals(mLearnPlanIconBean.getData().getIsRenew())) {
            btnRenew.setText("续费");
        } else {
            btnRenew.setText("开通");
        }

    }

    // 动态设置ListView的高度
    private void adjustListViewHeight(ListView listView) {
        // Adds every row's natural height plus a gap derived from DIMEN_5PX through dip2px, drops
        // one trailing gap, and adds the dividers between rows. Example: three 100px rows, gap 10,
        // divider 2 gives 330 - 10 + 4 = 324. renderSuperHome calls it only after supplying a
        // non-empty list.
        if (listView == null) return;
        // 设置listview高度跟内容布局一致
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            //pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listViewItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports the
            // height it wants.
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight() + ScreenUtils2.dip2px(getActivity(), getResources().getDimension(R.dimen.DIMEN_5PX));
        }

        //set characteristic of ListView
        totalHeight -= ScreenUtils2.dip2px(getActivity(), getResources().getDimension(R.dimen.DIMEN_5PX));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because the presenter, the login intents and the preference reads all use
        // mContext.
        mContext = context;
    }

    /**
     * Clicks are dispatched by view id. The renew button, plan entry and course card use
     * AccountUtils.isFastClick to drop rapid repeats with a toast. Login-dependent targets send
     * logged-out users to LoginActivity.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_all_plan:
            case R.id.layout_haveplan_bottom:
            // All three ids just switch MainActivity to tab 1; the icon row also does this from
            // its touch listener on ACTION_DOWN.
            case R.id.rv_Login_icon:
                ((MainActivity) getActivity()).selectTab(1);
                break;
            case R.id.tv_continued_title:
                ContinuedLearnDialog mCustomPlanDialog = new ContinuedLearnDialog(getActivity());
                mCustomPlanDialog.show();
                break;
            case R.id.btn_Renew:
                if (AccountUtils.isFastClick()) {
                    showToast(getResources().getString(R.string.click_sllowly));
                    return;
                }
                if (AccountUtils.isNotLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginFrom", 1001);   //开通会员
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                break;
            case R.id.tv_custom:
            case R.id.ll_noLogin:
                if (AccountUtils.isFastClick()) {
                    showToast(getResources().getString(R.string.click_sllowly));
                    return;
                }

                // Logged-out users go to login with loginFrom 26, the same as shortcut type 3;
                // logged-in users ask the presenter for plan permission.
                if (AccountUtils.isNotLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isintent", true);
                    intent.putExtra("loginFrom", 26);
                    mContext.startActivity(intent);
                } else {
                    presenter.requestPlanPermission();
                }
                break;
            case R.id.tv_login:
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isintent", true);
                mContext.startActivity(intent);
                break;
            case R.id.layout_dd_item:
                if (AccountUtils.isFastClick()) {
                    showToast(getResources().getString(R.string.click_sllowly));
                    return;
                }
                // The course detail only needs a list entity with title and course id, plus the
                // course type under "key".
                if (recommendCourse != null) {
                    Intent it = new Intent(getActivity(), DirectSeedingDitailActivity.class);
                    DirectBean.DataEntity.ListEntity mListEntity = new DirectBean.DataEntity.ListEntity();
                    mListEntity.setCourseTitle(recommendCourse.getCourseTitle());
                    mListEntity.setCourseId(recommendCourse.getCourseId());
                    it.putExtra("bean", mListEntity);
                    it.putExtra("key", recommendCourse.getTbCourseType());
                    getActivity().startActivity(it);
                }
                break;
            case R.id.lav_invite:
                if (AccountUtils.isNotLogin()) {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    startActivity(it);
                } else {
                    InviteFriendsActivity.start(getActivity());
                }
                break;
            case R.id.layout_clock:
                if (AccountUtils.isNotLogin()) {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(getActivity(), DayClockActivity.class);
                    startActivity(it);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, so broadcasts stop reaching a destroyed
        // fragment.
        broadcastManager.unregisterReceiver(homeReceiver);
        rvLoginIcon = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A guide flag of "-1" opens the guide overlay for "home" with no transition animation. A
        // pending experience message is shown once, and plan state "-1" forces the "开通" label.
        if ("-1".equals(UserInfo.getGuideFlag())) {
            GuideHintActivity.start(getActivity(),"home");
            getActivity().overridePendingTransition(0, 0);
        }
        // 申请体验的提示
        if (!TextUtils.isEmpty(PrefsHelper.getString(mContext, "applyExperienceMsg", ""))) {
            showExperienceDialog(PrefsHelper.getString(mContext, "applyExperienceMsg", ""));
        }
        if ("-1".equals(UserInfo.getPlanState())) {
            btnRenew.setText("开通");
        }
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
        // Each time the tab becomes visible, it ensures a presenter exists, reloads the home
        // sections, runs the validity check for logged-in users and reapplies the promotions.
        if (isVisibleToUser) {
            if (presenter == null) {
                presenter = new HomePresenter(mContext, SuperHomeZZFragment.this);
            }
            refreshPresenter();

            if (!AccountUtils.isNotLogin()) {
                // Set before the request so the response runs the validity-reminder branch of
                // handlePrivilegeResult.
                privilegeAction = 7;
                presenter.loadWeekPassPrivilege();
            }

            refreshExtensionAndAds();
        }
    }

    @Override
    public void onPlanItemClick(int position) {
        // Items with completion status "1" or "2" are ignored. PAL0001 opens the article directly.
        // The other handled codes first request privileges and record the action and its
        // arguments, and the later callback acts on them. Unknown codes do nothing.
        currentPlanItem = userPlanList.get(position);

        if ("1".equals(currentPlanItem.getCompletionStatus()) || "2".equals(currentPlanItem.getCompletionStatus())) {  //已完成的不跳转
            return;
        }

        if ("PAL0001".equals(currentPlanItem.getItemCode())) {
            Intent intent = new Intent(getActivity(), ReadDetailsActivity.class);
            intent.putExtra("articleId", currentPlanItem.getResourceId());
            startActivity(addPlanExtras(intent, currentPlanItem));
        } else if ("PAL0002".equals(currentPlanItem.getItemCode())) {
            // The deferred branch reads privilegeAction and checklistId, so these assignments must
            // be in place before the privilege response is delivered.
            presenter.loadWeekPassPrivilege();  //需要先判断权限
            checklistId = currentPlanItem.getResourceId();
            privilegeAction = 4;
        } else if ("PAL0004".equals(currentPlanItem.getItemCode())) {
            presenter.loadWeekPassPrivilege();
            privilegeAction = 8;
            practiceResourceId = currentPlanItem.getResourceId();
            practiceType = "1";
        } else if ("PAL0005".equals(currentPlanItem.getItemCode())) {
            presenter.loadWeekPassPrivilege();
            privilegeAction = 9;
            // planCounts is kept for branch 9, which groups the counts into tasks and opens either
            // a single list or a dialog.
            planCounts = currentPlanItem.getCount();
        } else if ("PAL0007".equals(currentPlanItem.getItemCode())) {
            presenter.loadWeekPassPrivilege();  //需要先判断权限,再请求课程详情
            privilegeAction = 8;
            practiceResourceId = currentPlanItem.getResourceId();
            practiceType = "1";
        } else if ("PAL0003".equals(currentPlanItem.getItemCode())) {
            presenter.loadWeekPassPrivilege();  //需要先判断权限
            privilegeAction = 8;
            practiceResourceId = currentPlanItem.getResourceId();
            practiceType = "0";
            // PAL0003 differs from PAL0004 and PAL0007 only in practiceType "0" and in also
            // keeping planCounts.
            planCounts = currentPlanItem.getCount();
        }
    }

    // 添加计划任务需要的参数
    private Intent addPlanExtras(Intent intent, NewPlanBean.DataBean.UserPlanListBean mUserPlanListBean) {
        // plantask_sourceid is the resource id of the plan item passed in.
        intent.putExtra("plantask_sourceid", mUserPlanListBean.getResourceId());
        intent.putExtra("plantask_itemcode", mUserPlanListBean.getItemCode());
        // The plan type is added only when planData is set, so a target opened before any plan
        // load gets no plantask_plantype extra.
        if (planData != null) {
            intent.putExtra("plantask_plantype", planData.getPlanType());
        }
        intent.putExtra("plantask_dayplanid", mUserPlanListBean.getDayPlanId());
        intent.putExtra("plantask_studyplanid", mUserPlanListBean.getStudyPlanId());
        return intent;
    }

    // 已登录且有计划时显示计划任务
    private void showPlanData(NewPlanBean.DataBean data) {
        // Runs for logged-in users with a plan sub-state of "1". It stores the list and planData
        // even when the list turns out empty. A new layout manager and adapter are built on each
        // call. Only this adapter gets the click listener that reaches onPlanItemClick.
        if (data != null) {
            userPlanList = data.getUserPlanList();
            planData = data;
            if (userPlanList != null && userPlanList.size() != 0) {
                // Replaced by the arranged list before it reaches the adapter, so a clicked
                // position maps to the item the user sees.
                userPlanList = LearnPlanPandectUtils.arrangePlanList(userPlanList);
                llNoLogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
                rvHavePlan.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                PlanPreviewAdapter planTaskAdapter = new PlanPreviewAdapter(getActivity());
                rvHavePlan.setAdapter(planTaskAdapter);
                planTaskAdapter.setItemClickListener(this);
                planTaskAdapter.setData(userPlanList);

                String name;
                if (!TextUtils.isEmpty(UserInfo.getNickName())) {
                    name = UserInfo.getNickName();
                } else if (!TextUtils.isEmpty(UserInfo.getPhone())) {
                    name = AccountUtils.maskPhone(UserInfo.getPhone());
                } else if (!TextUtils.isEmpty(UserInfo.getUserName())) {
                    name = UserInfo.getUserName();
                } else {
                    name = "佚名";
                }
                // The name is cut to five chars before the plan suffix is added, and falls back to
                // a fixed placeholder when no name source is set.
                String shortName = name.length() > 5 ? name.substring(0, 5) : name;
                tvNamePlan.setText(shortName + "的学习计划");

                List<NewPlanBean.DataBean.UserListBean> userList = data.getUserList();
                if (userList != null && userList.size() != 0) {
                    rvLoginIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    SuperHomeIconAdapter userAdapter = new SuperHomeIconAdapter(getActivity());
                    rvLoginIcon.setAdapter(userAdapter);
                    // The decoration is built from -25dp converted to px and attached once,
                    // guarded by loginDecorationAdded.
                    if (!loginDecorationAdded) {
                        if (loginItemDecoration != null) {
                            rvHavePlan.removeItemDecoration(loginItemDecoration);
                        }
                        loginItemDecoration = new SpacingItemDecoration(ScreenUtils2.dip2px(getActivity(), -25.0F));
                        rvLoginIcon.addItemDecoration(loginItemDecoration);
                        loginDecorationAdded = true;
                    }
                    // At most six avatars are shown; subList(0, 6) is a view of the first six. The
                    // count text uses getUserCount, so 10 users in the list with a user count of
                    // 120 show six icons and 120.
                    userAdapter.setData(userList.size() > 6 ? userList.subList(0, 6) : userList);
                    tvLoginFinishNum.setText(data.getUserCount() + "人在学习");
                }
            } else {
                llNoLogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
            }
        }
    }

    // 未登录或无计划时显示计划预览
    private void showPlanContent(NewPlanBean.DataBean data) {
        // Preview for logged-out users or users without an active plan. Unlike showPlanData, no
        // item click listener is set, so preview rows never reach onPlanItemClick. An empty plan
        // list hides both panels.
        if (data != null) {
            List<NewPlanBean.DataBean.UserPlanListBean> planList = data.getUserPlanList();
            if (planList != null && planList.size() != 0) {
                llNoLogin.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
                rvNoLoginItem.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                PlanPreviewAdapter previewAdapter = new PlanPreviewAdapter(getActivity());
                rvNoLoginItem.setAdapter(previewAdapter);
                previewAdapter.setData(planList);

                List<NewPlanBean.DataBean.UserListBean> userList = data.getUserList();
                if (userList != null && userList.size() != 0) {
                    rvNoLoginIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    SuperHomeIconAdapter userAdapter = new SuperHomeIconAdapter(getActivity());
                    rvNoLoginIcon.setAdapter(userAdapter);
                    if (!noLoginDecorationAdded) {
                        // Added once per fragment instance, guarded by noLoginDecorationAdded,
                        // because the list is rebuilt on every plan reload.
                        rvNoLoginIcon.addItemDecoration(new SpacingItemDecoration(ScreenUtils2.dip2px(getActivity(), -25.0F)));
                        noLoginDecorationAdded = true;
                    }
                    userAdapter.setData(userList.size() > 6 ? userList.subList(0, 6) : userList);
                    tvFinishNum.setText(data.getUserCount() + "人在学习");
                }
            } else {
                llNoLogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
            }
        }
    }

    private void openUrl(String url, String title) {
        // Every non-"huodong" advertisement URL is resolved by DeepLinkRouter together with its
        // title.
        DeepLinkRouter.getInstance().route(getActivity(), url, title);
    }

    /**
     * @Description: true 权限已过期
     */
    private boolean isPrivilegeExpired(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean bean) {
        // A null bean counts as not expired.
        return bean != null && "true".equals(bean.getIsExpire());
    }

    /**
     * @Description: true 是到期前两天
     */
    private boolean isExpiringSoon(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean bean) {
        // True when the privilege is not expired and diffDay is 0 or 1. Example: "1" gives true,
        // "2" and "-1" give false. A non-numeric diffDay throws NumberFormatException, and a null
        // bean or null diffDay gives false.
        if (bean != null && "false".equals(bean.getIsExpire())
                && bean.getDiffDay() != null
                && Integer.parseInt(bean.getDiffDay()) < 2
                && Integer.parseInt(bean.getDiffDay()) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description: true 过期两天内
     */
    private boolean isRecentlyExpired(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean bean) {
        // True when the privilege is expired and diffDay is -1 or -2. Example: "-2" gives true,
        // "-3" and "0" give false.
        if (bean != null && "true".equals(bean.getIsExpire())
                && bean.getDiffDay() != null
                && (Integer.parseInt(bean.getDiffDay()) < 0)
                && (Integer.parseInt(bean.getDiffDay()) > -3)) {
            return true;
        } else {
            return false;
        }
    }

    //刷新正在直播数据
    public void refreshPresenter() {
        // Only the super-home sections are reloaded here; loadHomeData also covers the plan, the
        // privileges and the home list.
        if (presenter == null) {
            presenter = new HomePresenter(mContext, this);
        }
        presenter.loadSuperHome();
    }

    /**
     * 加载首页
     */
    protected void loadHomeData() {
        // Resets the presenter, then loads privileges with action 7 and the learning plan unless
        // the plan state is "-1". The home list with argument "0" and the super-home sections
        // always load.
        presenter.resetState();

        if (!"-1".equals(UserInfo.getPlanState())) {
            privilegeAction = 7;
            presenter.loadWeekPassPrivilege();
            presenter.loadLearnPlan();
        }
        presenter.loadHomeList("0");
        //热门课目和热门课程
        presenter.loadSuperHome();
    }

    @Override
    public void showPlanDetail(Object body) {
        // The privilege response goes straight into handlePrivilegeResult, where privilegeAction
        // picks the branch.
        handlePrivilegeResult((WeekPassPrivilegeBean) body);
    }

    @Override
    public void onAdvertisementLoaded(Object body) {
        if (body != null) {
            HomeAdvertismentBean mHomeAdBean = (HomeAdvertismentBean) body;
            if (mHomeAdBean.getData() != null && mHomeAdBean.getData().getAdvertisementList() != null) {
                // New ads are set first, and refreshExtensionAndAds then filters them against the
                // promotion statuses and updates the strip's visibility.
                advertisementAdapter.setData(mHomeAdBean.getData().getAdvertisementList());
                refreshExtensionAndAds();
            }
        }
    }

    private void reloadHomeData() {
        loadHomeData();
    }

    private void updateExtensionPromotions() {
        // The cached extension JSON is parsed again on every call; nothing changes when lavInvite,
        // the bean or its promotion list is missing.
        ExtensionBean bean = new Gson().fromJson(UserInfo.getExtensionJson(), ExtensionBean.class);
        if (lavInvite == null
                || bean == null
                || bean.getData() == null
                || bean.getData().getPromotions() == null)
            return;

        for (int i = 0; i < bean.getData().getPromotions().size(); i++) {
            if (advertisementAdapter != null && advertisementAdapter.getData() != null) {
                for (int j = 0; j < advertisementAdapter.getData().size(); j++) {
                    HomeAdvertismentBean.DataEntity.AdvertisementListEntity mAdvertisementListEntity = advertisementAdapter.getData().get(j);
                    if (mAdvertisementListEntity.getUrl() != null && mAdvertisementListEntity.getUrl().startsWith("huodong://")
                            && mAdvertisementListEntity.getUrl().split("://")[1].equals(bean.getData().getPromotions().get(i).getPromotionCode())) {
                        if (!"1".equals(bean.getData().getPromotions().get(i).getPromotionStatus())) {
                            advertisementAdapter.getData().remove(j);
                            j--;
                        }
                    }
                }
            }

            if ("801002".equals(bean.getData().getPromotions().get(i).getPromotionCode())) {
                if ("1".equals(bean.getData().getPromotions().get(i).getPromotionStatus())) {
                    lavInvite.setVisibility(View.VISIBLE);
                } else {
                    lavInvite.setVisibility(View.GONE);
                }
            }
        }
        advertisementAdapter.notifyDataSetChanged();

        // The strip is hidden when filtering leaves no ads, and shown otherwise.
        if ((advertisementAdapter.getData() == null || advertisementAdapter.getData().size() == 0)) {
            layoutAdvertisement.setVisibility(View.GONE);
        } else {
            layoutAdvertisement.setVisibility(View.VISIBLE);
        }
        updateAdLayoutMargin();
    }

    private void updateAdLayoutMargin() {
        // The strip's horizontal margins are zeroed whenever the adapter has a data list, empty or
        // not.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) rvAdvertisement.getLayoutParams();
        if (advertisementAdapter.getData() != null) {
            mLayoutParams.leftMargin = 0;
            mLayoutParams.rightMargin = 0;
            rvAdvertisement.setLayoutParams(mLayoutParams);
        }
    }

    public void handlePrivilegeResult(WeekPassPrivilegeBean bean) {
        // Only branch 7 reads bean; the other branches decide by AccountUtils.isMember. The shared
        // intent gets its target class inside each branch.
        Intent intent = new Intent();
        switch (privilegeAction) {
            case 1:
                // Members missing identity data are first asked for exactly the missing fields,
                // checked in this order: name+school+id, name+id, name+school, name, school+id,
                // id, school. openWeekPassHome runs from the callback, or at once when nothing is
                // missing. Non-members go to the member center.
                if (AccountUtils.isMember()) {
                    if (TextUtils.isEmpty(UserInfo.getUserName()) && TextUtils.isEmpty(UserInfo.getSchoolId()) && TextUtils.isEmpty(UserInfo.getStudentId())) {
                        AccountUtils.requireNameAndId(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getUserName()) && TextUtils.isEmpty(UserInfo.getStudentId())) {
                        AccountUtils.requireNameAndId(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getUserName()) && TextUtils.isEmpty(UserInfo.getSchoolId())) {
                        AccountUtils.requireNameAndSchool(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getUserName())) {  //请求姓名
                        AccountUtils.requireName(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getSchoolId()) && TextUtils.isEmpty(UserInfo.getStudentId())) {
                        AccountUtils.requireSchoolAndId(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getStudentId())) {
                        AccountUtils.requireId(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserInfo.getSchoolId())) {
                        AccountUtils.requireSchool(getActivity(), new ActionCallback() {
                            @Override
                            public void onAction() {
                                openWeekPassHome();
                            }
                        });
                    } else {
                        openWeekPassHome();
                    }
                } else {
                    startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                }
                break;
            case 3: //有权限直接进入知识点精讲  无权限弹窗
                if (AccountUtils.isMember()) {
                    startActivity(new Intent(getActivity(), LearnKnowledgeActivity.class));
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 4:
                if (AccountUtils.isMember()) {
                    // The week problem list receives the stored checklistId plus the plan extras
                    // of currentPlanItem.
                    intent.setClass(getActivity(), TheWeekProblemListActivity.class);
                    intent.putExtra("mChecklistId", checklistId);
                    startActivity(addPlanExtras(intent, currentPlanItem));
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 5:
                if (AccountUtils.isMember()) {
                    // Bh users get the Bh week pass home with "key" false, and other members get
                    // WeekPassHomeActivity.
                    if (AccountUtils.isBhUser()) {
                        intent.setClass(getActivity(), BhWeekPassHomeActivity.class);
                        intent.putExtra("key", false);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), WeekPassHomeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 6:
                if (AccountUtils.isMember()) {
                    intent.setClass(getActivity(), ShortBoardTitleActivity.class);
                    startActivity(intent);
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 7:
                // 有效期 < 2天时提示
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean validityPrivilege = null;  // 周周通有效期
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean renewPrivilege = null; // 续费
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean vipPrivilege = null;  // 会员
                // Picks out the validity, renewal and member privileges by code; with duplicate
                // codes the last match wins.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        if ("610001".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            validityPrivilege = bean.getData().getList().get(i);
                        } else if ("610002".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            renewPrivilege = bean.getData().getList().get(i);
                        } else if ("610004".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            vipPrivilege = bean.getData().getList().get(i);
                        }
                    }
                }
                // The reminder appears once per key built from the uid, the formatted date and
                // "610001"; "-1" means not yet shown, and "1" is stored after showing.
                if (isExpiringSoon(validityPrivilege)) { // 对sp进行判断，每天只提示一次
                    if ("-1".equals(PrefsHelper.getString(getContext(), UserInfo.getUid() + DateUtils.formatDateWithPattern(new Date(), "yyyyMMDD") + "610001", "-1"))) {
                        showValidityDialog(validityPrivilege.getDiffDay());
                        PrefsHelper.putString(getContext(), UserInfo.getUid() + DateUtils.formatDateWithPattern(new Date(), "yyyyMMDD") + "610001", "1");
                    }
                    break;
                }
                if (!isRecentlyExpired(validityPrivilege)
                        && (!isExpiringSoon(renewPrivilege) || !isPrivilegeExpired(vipPrivilege))
                        && isExpiringSoon(vipPrivilege) && isPrivilegeExpired(renewPrivilege)) {
                }
                break;

            case 8: //有权限请求接口 无权限弹窗
                if (AccountUtils.isMember()) {
                    // The practice detail response arrives in onPlanDetailsLoaded, which uses
                    // currentPlanItem and practiceType from the same click.
                    presenter.loadPracticeDetail(practiceResourceId, practiceType);
                } else {
                    showNoPermissionDialog();
                }
                break;

            case 9:
                if (AccountUtils.isMember()) {
                    // Groups planCounts into tasks and takes the first task with an unfinished
                    // count. One count opens LearnKnowhowListActivity with the plan extras;
                    // several counts open LearnPlanDialog with all of planCounts. Both paths read
                    // planData.getPlanType() without a null check.
                    List<LearnPlanPandectBean.TaskListBean> taskList = LearnPlanPandectUtils.getTaskList(planCounts);
                    List<LearnPlanPandectBean.Count> mCounts = taskList.get(findFirstUnfinishedTask(taskList)).getCounts();
                    if (mCounts.size() == 1) {
                        LearnPlanPandectBean.Count mCount = mCounts.get(0);
                        Intent intent_1 = new Intent(getActivity(), LearnKnowhowListActivity.class);
                        intent_1.putExtra("learnknowhowkeyid", mCount.getResourceId());
                        intent_1.putExtra("learnknowhowkeyname", mCount.getResourceName());
                        intent_1.putExtra("learnknowhowopt", "k");
                        intent_1.putExtra("show_gradeandsubject", "show_gradeandsubject");
                        // 下面是任务需要的参数
                        intent_1.putExtra("plantask_sourceid", mCount.getResourceId());
                        intent_1.putExtra("plantask_itemcode", mCount.getItemCode());
                        intent_1.putExtra("plantask_plantype", planData.getPlanType());
                        intent_1.putExtra("plantask_dayplanid", mCount.getDayPlanId());
                        intent_1.putExtra("plantask_studyplanid", mCount.getStudyPlanId());
                        getActivity().startActivity(intent_1);
                    } else {
                        LearnPlanDialog mLearnPlanDialog = new LearnPlanDialog(getActivity(), planCounts, planData.getPlanType(), currentPlanItem.getDayPlanId(), currentPlanItem.getStudyPlanId());
                        mLearnPlanDialog.show();
                    }
                } else {
                    showNoPermissionDialog();
                }
                break;

            default:
                break;
        }
    }

    // 计划详情
    @Override
    public void onPlanDetailsLoaded(PlanDetailsBean bean) {
        // With no sections, LearnKnowledgeActivity opens with the plan extras; otherwise
        // LearnPlanDialog is given the sections and practiceType. currentPlanItem and planData
        // come from the click that started branch 8.
        if (bean != null) {
            PlanDetailsBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                List<PlanDetailsBean.DataBean.SectionInfoBean> sectionInfo = dataBean.getSectionInfo();
                if (sectionInfo == null || sectionInfo.size() == 0) {

                    Intent intent = new Intent(getActivity(), LearnKnowledgeActivity.class);
                    intent.putExtra("plantask_sourceid", currentPlanItem.getResourceId());
                    intent.putExtra("plantask_itemcode", currentPlanItem.getItemCode());
                    intent.putExtra("plantask_plantype", planData.getPlanType());
                    intent.putExtra("plantask_dayplanid", currentPlanItem.getDayPlanId());
                    intent.putExtra("plantask_studyplanid", currentPlanItem.getStudyPlanId());
                    startActivity(intent);

                } else {
                    LearnPlanDialog mLearnPlanDialog = new LearnPlanDialog(getActivity(), practiceType, sectionInfo, planData.getPlanType(), currentPlanItem.getDayPlanId(), currentPlanItem.getStudyPlanId(), currentPlanItem.getItemCode());
                    mLearnPlanDialog.show();
                }
            }
        }
    }

    @Override
    public void onUserInfoLoaded() {
        // Each call opens ConstitutePlanActivity.
        startActivity(new Intent(getContext(), ConstitutePlanActivity.class));
    }

    private void showNoPermissionDialog() {
        // A new dialog is built on each call. Close and cancel only dismiss it, and confirm
        // dismisses it and then opens MemberCenterActivity.
        noPermissionDialog = new ContentDialog.Builder().build(getActivity(), R.layout.task_no_pre_dialog);
        noPermissionDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPermissionDialog.cancel();
            }
        });
        noPermissionDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPermissionDialog.cancel();
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        noPermissionDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                noPermissionDialog.cancel();
            }
        });
        noPermissionDialog.show();
    }


    @Override
    public void showLearningPlan(Object body) {
        if (body != null) {
            NewPlanBean planbean = (NewPlanBean) body;
            // Logged-out users, or users whose plan sub-state is not "1", get the preview; others
            // get their own plan.
            if (AccountUtils.isNotLogin() || !"1".equals(UserInfo.getPlanSubState())) {
                showPlanContent(planbean.getData());
            } else {
                showPlanData(planbean.getData());
            }

            // Missing progress values show as "0", and the row is hidden when all three read "0".
            if (planbean != null && planbean.getData() != null && planbean.getData().getProgress() != null) {
                layoutContinue.setVisibility(View.VISIBLE);

                if (planbean.getData().getProgress().getFinish() != null) {
                    tvCompleteNum.setText(planbean.getData().getProgress().getFinish());
                } else {
                    tvCompleteNum.setText("0");
                }

                if (planbean.getData().getProgress().getPersistent() != null) {
                    tvContinuedNum.setText(planbean.getData().getProgress().getPersistent());
                } else {
                    tvContinuedNum.setText("0");
                }

                if (planbean.getData().getProgress().getPunctual() != null) {
                    tvOnTimeNum.setText(planbean.getData().getProgress().getPunctual());
                } else {
                    tvOnTimeNum.setText("0");
                }
                if ("0".equals(tvCompleteNum.getText()) && "0".equals(tvContinuedNum.getText()) && "0".equals(tvOnTimeNum.getText())) {
                    layoutContinue.setVisibility(View.GONE);
                } else {
                    layoutContinue.setVisibility(View.VISIBLE);
                }
            } else {
                layoutContinue.setVisibility(View.GONE);
            }
        }
        // Evaluated even for a null body, so the task block follows whatever panel visibility is
        // current.
        if (llNoLogin.getVisibility() == View.GONE && llLogin.getVisibility() == View.GONE) {
            rootView.findViewById(R.id.layout_task).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.layout_task).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHomeData(Object body) {
        // The body must be a SuperMainHomeNewdataBean, since it is cast without a check.
        renderSuperHome((SuperMainHomeNewdataBean) body);
    }

    // SuperHomeView: lottery and incentive results are not shown on this home page.
    @Override
    public void showWeekPassInfo(Object object) {
    }

    @Override
    public void showIncentiveResult(Object object) {
    }

    public void showToast(String message) {
        super.showToastMessage(message);
    }

    @Override
    protected void initData() {
        // Starts a load before the receiver is registered. The filter lists every action
        // homeReceiver handles.
        reloadHomeData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("homePage");
        filter.addAction("com.fennorix.nep.student.home.refresh");
        filter.addAction("com.edu.action.broadcast.logout");
        // 推广信息更新
        filter.addAction("refresh_extensionui_action");
        broadcastManager.registerReceiver(homeReceiver, filter);
    }

    @Override
    public void onHomeUserLoaded(Object body) {
        if (body != null) {
            // Fills reward counts, the member description, the level progress and the renew label
            // from whatever parts are present. updateUserInfoView runs afterwards in every case,
            // and when logged out it resets these values to their defaults.
            HomeUserBean mLearnLoginHintBean = (HomeUserBean) body;
            if (mLearnLoginHintBean.getData() != null
                    && mLearnLoginHintBean.getData().getReward() != null) {
                String pri00001 = mLearnLoginHintBean.getData().getReward().getPRI00001();
                tvJfCount.setText(pri00001);
                tvZhzCount.setText(mLearnLoginHintBean.getData().getReward().getPRI00002());
                tvCaibCount.setText(mLearnLoginHintBean.getData().getReward().getPRI_COLOR());
            }

            if (mLearnLoginHintBean.getData() != null
                    && mLearnLoginHintBean.getData().getPrivilege() != null) {
                String firstPrivilegeDes = mLearnLoginHintBean.getData().getPrivilege().getFirstPrivilegeDes();
                // A leading "赠" is removed from the text and shown as a left icon; setBounds is
                // required because setCompoundDrawables draws with the drawable's bounds as they
                // are.
                if (!TextUtils.isEmpty(firstPrivilegeDes) && firstPrivilegeDes.startsWith("赠")) {
                    firstPrivilegeDes = firstPrivilegeDes.substring(1);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_home_zeng_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvVipDes.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tvVipDes.setCompoundDrawables(null, null, null, null);
                }
                if (firstPrivilegeDes != null) {
                    // With at least three '#' parts, the first three are joined and the second is
                    // colored red. Example: "a#bb#c" becomes "abbc" with red over [1, 3). Fewer
                    // parts show the raw text, and parts after the third are dropped.
                    String[] vipDesc = firstPrivilegeDes.split("#");
                    if (vipDesc != null && vipDesc.length > 2) {
                        String content = vipDesc[0] + vipDesc[1] + vipDesc[2];
                        SpannableStringBuilder style = new SpannableStringBuilder(content);
                        style.setSpan(new ForegroundColorSpan(Color.RED), vipDesc[0].length(), (vipDesc[0] + vipDesc[1]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvVipDes.setText(style);
                    } else {
                        tvVipDes.setText(firstPrivilegeDes);
                    }

                }
            }

            if (mLearnLoginHintBean.getData() != null
                    && mLearnLoginHintBean.getData().getLevel() != null) {
                HomeUserLevel mLevel = mLearnLoginHintBean.getData().getLevel();
                tvVipLevel.setText("Lv." + mLevel.getCurrentLevel());
                if (mLevel.getCurrentIntegral() != null && mLevel.getCurrentLevelMin() != null && mLevel.getNextLevel() != null) {
                    // Progress counts within the current level. Example: integral 150, level min
                    // 100, next level 300 give progress 50 of max 200. Non-numeric values throw
                    // NumberFormatException.
                    int progress = (Integer.parseInt(mLevel.getCurrentIntegral()) - Integer.parseInt(mLevel.getCurrentLevelMin()));
                    int max = (Integer.parseInt(mLevel.getNextLevel()) - Integer.parseInt(mLevel.getCurrentLevelMin()));
                    animateLevelProgress(progress, max);
                }
            }
            if (mLearnLoginHintBean.getData() != null
                    && mLearnLoginHintBean.getData().getPrivilege() != null) {
                if ("0".equals(mLearnLoginHintBean.getData().getPrivilege().getIsZhouRenew())) {
                    btnRenew.setText("续费");
                } else {
                    btnRenew.setText("开通");
                }
            }

        }
        updateUserInfoView();
    }

    private void animateLevelProgress(int progress, int max) {
        // The max is set before animating, so each frame from 0 to progress is placed against the
        // new range over 1000 ms.
        homeProgress.setMax(max);
        ValueAnimator animator = ValueAnimator.ofInt(0, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                homeProgress.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * @Description:有效期弹窗
     */
    private void showValidityDialog(String mDiffDay) {
        //关闭同类弹窗
        dismissValidityDialog();
        //显示当前对应的弹窗内容
        validityDialog = new ContentDialog.Builder().build(getActivity(), R.layout.dialog_zz_validity_low);
        // dialog_zz_validity_low must contain tv_title. The title shows diffDay + 1 days, so "0"
        // shows 1 and "1" shows 2. Every button dismisses the dialog, and confirm first opens
        // MemberCenterActivity.
        TextView mTextView = (TextView) validityDialog.getContentView().findViewById(R.id.tv_title);
        mTextView.setText("周周通会员有效期不足" + (Integer.parseInt(mDiffDay) + 1) + "天！");
        validityDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissValidityDialog();
            }
        });
        validityDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissValidityDialog();
            }
        });
        validityDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent mIntent = new Intent(getActivity(), MemberCenterActivity.class);
                startActivity(mIntent);
                dismissValidityDialog();
            }
        });
        validityDialog.show();
    }

    private void dismissValidityDialog() {
        // Cancels and forgets the tracked dialog; calling it again with nothing tracked does
        // nothing.
        if (validityDialog != null) {
            validityDialog.cancel();
            validityDialog = null;
        }
    }

    public void openWeekPassHome() {

        // Bh users go to the Bh week pass home and all others to WeekPassHomeActivity; branches 1
        // and 5 choose between the same two targets.
        Intent intent = AccountUtils.isBhUser() ? new Intent(mContext, BhWeekPassHomeActivity.class) : new Intent(mContext, WeekPassHomeActivity.class);
        startActivity(intent);
    }
}
