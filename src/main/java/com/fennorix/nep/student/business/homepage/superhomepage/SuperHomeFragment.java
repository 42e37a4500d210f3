/*
 * Drives the home tab: it inflates one layout, keeps it across view recreation, and fills banner,
 * live-course, hot-list, one-to-one, membership and learning-plan sections from data delivered by
 * SuperHomePresenterImpl through the SuperHomeView callbacks. Requests go out through the
 * presenter and results come back in showHomeData, showLearningPlan, showPlanDetail,
 * showWeekPassInfo, showIncentiveResult and onUserInfoLoaded. Several entry points share one
 * week-pass privilege request, and pendingAction records which follow-up handleWeekPassPrivilege
 * runs when the result arrives. Plan-item clicks come back through ResultCallback and lead to a
 * lottery wheel or an incentive submission, and both results mark items complete and show prize
 * dialogs. Local broadcasts registered in initData reload the whole page.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.bean.LuckyBean;
import com.fennorix.nep.student.bean.RewardBean;
import com.fennorix.nep.student.bean.SuperDDBean;
import com.fennorix.nep.student.bean.SuperHomeHotHwBean;
import com.fennorix.nep.student.bean.SuperHomeHwBean;
import com.fennorix.nep.student.bean.SuperHomeOneToOneBean;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.fennorix.nep.student.bean.SupterHameBigPicter;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.coursedistribute.coursedistributionfun.CourseDistributionActivity;
import com.fennorix.nep.student.business.directseed.ActiveDirectActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.business.directseed.directhome.DirectActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.learningplan.ConstitutePlanActivity;
import com.fennorix.nep.student.business.learningplan.LearningPlanBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.readaloud.ReadListActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.search.homesearch.HomePageSearch;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BannerBuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.callback.Callback2;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.MusicPlayIndicator;
import com.fennorix.nep.student.widget.NoScrollListView;
import com.fennorix.nep.student.widget.ScrollViewExtend;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.PrivilegeDialog;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeEntiy;
import com.fennorix.nep.student.widget.pollingView.Banner;
import com.fennorix.nep.student.widget.pollingView.BannerTransformers;
import com.fennorix.nep.student.widget.pollingView.DefalutImageLoader;
import com.fennorix.nep.student.widget.pollingView.listener.BannerOnClickListener;
import com.fennorix.nep.student.widget.snowfall.SnowfallView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超级（首页）
 */
public class SuperHomeFragment extends BaseFragment implements SuperHomeView, ResultCallback {


    /**
     * Adapter for learning-plan rows; this fragment is its click listener, so row actions come
     * back through onResult and onResultWithCode.
     */
    private PlanTaskAdapter taskAdapter;
    private ListView taskListView;
    /**
     * Null when the adapter is first built in initViews; showLearningPlan replaces it with the
     * server's item list and pushes it into taskAdapter.
     */
    private List<LearningPlanBean.DataEntity.ItemEntity> planItems;
    /**
     * Created in createView, and also lazily in setUserVisibleHint and refreshPlanSection because
     * those can run before createView has built one.
     */
    private SuperHomePresenterImpl presenter = null;
    private Banner bannerView;//首页图片广告栏
    private View rootView;
    private TextView taskTitleView;
    private ImageView customizeIcon;
    private View taskTitleLayout;
    private View spaceTaskView;
    private View ddLayout;
    private View ddItemLayout;
    private TextView ddTitleView;
    private TextView ddTitleCopyView;
    private TextView gradeView;
    private TextView ddStateView;
    private ImageView ddPlayIcon;

    private TextView ddTimeView;
    private MusicPlayIndicator musicIndicator;

    /**
     * Meaning as read by handleWeekPassPrivilege: 1 week-pass entry with profile checks, 2 live
     * course, 3 knowledge review, 4 weekly problem list using planSourceId, 5 week-pass home, 6
     * short-board page, 7 expiry reminder check. The value is not reset after handling, so a
     * privilege result that arrives without a new assignment repeats the last action.
     */
    private int pendingAction; // 特权信息返回后要执行的操作
    /**
     * First entry of the last non-empty course list; an empty list hides the section but leaves
     * this reference in place for layout_dd_item clicks.
     */
    private SuperDDBean currentDdBean;
    private TextView vipDesOne;
    private TextView vipDesTwo;
    private Button vipButton;

    private View vipLayout;
    //奖品相关
    private int integralIndex;
    private int pearlIndex;
    private String integralNum;
    private String pearlNum;
    private PrizeEntiy[] integralPrizes;
    private PrizeEntiy[] pearlPrizes;
    /**
     * The one shared dialog for rewards and validity reminders; every show method calls
     * dismissDialog first, so at most one of them is open through this field.
     */
    private ContentDialog dialog;
    /**
     * Reward amounts for showReward; kept across calls and not cleared, so a reward code absent
     * from a later response shows the earlier amount.
     */
    private String firstRewardNum;
    private String secondRewardNum;
    private String thirdRewardNum;
    /**
     * Host for the snowfall animation; the cleanup loops keep only its first two children, so
     * anything appended after them, such as snowfall views, is removed.
     */
    private FrameLayout rootLayout;
    private SnowfallView snowfallView;

    private RelativeLayout hotCourseRelative;
    private RelativeLayout oneToOneRelative;
    private ListView hotCourseList;
    private NoScrollListView oneToOneList;
    private LinearLayout hotCourseLayout;
    /**
     * Kept apart from dialog, so dismissDialog never closes the inactivated-privilege dialog.
     */
    private ContentDialog taskDialog;

    private OneToOneCourseAdapter oneToOneAdapter;
    private HomeworkCardAdapter hotCourseAdapter;
    /**
     * Set in onAttach and used as the Context for most intents and for the presenter.
     */
    private Activity hostActivity;
    private boolean isViewCreated = false;

    private ScrollViewExtend scrollView;

    private LocalBroadcastManager localBroadcastManager;

    private List<SupterHameBigPicter> bannerPictures;
    /**
     * Code of the plan item awaiting completion; the value "INC00000" marks the reward-acceptance
     * call so showIncentiveResult skips its reward dialog.
     */
    private String currentItemCode;
    /**
     * Source id of the clicked weekly-problem item, passed on as mChecklistId when pendingAction 4
     * is handled.
     */
    private String planSourceId;
    /**
     * Only onResultWithCode sets it, yet showIncentiveResult reads it for every incentive result,
     * including the acceptance sent from the prize wheel, so it must be a valid index into the
     * adapter's list.
     */
    private int clickedPosition; // 存储被点击条目的位置，用于激励接口成功后更新完成状态

    // Popup Window 组件
    private PopupWindow helpPopup;

    // Handler 用于处理异步消息
    private Handler handler = new Handler() {
        // Any message triggers cleanup, whatever its what value: extra children of rootLayout are
        // removed and the shared dialog is dismissed. The Handler is created with the fragment, so
        // it runs on that thread's looper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 移除后添加到 rootLayout 中的雪花视图
            while (rootLayout.getChildCount() >= 3) {
                // Removes from the end each time, so the newest additions go first until two
                // children remain.
                rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
            }
            // Also closes the reward dialog, so it disappears together with the snow even if the
            // user has not closed it.
            dismissDialog();
        }
    };

    /**
     * Shown only when the hot list comes back empty.
     */
    private TextView hotEmptyView;
    /**
     * Visible only for accounts whose number starts with "1993" (set in onResume).
     */
    private TextView oneToOneView;
    private TextView readView;

    /**
     * 构建轮播图网络图片地址列表
     */
    private List<String> buildBannerUrls(List<SupterHameBigPicter> pictures) {
        // One URL per picture, in the same order, so output index i matches bannerPictures index
        // i, which the click listener relies on. The picture id is the only query parameter. An
        // empty list gives an empty result; bindHomeData calls this only with a non-empty list.
        List<String> bannerUrls = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", pictures.get(i).getPicId());
            String url = ApiRequestHelper.buildRequestUrl("", params);
            bannerUrls.add(url);
        }
        return bannerUrls;
    }

    /**
     * 显示奖励弹窗
     *
     * @param zhenzhu 珍珠奖励
     * @param jifen   积分奖励
     */
    private void showRewardDialog(String zhenzhu, String jifen) {
        // The field is about to be overwritten, so any dialog still open through it is closed
        // first rather than left on screen.
        dismissDialog();
        dialog = new ContentDialog.Builder()
                .build(context, R.layout.lucky_reward_dialog);
        TextView tvZhenzhu = (TextView) dialog.getContentView().findViewById(R.id.tv_lucky_zhenzhu);
        // Concatenation turns the value into text; a null amount would display as "null".
        tvZhenzhu.setText(zhenzhu + "");
        TextView tvJifen = (TextView) dialog.getContentView().findViewById(R.id.tv_lucky_jifen);
        tvJifen.setText(jifen + "");
        // 启动雪花飘落动画
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root parameters are not applied and addView
        // uses FrameLayout defaults.
        snowfallView = (SnowfallView) inflater.inflate(R.layout.snow, null);
        // Appended as the last child so it draws over the page; both cleanup loops remove it from
        // the end.
        rootLayout.addView(snowfallView);
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // Same cleanup as the handler. The delayed message still arrives later; by then
                // dialog is null, so its dismissDialog does nothing.
                while (rootLayout.getChildCount() >= 3) {
                    rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
                }
                dismissDialog();
            }
        });
        dialog.show();

        // 3秒后自动移除雪花视图
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable only forwards to handleMessage, so cleanup runs on the handler 3000
                // ms after the dialog is shown.
                handler.sendEmptyMessage(0);
            }
        }, 3000);
    }

    /**
     * 判断特权信息是否不存在或已过期
     */
    private boolean isPrivilegeExpired(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean zzPrivilege) {
        // Counts as expired when there is no entry or isExpire is exactly "true"; any other value,
        // including null, is treated as not expired.
        return zzPrivilege == null || "true".equals(zzPrivilege.getIsExpire());
    }

    //周周通体验卡弹框
    private void showExperienceDialog(String extra) {
        // An empty or null message does nothing; otherwise it is cleared in preferences first, so
        // the dialog appears once per stored message.
        if (!TextUtils.isEmpty(extra)) {
            PrefsHelper.putString(hostActivity, "applyExperienceMsg", "");
            // The first two '#'-separated parts go to PrivilegeDialog, so "A#B" passes "A" and
            // "B"; a message without '#' has no split[1] and throws
            // ArrayIndexOutOfBoundsException.
            String[] split = extra.split("#");
            final PrivilegeDialog hintDialog = new PrivilegeDialog(hostActivity,
                    split[0], split[1]);
            if (hintDialog != null) {
                hintDialog.setListener(new PrivilegeDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        // The confirm action always opens BhWeekPassHomeActivity, whatever the
                        // user type.
                        Intent it = new Intent(hostActivity, BhWeekPassHomeActivity.class);
                        startActivity(it);
                        hintDialog.dismiss();
                    }
                });
                hintDialog.show();
            }
        }
    }

    /**
     * 判断特权信息是否刚过期
     */
    private boolean isPrivilegeRecentlyExpired(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean zzPrivilege) {
        // True only for an expired entry whose diffDay parses to -1 or -2; -3 and below, 0 and
        // above, or a null diffDay give false. A non-numeric diffDay throws NumberFormatException.
        return zzPrivilege != null
                && "true".equals(zzPrivilege.getIsExpire())
                && zzPrivilege.getDiffDay() != null
                && Integer.parseInt(zzPrivilege.getDiffDay()) < 0
                && Integer.parseInt(zzPrivilege.getDiffDay()) > -3;
    }

    /**
     * 显示听课权有效期不足弹窗
     *
     * @param diffDay 剩余天数
     */
    private void showDdValidityDialog(String diffDay) {
        // Same layout-and-listener pattern as the other validity dialogs; only layout, title text
        // and purchase target differ.
        dismissDialog();
        dialog = new ContentDialog.Builder()
                .build(context, R.layout.dialog_dd_validity_part_low);
        TextView tvTitle = (TextView) dialog.getContentView().findViewById(R.id.tv_title);
        // Shows diffDay + 1, so a diffDay of 0 reads as 1 and 2 reads as 3; diffDay must parse as
        // an integer.
        tvTitle.setText("神笔作文&向日葵讲座听课权有效期不足" + (Integer.parseInt(diffDay) + 1) + "");
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        // Confirm and close only dismiss; the cancel button is the one that leads to purchase.
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(context, BuyDDActivity.class);
                // The purchase page receives senduserid 24 as an int extra.
                intent.putExtra("senduserid", 24);
                startActivity(intent);
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * 判断特权信息是否即将过期
     */
    private boolean isPrivilegeExpiringSoon(WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean zzPrivilege) {
        // True only when isExpire is exactly "false" and diffDay parses to 0, 1 or 2; this is the
        // window in which the reminder dialogs are shown.
        return zzPrivilege != null
                && "false".equals(zzPrivilege.getIsExpire())
                && zzPrivilege.getDiffDay() != null
                && Integer.parseInt(zzPrivilege.getDiffDay()) < 3
                && Integer.parseInt(zzPrivilege.getDiffDay()) >= 0;
    }

    /**
     * 显示周周通会员有效期不足弹窗
     *
     * @param diffDay 剩余天数
     */
    private void showZzValidityDialog(String diffDay) {
        dismissDialog();
        dialog = new ContentDialog.Builder()
                .build(context, R.layout.dialog_zz_validity_low);
        TextView tvTitle = (TextView) dialog.getContentView().findViewById(R.id.tv_title);
        // diffDay 2 displays 3 here, matching the +1 rule of the other reminders.
        tvTitle.setText("周周通会员有效期不足" + (Integer.parseInt(diffDay) + 1) + "");
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // Unlike the two live-course reminders, this one leads to
                // BannerBuyZzFromHtmlActivity and passes no extras.
                Intent intent = new Intent(getActivity(), BannerBuyZzFromHtmlActivity.class);
                startActivity(intent);
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * 显示直播会员有效期不足弹窗
     *
     * @param diffDay 剩余天数
     */
    private void showAllValidityDialog(String diffDay) {
        dismissDialog();
        dialog = new ContentDialog.Builder()
                .build(context, R.layout.dialog_dd_validity_all_low);
        TextView tvTitle = (TextView) dialog.getContentView().findViewById(R.id.tv_title);
        // Same +1 display as the others: diffDay 1 shows 2.
        tvTitle.setText("当当直播会员有效期不足" + (Integer.parseInt(diffDay) + 1) + "");
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dismissDialog();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // Goes to the same purchase page with the same senduserid extra as
                // showDdValidityDialog.
                Intent intent = new Intent(context, BuyDDActivity.class);
                intent.putExtra("senduserid", 24);
                startActivity(intent);
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * 关闭并释放弹窗对象
     */
    private void dismissDialog() {
        // Cancels, then clears the field so repeated calls do nothing; it touches only dialog,
        // never taskDialog or helpPopup.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 刷新首页数据，通过重新加载首页数据实现刷新
     */
    private void refreshHomeData() {
        // Delegates to loadHomeData, which also starts the privilege check for logged-in users.
        loadHomeData();
    }

    @Override
    protected void initView() {
        // Both steps look up views through rootView, so createView must have inflated it before
        // this runs.
        initTitleBar();
        initViews();
    }

    private void initViews() {
        // 初始化根布局（用于显示奖励动画等）
        rootLayout = (FrameLayout) rootView.findViewById(R.id.layout_home_root);

        // 初始化滚动视图
        scrollView = (ScrollViewExtend) rootView.findViewById(R.id.view_scrollView);

        // ========== VIP 会员区域 ==========
        vipLayout = rootView.findViewById(R.id.layout_vip);
        vipDesOne = (TextView) rootView.findViewById(R.id.tv_home_vip_desone);  // 会员描述行1
        vipDesTwo = (TextView) rootView.findViewById(R.id.tv_home_vip_destwo);  // 会员描述行2
        vipButton = (Button) rootView.findViewById(R.id.btn_home_vip);          // 开通/续费按钮
        // The button is routed to onClick, where the layout_vip and btn_home_vip cases share one
        // handler.
        vipButton.setOnClickListener(this);

        // 滚动到顶部
        scrollView.smoothScrollTo(0, 0);

        // ========== 学习计划区域 ==========

        // 查看计划更多（跳转到计划Tab）
        rootView.findViewById(R.id.tv_plan_more).setOnClickListener(this);

        // 初始化计划标题栏
        taskTitleLayout = rootView.findViewById(R.id.layout_task_title);
        taskListView = (ListView) rootView.findViewById(R.id.lv_task_list);

        // 创建计划任务列表适配器
        taskAdapter = new PlanTaskAdapter(getActivity(), planItems, R.layout.home_task_item);
        taskListView.setAdapter(taskAdapter);
        taskAdapter.setClickListener(this);  // 设置条目点击监听
        // The helper sizes the list from its current children, so it is called again after each
        // data change (showLearningPlan, bindHomeData).
        CommonUtils.setListViewHeightBasedOnChildren(taskListView);

        // 计划标题文本
        taskTitleView = (TextView) rootView.findViewById(R.id.tv_task_title);

        // 定制学习计划图标
        customizeIcon = (ImageView) rootView.findViewById(R.id.iv_take_customeize);
        // Visible until showLearningPlan decides a plan exists.
        customizeIcon.setVisibility(View.VISIBLE);
        customizeIcon.setOnClickListener(this);

        // 禁止计划列表获取焦点（避免与滚动冲突）
        taskListView.setFocusable(false);

        // ========== 一对一课区域 ==========
        oneToOneView = (TextView) rootView.findViewById(R.id.tv_onetoone);
        spaceTaskView = rootView.findViewById(R.id.view_space_task);
        // oneToOneView and rl_one_to_one share one onClick case and both open the course
        // distribution list.
        oneToOneView.setOnClickListener(this);

        // ========== 阅读区域 ==========
        readView = (TextView) rootView.findViewById(R.id.tv_read);
        readView.setOnClickListener(this);

        // ========== 点点听课区域 ==========
        ddLayout = rootView.findViewById(R.id.layout_dd);
        ddItemLayout = rootView.findViewById(R.id.layout_dd_item);
        ddItemLayout.setOnClickListener(this);
        ddTitleView = (TextView) rootView.findViewById(R.id.tv_dd_title);           // 点点标题
        ddTitleCopyView = (TextView) rootView.findViewById(R.id.tv_dd_title_copy);  // 点点副标题
        gradeView = (TextView) rootView.findViewById(R.id.tv_grade);                // 年级标签
        ddStateView = (TextView) rootView.findViewById(R.id.tv_dd_state);           // 点点状态
        ddTimeView = (TextView) rootView.findViewById(R.id.tv_dd_time);             // 上课时间
        ddPlayIcon = (ImageView) rootView.findViewById(R.id.iv_dd_play);            // 播放图标
        musicIndicator = (MusicPlayIndicator) rootView.findViewById(R.id.myIndicator);  // 音乐播放动画指示器
        rootView.findViewById(R.id.tv_speakoperation).setOnClickListener(this);
        // Still given the listener although hidden; its onClick case opens DirectActivity.
        rootView.findViewById(R.id.tv_speakoperation).setVisibility(View.GONE);  // 隐藏
        rootView.findViewById(R.id.tv_withlearning).setOnClickListener(this);    // 跟随学习
        rootView.findViewById(R.id.tv_livein).setOnClickListener(this);          // 直播课入口

        // ========== 热门课程区域 ==========
        hotCourseLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot_course);
        hotCourseRelative = (RelativeLayout) rootView.findViewById(R.id.rl_hot_course);
        hotCourseRelative.setOnClickListener(this);
        hotCourseList = (ListView) rootView.findViewById(R.id.gv_hot_course); // 热门列表
        rootView.findViewById(R.id.tv_dd_more).setOnClickListener(this);      // 点点更多
        // Starts with no items; bindHomeData supplies them through setItems.
        hotCourseAdapter = new HomeworkCardAdapter(hostActivity, null, R.layout.item_superhome_hot);
        hotCourseList.setAdapter(hotCourseAdapter);
        hotCourseList.setFocusable(false);

        // ========== 一对一课数据区域 ==========
        oneToOneRelative = (RelativeLayout) rootView.findViewById(R.id.rl_one_to_one);  // 一对一课Tab
        oneToOneRelative.setOnClickListener(this);
        oneToOneList = (NoScrollListView) rootView.findViewById(R.id.lv_one_to_one);   // 一对一课列表
        // The one-to-one adapter is filled only when the server returns a non-empty list.
        oneToOneAdapter = new OneToOneCourseAdapter(hostActivity, null, R.layout.item_superhome_onetoone);
        oneToOneList.setAdapter(oneToOneAdapter);
        oneToOneList.setFocusable(false);

        // ========== 轮播图 ==========
        bannerView = (Banner) rootView.findViewById(R.id.head_imag_view);
        hotEmptyView = (TextView) rootView.findViewById(R.id.tv_hot_empty);

        // ========== 初始化帮助弹出框 ==========
        initHelpPopup();
    }

    /**
     * 初始化帮助弹出框
     */
    private void initHelpPopup() {
        // 加载弹出框布局
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the PopupWindow supplies the window.
        View popupView = inflater.inflate(R.layout.home_help_layout, null);

        // 创建 PopupWindow
        helpPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置弹出框内各按钮的点击事件
        popupView.findViewById(R.id.tv_help_use).setOnClickListener(this);
        // Both entries route to onClick, which opens the page and then dismisses helpPopup.
        popupView.findViewById(R.id.tv_help_answer).setOnClickListener(this);

        // 设置点击空白区域关闭弹出框
        helpPopup.setFocusable(true);
        helpPopup.setOutsideTouchable(true);

        // 设置背景，使点击外部可关闭
        helpPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTitleBar() {
        // ========== 左侧按钮：帮助 ==========
        TopBarHelper.bind(rootView).setTitle(getResources().getString(R.string.app_name));
        // Home is a root screen, so the back button is hidden.
        TopBarHelper.bind(rootView).setBackButtonVisibility(View.GONE);
        TopBarHelper.bind(rootView);

        TopBarHelper.showVersionHint();

        // 设置标题样式（灰色文字）
        TopBarHelper.bind(rootView).setTitleColor(getResources().getColor(R.color.text_666666));

        // 设置标题栏背景色为白色
        TopBarHelper.bind(rootView).setTopBarColor(0xffffffff);

        // 设置左侧图标（帮助图标）
        TopBarHelper.bind(rootView).setHomeIconResource(R.drawable.ic_help_black);
        // Help icon clicks go to this fragment's onClick, where the iv_home_icon case toggles
        // helpPopup.
        TopBarHelper.bind(rootView).setHomeIconClickListener(this);

        // ========== 右侧按钮：扫码 ==========
        TopBarHelper.bind(rootView).setRightImageResource(R.drawable.ic_home_scan_ico);
        // Right image clicks are also handled by this fragment's onClick.
        TopBarHelper.bind(rootView).setImageClickListener(this);
    }

    /**
     * 打开阅读列表页面
     */
    private void openReadList() {
        // Called directly when a grade is already stored, or from the profile-completion callback
        // once the grade is filled in.
        Intent it = new Intent(hostActivity, ReadListActivity.class);
        startActivity(it);
    }

    /**
     * 显示周周通未激活弹窗
     * 购买按钮根据用户类型跳转到对应的未激活页面
     */
    private void showInactivatedDialog() {
        // Builds a new dialog on every call and stores it in taskDialog; the listeners cancel
        // whatever taskDialog holds at click time.
        taskDialog = new ContentDialog.Builder().build(getActivity(),
                R.layout.task_no_pre_dialog);

        taskDialog.setConfirmListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                taskDialog.cancel();
            }
        });
        // 立即购买
        taskDialog.setCancelListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                // The dialog is closed before navigating; special user types get
                // BHWeekPassInactivatedActivity and others WeekPassInactivatedActivity, the same
                // split used in handleWeekPassPrivilege.
                taskDialog.cancel();
                if (CommonUtils.isSpecialUserType()) {
                    Intent intent = new Intent(getActivity(), BHWeekPassInactivatedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeekPassInactivatedActivity.class);
                    startActivity(intent);
                }
            }
        });
        taskDialog.setCloseListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                taskDialog.cancel();
            }
        });
        taskDialog.show();
    }

    /**
     * 创建 Fragment 视图，加载布局并初始化相关组件
     *
     * @param inflater           LayoutInflater 对象，用于加载布局文件
     * @param container          父容器
     * @param savedInstanceState 保存的实例状态
     * @param savedViewState     保存的视图状态
     * @return 创建好的视图对象
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String savedViewState) {
        // 如果根视图为空，则加载布局文件
        if (rootView == null) {
            // Inflated only once; later createView calls reuse the same view tree, so fields bound
            // in initViews stay valid.
            rootView = inflater.inflate(R.layout.activity_superhome_new, null);
        }
        // 将根视图从父容器中移除，防止重复添加
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view can have only one parent, so the retained rootView is detached from its old
            // container before being returned again.
            parent.removeView(rootView);
        }
        // 初始化 LocalBroadcastManager 用于本地广播管理
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 创建首页 Presenter 实例
        presenter = new SuperHomePresenterImpl(hostActivity, this);
        // 标记视图已创建
        isViewCreated = true;
        return rootView;
    }

    /**
     * 根据待执行的操作处理周周通特权信息
     *
     * @param bean 特权信息对象
     */
    public void handleWeekPassPrivilege(WeekPassPrivilegeBean bean) {
        // bean is read only by case 7; the other cases rely on the CommonUtils privilege checks
        // and on fields set by the click that started the request.
        Intent intent = new Intent();
        // Dispatches on the action last recorded before the privilege request; see the field for
        // what each value means.
        switch (pendingAction) {
            case 1: // 周周通
                // 检查是否有周周通基础特权
                if (CommonUtils.hasBasicPrivilege()) {
                    // 进一步检查用户信息完整性
                    if (TextUtils.isEmpty(UserSession.getTrueName()) && TextUtils.isEmpty(UserSession.getGrade()) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        // 打开完善信息页面（真实姓名、地区、年级）
                        CommonUtils.openPerfectInfoForRealNameLocationGrade(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome(); // 跳转到周周通首页
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getTrueName()) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        // 打开完善信息页面（真实姓名、地区、年级）
                        CommonUtils.openPerfectInfoForRealNameLocationGrade(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getTrueName()) && TextUtils.isEmpty(UserSession.getGrade())) {
                        // 打开完善信息页面（真实姓名、年级）
                        CommonUtils.openPerfectInfoForRealNameGrade(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getTrueName())) {
                        // 打开完善信息页面（仅真实姓名）
                        CommonUtils.openPerfectInfoForRealName(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getGrade()) && TextUtils.isEmpty(UserSession.getCodeNum())) {
                        // 打开完善信息页面（地区、年级）
                        CommonUtils.openPerfectInfoForLocationGrade(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getCodeNum())) {
                        // 打开完善信息页面（仅地区）
                        CommonUtils.openPerfectInfoForLocation(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else if (TextUtils.isEmpty(UserSession.getGrade())) {
                        // 打开完善信息页面（仅年级）
                        CommonUtils.openPerfectInfoForGrade(getActivity(), new Callback2() {
                            @Override
                            public void execute() {
                                openWeekPassHome();
                            }
                        });
                    } else {
                        // 用户信息完整，直接跳转到周周通首页
                        openWeekPassHome();
                    }
                } else {
                    // 根据用户类型跳转到不同的未激活页面
                    if (CommonUtils.isSpecialUserType()) {
                        intent.setClass(hostActivity, BHWeekPassInactivatedActivity.class); // 特殊用户
                    } else {
                        intent.setClass(hostActivity, WeekPassInactivatedActivity.class); // 普通用户
                    }
                    startActivity(intent);
                }
                break;
            case 2: // 直播课
                // 根据是否有扩展特权，跳转到不同的直播课页面
                startActivity(CommonUtils.hasExtendedPrivilege() ? intent.setClass(hostActivity,
                        DirectSeedingActivity.class) : intent.setClass(hostActivity, ActiveDirectActivity.class));
                break;
            case 3:
                if (CommonUtils.hasBasicPrivilege()) {
                    startActivity(new Intent(getActivity(), LearnKnowledgeActivity.class));
                } else {
                    showInactivatedDialog();
                }
                break;
            case 4:
                if (CommonUtils.hasBasicPrivilege()) {
                    Intent intent1 = new Intent(getActivity(),
                            TheWeekProblemListActivity.class);
                    // planSourceId was stored by onResult when the weekly-problem item was
                    // clicked.
                    intent1.putExtra("mChecklistId", planSourceId);
                    startActivity(intent1);
                } else {
                    showInactivatedDialog();
                }
                break;
            case 5:
                if (CommonUtils.hasBasicPrivilege()) {
                    if (CommonUtils.isSpecialUserType()) {
                        Intent intent1 = new Intent(getActivity(), BhWeekPassHomeActivity.class);
                        // Only the special-user home receives key=false; the ordinary
                        // WeekPassHomeActivity gets no extras.
                        intent1.putExtra("key", false);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), WeekPassHomeActivity.class);
                        startActivity(intent1);
                    }
                } else {
                    showInactivatedDialog();
                }
                break;
            case 6:
                if (CommonUtils.hasBasicPrivilege()) {
                    startActivity(new Intent(getActivity(),
                            ShortBoardTitleActivity.class));
                } else {
                    showInactivatedDialog();
                }
                break;
            case 7:
                // Reminder check run after page loads and tab visibility; at most one dialog is
                // shown per pass.
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean zzPrivilege = null;  // 周周通特权
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean ddPrivilege = null;   // 点点特权
                WeekPassPrivilegeBean.DataBean.PrivilegeInfoBean zzddPrivilege = null; // 周周通+点点特权

                // Any null level leaves all three slots null, and then none of the branches below
                // can show a dialog.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        // Each entry is sorted into one slot by its privilege code, checked in
                        // order; a later entry that matches the same comparison replaces an
                        // earlier one.
                        if ("".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            zzPrivilege = bean.getData().getList().get(i);
                        } else if ("".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            ddPrivilege = bean.getData().getList().get(i);
                        } else if ("".equals(bean.getData().getList().get(i).getPrivilegeCode())) {
                            zzddPrivilege = bean.getData().getList().get(i);
                        }
                    }
                }

                // 检查周周通特权是否即将过期（3天内）
                if (isPrivilegeExpiringSoon(zzPrivilege)) {
                    // The key joins the user id with the current date formatted by DateUtils, so
                    // the stored value changes with the date. An absent key reads as "-1".
                    String day = PrefsHelper.
                            getString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "-1");
                    if ("-1".equals(day)) {
                        showZzValidityDialog(zzPrivilege.getDiffDay());
                        // Writing "1" under the same key blocks this dialog, and the other two,
                        // for as long as that key stays the same, since all three branches share
                        // it.
                        PrefsHelper.putString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "1");//显示弹框
                    }
                } else if (isPrivilegeRecentlyExpired(zzPrivilege)) {
                    // 周周通特权刚过期，不提示
                } else if (isPrivilegeExpiringSoon(ddPrivilege) && isPrivilegeExpired(zzddPrivilege)) {
                    // 点点特权即将过期，且周周通+点点特权不存在或已过期
                    String day = PrefsHelper.getString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "-1");
                    if ("-1".equals(day)) {
                        // ddPrivilege is non-null here because isPrivilegeExpiringSoon returned
                        // true for it.
                        showAllValidityDialog(ddPrivilege.getDiffDay());
                        PrefsHelper.putString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "1");//显示弹框
                    }
                } else if (isPrivilegeExpiringSoon(zzddPrivilege) && isPrivilegeExpired(ddPrivilege)) {

                    // 周周通+点点特权即将过期，且点点特权不存在或已过期
                    String day = PrefsHelper.getString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "-1");
                    if ("-1".equals(day)) {
                        // zzddPrivilege is non-null here for the same reason.
                        showDdValidityDialog(zzddPrivilege.getDiffDay());
                        PrefsHelper.putString(getContext(), UserSession.getUserId() + DateUtils.formatDateWithPattern(new Date(), "") + "", "1");//显示弹框
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示首页数据：轮播图、点点听课、热门列表、一对一课和会员描述
     *
     * @param sm 首页数据对象
     */
    public void bindHomeData(SuperMainHomeNewdataBean sm) {
        // ========== 处理轮播图数据 ==========
        bannerPictures = sm.getData().getPicture();
        // getData() must be non-null, as nothing guards it. The banner is configured only when
        // pictures exist; an empty list leaves the banner as it was.
        if (null != bannerPictures && bannerPictures.size() > 0) {
            bannerView.setBannerStyle(5);
            // The image loader must be set before setImages so the URLs can be fetched.
            bannerView.setImageLoader(new DefalutImageLoader());//显示图片的设置
            //构建图片链接
            List<String> bannerUrls = this.buildBannerUrls(bannerPictures);
            //设置轮播要显示的图片网络地址
            bannerView.setImages(bannerUrls);

            //切换效果
            bannerView.setBannerAnimation(BannerTransformers.DEFAULT);
            bannerView.setDelayTime(3000);
            //点的指示样式
            bannerView.setIndicatorGravity(6);
            //轮播图点击的监听
            bannerView.setOnBannerClickListener(new BannerOnClickListener() {
                @Override
                public void onBannerClick(int position) {
                    trackFunction("");//页面轮播点击
                    // The listener's position is treated as one-based: position 1 maps to
                    // bannerPictures index 0. The field is read at click time, so a later load
                    // that changes bannerPictures changes what a click resolves to.
                    SupterHameBigPicter item = bannerPictures
                            .get(position - 1);
                    // Pictures without a link are not clickable targets; the link and its
                    // description go to DeepLinkRouter.
                    if (!TextUtils.isEmpty(item.getPicUrl())) {
                        //进入链接
                        DeepLinkRouter.getInstance().route(context, item.getPicUrl(), item.getPicDec());
                    }
                }
            });
            // Called after every option is set, on each load that has pictures.
            bannerView.start();
        }
        // ========== 处理点点听课数据 ==========
        List<SuperDDBean> tbCourse = sm.getData().getTbCourse();
        if (null != tbCourse && tbCourse.size() > 0) {
            ddLayout.setVisibility(View.VISIBLE);
            //获取点点数据
            currentDdBean = tbCourse.get(0);
            if (null != currentDdBean) {
                // 设置点点标题
                ddTitleView.setText(currentDdBean.getCourseTitle());
                // 设置点点副标题
                ddTitleCopyView.setText(currentDdBean.getTypeTitle());
                // Course types "1" to "4" always show all grades; other types show all grades when
                // gradeId is empty, otherwise the name CommonUtils maps from the code.
                if ("4".equals(currentDdBean.getTbCourseType())
                        || "1".equals(currentDdBean.getTbCourseType())
                        || "2".equals(currentDdBean.getTbCourseType())
                        || "3".equals(currentDdBean.getTbCourseType())) {
                    gradeView.setText("适用所有年级");
                } else {
                    if (TextUtils.isEmpty(currentDdBean.getGradeId())) {
                        gradeView.setText("适用所有年级");
                    } else {
                        String grade = CommonUtils.getGradeNameByCode(currentDdBean.getGradeId());
                        gradeView.setText(grade);
                    }
                }
                if (TextUtils.isEmpty(currentDdBean.getClassStartTime())) {
                    // With no start time, the time is blanked but the play icon and indicator keep
                    // their previous visibility.
                    ddTimeView.setText("");
                } else {
                    // 根据时间戳判断点点课程状态
                    long startTime = Long.parseLong(currentDdBean.getClassStartTime());  // 开始时间
                    // Despite its name, endTime holds the server time from UserSession, not the
                    // class end; both values must parse as longs.
                    long endTime = Long.parseLong(UserSession.getServiceTime());         // 当前服务器时间
                    Date date = new Date();
                    date.setTime(startTime);
                    // The start timestamp in milliseconds is formatted through the Safe variant of
                    // DateUtils.
                    String startTimeStr = DateUtils.formatDateWithPatternSafe(date, "");
                    ddTimeView.setText(startTimeStr);
                    if (!TextUtils.isEmpty(currentDdBean.getDuration())) {
                        // 判断是否正在上课（开始时间 <= 当前时间 < 结束时间）
                        if (endTime >= startTime && endTime < startTime + Long.parseLong(currentDdBean.getDuration()) * 60 * 1000) {
                            // 正在上课：显示音乐播放动画
                            ddPlayIcon.setVisibility(View.GONE);
                            musicIndicator.setVisibility(View.VISIBLE);
                            ddStateView.setText("");
                        } else {
                            // 未在上课：显示播放图标
                            ddPlayIcon.setVisibility(View.VISIBLE);
                            musicIndicator.setVisibility(View.GONE);
                            ddStateView.setText("");
                        }
                    }
                }
            } else {
                // 点点数据为空，隐藏点点区域
                ddLayout.setVisibility(View.GONE);
            }
        } else {
            // 点点列表为空，隐藏点点区域
            ddLayout.setVisibility(View.GONE);
        }

        // ========== 处理热门数据 ==========
        SuperHomeHotHwBean hotHw = sm.getData().getHotHw();
        // Three outcomes: a non-empty list shows the list and hides the empty text; an empty list
        // hides the section and shows the empty text; a null hotHw hides only the section and
        // leaves the list and empty text as they were.
        if (null != hotHw) {
            List<SuperHomeHwBean> list1 = hotHw.getList();
            if (null != list1 && list1.size() > 0) {
                hotCourseList.setVisibility(View.VISIBLE);
                hotCourseLayout.setVisibility(View.VISIBLE);
                hotEmptyView.setVisibility(View.GONE);
                hotCourseAdapter.setItems(list1);
                // Sized after setItems, because the list sits inside the scroll view and must be
                // measured from its new rows.
                CommonUtils.setListViewHeightBasedOnChildren(hotCourseList);
            } else {
                hotCourseList.setVisibility(View.GONE);
                hotEmptyView.setVisibility(View.VISIBLE);
                hotCourseLayout.setVisibility(View.GONE);
            }
        } else {
            hotCourseLayout.setVisibility(View.GONE);
        }

        // ========== 处理一对一课数据 ==========
        List<SuperHomeOneToOneBean> oneToOne = sm.getData().getOneToOneCourse();
        // Only a non-empty list replaces the adapter's items; null or empty keeps the earlier
        // rows.
        if (null != oneToOne && oneToOne.size() > 0) {
            oneToOneAdapter.setItems(oneToOne);
        }

        // ========== 处理会员描述文本格式 ==========
        // 支持格式：文本#高亮部分#文本

        // 第一行描述
        String firstRowinfo = sm.getData().getFirstPrivilegeDes();
        // The description must be non-null. When it starts with the marker prefix, its first
        // character is removed and the icon is drawn on the left; otherwise any earlier icon is
        // cleared.
        if (firstRowinfo.startsWith("")) {
            // 去掉首字符
            firstRowinfo = firstRowinfo.substring(1);
            // 显示增值图标
            Drawable drawable = getResources().getDrawable(R.drawable.ic_home_zeng_icon);
            // Compound drawables need bounds before setCompoundDrawables; the drawable's minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vipDesOne.setCompoundDrawables(drawable, null, null, null);
        } else {
            vipDesOne.setCompoundDrawables(null, null, null, null);
        }
        // 分割字符串，设置高亮颜色（红色）
        String[] parts = firstRowinfo.split("#");
        // Example: "Save #30%# today" splits into "Save ", "30%" and " today", shown as "Save 30%
        // today" with characters 5 to 8 in red. Parts after the third are dropped. Fewer than
        // three parts, such as "A#B#" whose trailing empty part split drops, fall back to the raw
        // server text, including any leading marker character removed above.
        if (parts != null && parts.length > 2) {
            String content = parts[0]+parts[1]+parts[2];
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
            spannableString.setSpan(redSpan, parts[0].length(), parts[0]
                    .length() + parts[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipDesOne.setText(spannableString);
        } else {
            vipDesOne.setText(sm.getData().getFirstPrivilegeDes());
        }

        // 第二行描述
        String secondRowinfo = sm.getData().getSecondPrivilegeDes();
        // Same marker, icon and highlight rules as the first row, applied to the second
        // description.
        if (secondRowinfo.startsWith("")) {
            secondRowinfo = secondRowinfo.substring(1);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_home_zeng_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            vipDesTwo.setCompoundDrawables(drawable, null, null, null);
        } else {
            vipDesTwo.setCompoundDrawables(null, null, null, null);
        }
        parts = secondRowinfo.split("#");
        if (parts != null && parts.length > 2) {
            // The three parts are joined without the '#' separators; the span covers exactly the
            // second part.
            String content = parts[0]+parts[1]+parts[2];
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
            spannableString.setSpan(redSpan, parts[0].length(), parts[0]
                    .length() + parts[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vipDesTwo.setText(spannableString);
        } else {
            vipDesTwo.setText(sm.getData().getSecondPrivilegeDes());
        }


        // 会员按钮文本
        if ("0".equals(sm.getData().getIsRenew())) {
            vipButton.setText("");
        } else {
            vipButton.setText("");
        }
    }

    @Override
    protected void initData() {
        // Loads data first, then listens for both refresh actions; the receiver stays registered
        // until onDestroy, not onDestroyView.
        refreshHomeData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("homePage");
        filter.addAction("com.fennorix.nep.student.home.refresh");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so intents and the presenter can use the activity before getActivity() is relied
        // on.
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Most cases first ask CommonUtils.isFastClick and show a slow-down toast instead of
        // acting on rapid repeats.
        switch (v.getId()) {
            case R.id.et_search:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    Intent intent = new Intent(hostActivity, HomePageSearch.class);
                    startActivity(intent);
                    trackFunction("");
                }
                break;
            case R.id.tv_read:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    // Requires a login through checkLogin; if no grade is stored, the grade prompt
                    // runs first and its callback opens the read list.
                    if (CommonUtils.checkLogin(hostActivity) && !CommonUtils.isFastClick()) {
                        if (TextUtils.isEmpty(UserSession.getGrade())) {
                            CommonUtils.openPerfectInfoForGrade(getActivity(), new Callback2() {
                                @Override
                                public void execute() {
                                    openReadList();
                                }
                            });
                        } else {
                            openReadList();
                        }
                    }
                }
                break;
            case R.id.tv_onetoone:
            case R.id.rl_one_to_one:
                if (CommonUtils.isFastClick()) {   //一对一跳转
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    if (!CommonUtils.isFastClick()) {
                        Intent intent = new Intent(hostActivity,
                                CourseDistributionActivity.class);
                        // SINGLE_TOP reuses CourseDistributionActivity if it is already on top
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        trackFunction("410100:进入一对一列表");
                    }
                }
                break;
            case R.id.btn_right:
            case R.id.layout_img:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    // "-1" identity is treated as a guest, which is sent to login instead of the
                    // activation page.
                    if ("-1".equals(UserSession.getUserIdentity())) {
                        // 未登录，跳转登录页面
                        Intent intent = new Intent(hostActivity, LoginActivity.class);
                        intent.putExtra("loginFrom", 3);
                        hostActivity.startActivity(intent);
                    } else {
                        // 跳转激活卡页面
                        Intent intent = new Intent(getActivity(), ActivationCardActivity.class);
                        intent.putExtra("key", 4);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_withlearning:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    if ("-1".equals(UserSession.getUserIdentity())) {
                        Intent intent = new Intent(hostActivity, LoginActivity.class);
                        intent.putExtra("loginFrom", 3);
                        // Started through the host activity with request code 27, so the result
                        // goes to that activity's onActivityResult, not to this fragment.
                        hostActivity.startActivityForResult(intent, 27);
                    } else {
                        // The request starts before pendingAction is set; handleWeekPassPrivilege
                        // reads the field when the result is delivered, so the value 1 must be in
                        // place by then.
                        presenter.loadWeekPassPrivilege();
                        pendingAction = 1;//周周通
                        trackFunction("");
                    }
                }
                break;
            case R.id.tv_livein:
            case R.id.tv_dd_more:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    Intent intent = new Intent(getActivity(), DirectActivity.class);
                    startActivity(intent);
                    trackFunction("");
                }
                break;
            case R.id.tv_speakoperation:
            case R.id.rl_hot_course:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    Intent intent = new Intent(getActivity(), DirectActivity.class);
                    startActivity(intent);
                    // Both this and the live entries above open DirectActivity; only the tracking
                    // differs.
                    trackFunction("410300:进入讲作业列表");//讲作业页面
                }
                break;
            case R.id.layout_vip:
            case R.id.btn_home_vip:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    if ("-1".equals(UserSession.getUserIdentity())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_take_customeize://定制
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    if ("-1".equals(UserSession.getUserIdentity())) {
                        Intent intent = new Intent(hostActivity, LoginActivity.class);
                        intent.putExtra("isintent", true);
                        intent.putExtra("loginFrom", 26);
                        hostActivity.startActivity(intent);
                    } else {
                        // For logged-in users the user info is loaded first; onUserInfoLoaded then
                        // opens ConstitutePlanActivity.
                        presenter.loadUserInfo();
                    }
                }
                break;
            case R.id.tv_plan_more:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    ((MainActivity) hostActivity).selectTab(2);
                }
                break;
            case R.id.layout_dd_item:
                if (CommonUtils.isFastClick()) {
                    showToastMessage(getResources().getString(R.string.click_sllowly));
                } else {
                    // Does nothing until a course has been bound; the detail page gets only title,
                    // id and course type.
                    if (null != currentDdBean) {
                        Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
                        DirectBean.DataEntity.ListEntity entity = new DirectBean.DataEntity.ListEntity();
                        entity.setCourseTitle(currentDdBean.getCourseTitle());
                        entity.setCourseId(currentDdBean.getCourseId());
                        intent.putExtra("bean", entity);
                        intent.putExtra("key", currentDdBean.getTbCourseType());
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.tv_help_use: // 使用帮助
                Intent intent = new Intent(getActivity(), CustomWebviewActivity.class);
                // The common request parameters plus urlCode become the query string, using
                // RequestParams' string form, appended after "?".
                RequestParams params = ApiRequestHelper.buildCommonParams();
                //传递url key值
                params.put("urlCode", "21101");
                intent.putExtra("", ApiRequestHelper.getRequestUrl("") + "?" + params);
                startActivity(intent);
                // The popup is closed after launching so it is not showing on return.
                helpPopup.dismiss();
                break;
            case R.id.tv_help_answer: // 常见问题
                Intent intent1 = new Intent(getActivity(), CustomWebviewActivity.class);
                RequestParams params1 = ApiRequestHelper.buildCommonParams();
                //传递url key值
                params1.put("urlCode", "21102");
                // Same construction as the help page, with urlCode 21102.
                intent1.putExtra("", ApiRequestHelper.getRequestUrl("") + "?" + params1);
                startActivity(intent1);
                helpPopup.dismiss();
                break;
            case R.id.iv_home_icon: // 帮助图标
                // 切换弹出框的显示/隐藏状态
                if (helpPopup.isShowing()) {
                    helpPopup.dismiss();
                } else {
                    // 兼容 Android 7.0 (API 24) 及以上版本的显示方式
                    if (Build.VERSION.SDK_INT < 24) {
                        helpPopup.showAsDropDown(rootView.findViewById(R.id.iv_home_icon), -30, 60);
                    } else {
                        int[] location=new int[2];
                        rootView.findViewById(R.id.iv_home_icon).getLocationInWindow(location);
                        helpPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1]+rootView.findViewById(R.id.iv_home_icon).getHeight()+60);
                        helpPopup.update();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计划条目点击回调，根据条目类型跳转或加载特权信息
     *
     * @param data 计划条目数据
     */
    @Override
    public void onResult(Object data, String flag) {
        // data must be a plan ItemEntity, or the cast throws. The item-code branches are tried in
        // order and only the first match runs.
        LearningPlanBean.DataEntity.ItemEntity bean = (LearningPlanBean.DataEntity.ItemEntity) data;
        String itemCode = bean.getItemCode();
        if ("".equals(itemCode)) {
            currentItemCode = itemCode;
            // The code is kept so showWeekPassInfo can mark the item complete when the lottery
            // result returns.
            presenter.drawLottery("INC00001"); // 抽奖
        } else if ("".equals(itemCode)) {
            // Without a source id there is no article to open, so nothing happens.
            if (!TextUtils.isEmpty(bean.getSourceId())) {
                Intent it = new Intent(context, ReadDetailsActivity.class);
                it.putExtra("articleId", bean.getSourceId());
                it.putExtra("articleTitle", bean.getSourceName());
                context.startActivity(it);
            }
        } else if ("".equals(itemCode)) {
            presenter.loadWeekPassPrivilege();
            // Request and action are set together, and planSourceId is stored for case 4 to pass
            // on.
            planSourceId = bean.getSourceId();
            pendingAction = 4;
        } else if ("".equals(itemCode)) {
            presenter.loadWeekPassPrivilege();
            pendingAction = 3;
        } else if ("".equals(itemCode)) {
            presenter.loadWeekPassPrivilege();
            pendingAction = 3;
        } else if (!"".equals(itemCode)) {

            // Codes that reach this point either open live-course detail with the item's name, id
            // and course type, or show an upgrade notice.
            if ("".equals(itemCode)) {
                Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
                DirectBean.DataEntity.ListEntity entity = new DirectBean.DataEntity.ListEntity();
                entity.setCourseTitle(bean.getSourceName());
                entity.setCourseId(bean.getSourceId());
                intent.putExtra("bean", entity);
                intent.putExtra("key", bean.getTbCourseType());
                context.startActivity(intent);
            } else {
                showToastMessage("本功能暂时不能使用！\n请升级到最新版本！\n");
            }
        }
    }

    /**
     * 学习计划条目完成回调，提交激励接口
     *
     * @param data 计划条目数据
     * @param position 条目位置
     */
    @Override
    public void onResultWithCode(Object data, String flag, int position) {
        // 保存点击条目的位置，用于后续更新完成状态
        clickedPosition = position;
        // flag is the item code submitted with the item's source id; both it and the position are
        // kept for showIncentiveResult.
        LearningPlanBean.DataEntity.ItemEntity bean = (LearningPlanBean.DataEntity.ItemEntity) data;
        currentItemCode=flag;
        presenter.submitIncentive(flag, bean.getSourceId(),null);
    }


    @Override
    public void showWeekPassInfo(Object object) {
        // Handles the lottery result: mark the item done, build both prize wheels from the reward
        // ranges, then spin.
        String[] stringsIntegral = null; // 积分范围
        String[] stringsPearl = null;    // 珍珠范围
        List<LearningPlanBean.DataEntity.ItemEntity> items = taskAdapter.getItems();
        // Every row whose code equals currentItemCode is marked complete, so repeated codes are
        // all marked.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemCode().equals(currentItemCode)) {
                items.get(i).setCompletionStatus("1"); // 标记为已完成
            }
        }
        // Pushes the same list back so the completion state is redrawn.
        taskAdapter.setItems(items); // 刷新列表
        // With no result, only the completion update happens and no wheel is shown.
        if (null != object) {
            LuckyBean bean = (LuckyBean) object;
            // Amounts are reset on each draw, while the prize arrays and indexes keep earlier
            // values when a range is absent.
            integralNum = "";
            pearlNum = "";
            if(null!=bean.getData()){
                if(null!=bean.getData().getReward()){
                    // Each reward is either pearls, matched by its reward code, or integral for
                    // any other code; its range is a comma-separated list of prize values.
                    for (LuckyBean.DataEntity.RewardEntity reward : bean.getData().getReward()) {
                        if ("".equals(reward.getRewardCode())) {
                            // 珍珠
                            stringsPearl = reward.getRange().split(",");
                            pearlNum = reward.getRewardNum();
                        } else {
                            // 积分
                            stringsIntegral = reward.getRange().split(",");
                            integralNum = reward.getRewardNum();
                        }
                    }
                }
                // 设置积分奖品数组
                if (null != stringsIntegral) {
                    integralPrizes = new PrizeEntiy[stringsIntegral.length];
                    // Example: range "5,10,20" with reward "10" builds three integral prizes and
                    // sets integralIndex to 1.
                    for (int i = 0; i < stringsIntegral.length; i++) {
                        integralPrizes[i] = new PrizeEntiy("" + stringsIntegral[i], R.drawable.ic_integral_icon);
                        if (stringsIntegral[i].equals(integralNum)) {
                            integralIndex = i; // 记录积分奖品索引
                        }
                    }
                }

                // 设置珍珠奖品数组
                if (null != stringsPearl) {
                    pearlPrizes = new PrizeEntiy[stringsPearl.length];
                    for (int i = 0; i < stringsPearl.length; i++) {
                        pearlPrizes[i] = new PrizeEntiy("" + stringsPearl[i], R.drawable.ic_pearl_icon);
                        if (stringsPearl[i].equals(pearlNum)) {
                            pearlIndex = i; // 记录珍珠奖品索引
                        }
                    }
                }
            }
            // 显示转盘
            PrizeDrawDialog.create(getActivity()).showLuck(integralPrizes, pearlPrizes, integralIndex, pearlIndex, integralNum, pearlNum, new PrizeDrawDialog.SpinListener() {
                @Override
                public void onSign() {
                    // 调用接口确认收下奖励
                    currentItemCode="INC00000";
                    // currentItemCode is set to "INC00000" before the call, so the following
                    // showIncentiveResult marks the row but skips the reward dialog.
                    presenter.submitIncentive("INC00000",null,null);
                }

                @Override
                public void onSpinEnd() {
                    // Arguments go in pearl-then-integral order to match showRewardDialog's
                    // parameters.
                    showRewardDialog(pearlNum, integralNum);
                }
            });
        }
    }

    @Override
    public void showIncentiveResult(Object object) {
        // Marks the row at clickedPosition complete for every incentive result, including the
        // acceptance call.
        List<LearningPlanBean.DataEntity.ItemEntity> items = taskAdapter.getItems();
        items.get(clickedPosition).setCompletionStatus("1"); // 使用保存的位置标记为已完成
        taskAdapter.setItems(items); // 刷新列表
        // The reward summary is shown only for item submissions, not for the acceptance call.
        if (!"INC00000".equals(currentItemCode)) {
            if (null != object) {
                Response response=(Response)object;
                // The raw JSON from the response is parsed with Gson; a null string yields null,
                // which the checks below handle, while malformed JSON throws.
                RewardBean rewardBean=new Gson().fromJson(response.getJson(),RewardBean.class);
                if(null!=rewardBean){
                    if(null!=rewardBean.getData()){
                        if(null!=rewardBean.getData().getRewards()){
                            if(rewardBean.getData().getRewards().size()>0){
                                for(int i=0;i<rewardBean.getData().getRewards().size();i++){
                                    // Each reward is routed to one of three amounts by its reward
                                    // code; later matches overwrite earlier ones.
                                    if("".equals(rewardBean.getData().getRewards().get(i).getRewardCode())){
                                        firstRewardNum=rewardBean.getData().getRewards().get(i).getRewardNum();
                                    }else if("".equals(rewardBean.getData().getRewards().get(i).getRewardCode())){
                                        secondRewardNum=rewardBean.getData().getRewards().get(i).getRewardNum();
                                    }else if("".equals(rewardBean.getData().getRewards().get(i).getRewardCode())){
                                        thirdRewardNum=rewardBean.getData().getRewards().get(i).getRewardNum();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Shown even when the result was null, using whatever amounts were stored before.
            PrizeDrawDialog.create(getActivity()).showReward(firstRewardNum, secondRewardNum, thirdRewardNum);
        }
    }

    /**
     * 用户信息加载完成回调，跳转到制定学习计划页面
     */
    @Override
    public void onUserInfoLoaded() {
        // Reached after presenter.loadUserInfo from the customize icon.
        Intent it = new Intent(getContext(), ConstitutePlanActivity.class);
        startActivity(it);
    }


    /**
     * Registered in initData for both actions; either one reloads the page through
     * refreshHomeData.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            String action = intent.getAction();
            if (null != action) {
                // 收到首页广播，刷新首页数据
                if ("homePage".equals(action) || "com.fennorix.nep.student.home.refresh".equals(action)) {
                    refreshHomeData();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, matching initData's registration that
        // survives view recreation.
        super.onDestroy();
        // 注销本地广播接收器，防止内存泄漏
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide is shown while the guide flag is "-1", and the transition is disabled so it
        // appears in place.
        if ("-1".equals(UserSession.getGuideHome())) {
            GuideHintActivity.start(context, "home");
            getActivity().overridePendingTransition(0, 0);
        }
        // Each resume hides the plan title and task spacer; showLearningPlan shows them again when
        // a plan with items arrives.
        taskTitleLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
        spaceTaskView.setVisibility(View.GONE);
        // The one-to-one entry appears only for accounts whose number starts with "1993".
        if (!TextUtils.isEmpty(UserSession.getAccount()) && UserSession.getAccount().startsWith("1993")) {
            oneToOneView.setVisibility(View.VISIBLE);
        } else {
            oneToOneView.setVisibility(View.GONE);
        }

        // 检查周周通体验卡激活
        String experienceMsg = PrefsHelper.getString(hostActivity, "applyExperienceMsg", "");
        if (!TextUtils.isEmpty(experienceMsg)) {
            showExperienceDialog(experienceMsg);
        }

        // Guests get the guest label whatever bindHomeData set.
        if ("-1".equals(UserSession.getUserIdentity())) {
            vipButton.setText("");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so sliding runs only while the fragment is started.
        bannerView.startAutoPlay(); // 启动轮播图自动播放
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay(); // 停止轮播图自动播放
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May be called before createView, so the presenter is created here if needed.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Fragment 对用户可见时刷新学习计划和特权信息
            if (null == presenter) {
                presenter = new SuperHomePresenterImpl(hostActivity, this);
            }
            // Guests get neither plan nor privilege checks. For logged-in users pendingAction is
            // set before the request, so the result runs the expiry reminder.
            if (!"-1".equals(UserSession.getUserIdentity())) {
                refreshPlanSection();
                // 加载周周通特权信息
                pendingAction = 7;
                presenter.loadWeekPassPrivilege();
            }
        }
    }

    /**
     * 打开周周通首页
     * 根据用户类型跳转到不同的首页页面
     */
    public void openWeekPassHome() {
        // Special user types get BhWeekPassHomeActivity, others WeekPassHomeActivity; both are
        // started without extras.
        Intent intent;
        if (CommonUtils.isSpecialUserType()) {
            intent = new Intent(hostActivity, BhWeekPassHomeActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(hostActivity, WeekPassHomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 帮助弹出框是否正在显示
     */
    public boolean isHelpPopupShowing() {
        // Reports false before initHelpPopup has built the popup.
        return helpPopup != null ? helpPopup.isShowing() : false;
    }

    /**
     * 关闭帮助弹出框
     */
    public void dismissHelpPopup() {
        // Does nothing before the popup exists.
        if (helpPopup != null) {
            helpPopup.dismiss();
        }
    }

    /**
     * 特权信息返回后，执行待处理的操作
     */
    @Override
    public void showPlanDetail(Object object) {
        // The privilege result arrives here and is dispatched on pendingAction; object must be a
        // WeekPassPrivilegeBean or null.
        handleWeekPassPrivilege((WeekPassPrivilegeBean) object);
    }

    /**
     * 加载首页数据，已登录时同时加载周周通特权信息
     */
    protected void loadHomeData() {
        // The home data request always runs; the privilege request with action 7 runs only for
        // logged-in users.
        presenter.loadHomeData();
        if(!"-1".equals(UserSession.getUserIdentity())){
            pendingAction = 7;
            presenter.loadWeekPassPrivilege();
        }
    }

    @Override
    public void showHomeData(Object object) {
        // Requires a SuperMainHomeNewdataBean with non-null data.
        bindHomeData((SuperMainHomeNewdataBean) object);
    }


    /**
     * Can run before the views exist: the request branch needs no views, and the customizeIcon
     * null check skips view updates until initViews has run.
     */
    public void refreshPlanSection() {
        if (presenter == null) {
            presenter = new SuperHomePresenterImpl(hostActivity, this);
        }
        if (!isLoadingPlan) {
            // Only identity "2" with a customized plan requests plan details; everyone else sees
            // the customize icon.
            if ("2".equals(UserSession.getUserIdentity()) && "1".equals(UserSession.getIsCustomized())) {
                // 用户已定制学习计划，调用接口获取计划详情
                isLoadingPlan = true;
                presenter.loadLearningPlan();
            } else if (customizeIcon != null) {//没定制
                rootView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                customizeIcon.setVisibility(View.VISIBLE);
                taskTitleLayout.setVisibility(View.GONE);
                taskListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guards refreshPlanSection against overlapping plan requests.
     */
    private boolean isLoadingPlan = false;

    /**
     * 显示学习计划详情
     * @param object 学习计划详情数据
     */
    @Override
    public void showLearningPlan(Object object) {
        // ========== 显示学习计划详情 ==========
        rootView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
        // Cleared first so the next refreshPlanSection can request again, whatever the result.
        isLoadingPlan = false;
        // Plan rows are shown only for a non-null result, a logged-in user and a customized plan;
        // otherwise the customize icon returns.
        if(null!=object&&!"-1".equals(UserSession.getUserIdentity())&&"1".equals(UserSession.getIsCustomized())){
            LearningPlanBean planBean = (LearningPlanBean) object;
            String name = "";
            // 构建用户名称（优先级：昵称 > 真实姓名 > 账号）
            if (!TextUtils.isEmpty(UserSession.getNickname())) {
                name = UserSession.getNickname() + "";
            } else if (!TextUtils.isEmpty(UserSession.getTrueName())) {
                name = UserSession.getTrueName() + "";
            } else if (!TextUtils.isEmpty(UserSession.getAccount())) {
                name = UserSession.getAccount() + "";
            }
            // The server's customized flag is saved before the null check below, so getData() must
            // be non-null.
            UserSession.setIsCustomized(planBean.getData().getIsCustomized());
            taskTitleView.setText(name + "学霸养成计划"); // 设置计划标题
            // 判断计划是否有内容
            if (planBean.getData() != null && planBean.getData().getItem() != null && planBean.getData().getItem().size() > 0) {
                // 有计划内容：显示标题、列表，隐藏定制图标
                taskTitleLayout.setVisibility(View.VISIBLE);
                taskListView.setVisibility(View.VISIBLE);
                spaceTaskView.setVisibility(View.VISIBLE);
                customizeIcon.setVisibility(View.GONE);
                Logger.logInfo("");
                // The server list becomes the adapter's list, which showWeekPassInfo and
                // showIncentiveResult later update in place.
                planItems = planBean.getData().getItem();
                taskAdapter.setItems(planItems);
                CommonUtils.setListViewHeightBasedOnChildren(taskListView);
            } else {
                // 无计划内容：隐藏定制图标、标题和列表
                customizeIcon.setVisibility(View.GONE);
                Logger.logInfo("");
                // With a customized but empty plan the spacer is hidden too, unlike the
                // not-customized branch.
                rootView.findViewById(R.id.view_space).setVisibility(View.GONE);
                taskTitleLayout.setVisibility(View.GONE);
                taskListView.setVisibility(View.GONE);
            }
        }else{
            // 未定制计划：显示定制图标，隐藏标题和列表
            customizeIcon.setVisibility(View.VISIBLE);
            Logger.logInfo("");
            taskTitleLayout.setVisibility(View.GONE);
            taskListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToastMessage(String message) {
        // Delegates to BaseFragment so the presenter can show toasts through the view interface.
        super.showToastMessage(message);
    }
}
