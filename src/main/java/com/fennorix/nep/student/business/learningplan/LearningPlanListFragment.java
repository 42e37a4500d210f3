/*
 * Shows a learning plan as a list of task rows under a header with the user's name, grade medal
 * and a 0–100 progress bar that unlocks a gift box. fetchPlanList asks the presenter for the plan,
 * and showLearningPlan fills the header, the bar and the adapter. Row taps either open an activity
 * straight away or start a presenter request whose answer comes back through showResponse,
 * showPrivilege or showResult. The busy flag lets only one request run at a time. Fields such as
 * itemPosition, incentiveCode, sourceId, forwardType and rewardRequested are set before a request
 * and read when its result arrives. Reward results show prize dialogs, a Lottie animation and
 * snowfall overlays, which the handler removes three seconds later.
 */
package com.fennorix.nep.student.business.learningplan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.bean.LuckyBean;
import com.fennorix.nep.student.bean.RewardBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.ActiveDirectActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.business.homepage.superhomepage.ResultCallback;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.level.LevelActivity;
import com.fennorix.nep.student.business.readaloud.ReadDetailsActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.MyProgressBar;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;
import com.fennorix.nep.student.widget.lottie.LottieAnimationView;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeEntiy;
import com.fennorix.nep.student.widget.snowfall.SnowfallView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the gift, grade icon and empty layout, the adapter's row
 * callback, the presenter's view, and the progress bar's completion listener, so all of these
 * paths meet in one instance and share its fields.
 */
public class LearningPlanListFragment extends MVPBaseFragment implements View.OnClickListener, ResultCallback<LearningPlanBean.DataEntity.ItemEntity>, LearningPlanView, MyProgressBar.OnCompleteListener {
    /**
     * Holds the most recent snowfall overlay; each reward display inflates a new one and replaces
     * this reference, and handler message 0 removes it from rootLayout.
     */
    private SnowfallView snowView;
    /**
     * Becomes true only in onComplete, when the progress bar reports it has finished; it is
     * cleared again once the gift reward has been shown.
     */
    private boolean giftClickable = false;
    /**
     * Controls the gift pulse loop: pulseView sets it false, and the loop keeps repeating while it
     * stays false; showResult sets it true so the loop stops when the current zoom-in ends.
     */
    private boolean pulseAllowed = true;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment; the reward flows post delayed message 0 here to tear down their
     * overlays.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // remove the reward overlays added on top of the layout
                    while (rootLayout.getChildCount() > 3) {
                        rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
                    }
                    rootLayout.removeView(lottieView);
                    rootLayout.removeView(snowView);
                    break;
            }
            // Runs for any message, not only 0, so every message also closes the lucky reward
            // dialog.
            dismissRewardDialog();
        }
    };
    /**
     * Set only when the loaded plan has items; the homework branch of onResult reads its hint
     * count from it.
     */
    private LearningPlanBean.DataEntity planData;
    /**
     * Set true before each presenter request and cleared in the matching view callback, or
     * directly in branches that only start an activity; while it is true, row taps, gift clicks
     * and reloads are ignored.
     */
    private boolean busy;
    private List<LearningPlanBean.DataEntity.ItemEntity> items;
    private RecyclerView planRecycler;
    private LearningPlanAdapter planAdapter;
    private PrizeDrawDialog luckDrawDialog;
    private View rootView;
    private TextView nickNameView;
    private TextView gradeNameView;
    private ImageView gradeIconView;
    private ImageView giftIcon;
    private MyProgressBar progressBar;
    /**
     * Records which request is in flight: showResult skips the reward display when it equals
     * "INC00000", and it also decides whether the preview data or the row itself is marked
     * complete.
     */
    private String incentiveCode;
    /**
     * Index into the adapter's item list of the row to mark complete when the response arrives;
     * onResultWithCode sets it from the tapped row and one onResult branch sets it to 0.
     */
    private int itemPosition;
    /**
     * True once the gift has been received, either from the plan's receive status or after the
     * gift reward; it stops onComplete from re-highlighting and pulsing the icon.
     */
    private boolean giftOpened;
    /**
     * The won amounts parsed in showResponse; they are also matched against the comma-separated
     * ranges to find the winning wheel slot.
     */
    private String pearlReward;
    private String coinReward;
    /**
     * The tapped row's source id, stored in onResult and read later by showPrivilege to fill the
     * extras of the activity it opens.
     */
    private String sourceId;
    private Gson gson;
    /**
     * Unlike planData, this is assigned for any non-null plan, even one with no items, and the
     * gift click reads its incentive item code.
     */
    private LearningPlanBean.DataEntity dataEntity;
    /**
     * The winning slot indexes and the prize arrays keep their previous values when a new response
     * lacks that reward type, so the next draw dialog can reuse older wheels.
     */
    private int pearlIndex;
    private int coinIndex;
    private PrizeEntiy[] coinPrizes;
    private PrizeEntiy[] pearlPrizes;
    private ContentDialog planDialog;
    private ContentDialog rewardDialog;
    /**
     * These amounts are never reset between responses, so a reward type missing from a later
     * response is shown with the value from an earlier one.
     */
    private String rewardCoins;
    private String rewardPoints;
    private String rewardExtra;
    private LottieAnimationView lottieView;
    private RelativeLayout rootLayout;
    /**
     * True only between a gift click and its showResult call, which makes showResult take the gift
     * branch instead of the row-completion branch.
     */
    private boolean rewardRequested=false;

    /**
     * Sets the maximum and animates the bar from 0 up to currentVal over two seconds, so it always
     * restarts from empty; for example, currentVal 70 with totalVal 100 sweeps the bar from 0 to
     * 70.
     */
    private void animateProgress(int currentVal, int totalVal) {
        progressBar.setMax(totalVal);
        ValueAnimator animator = ValueAnimator.ofInt(0, currentVal);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));
            }
        });

        animator.setDuration(2000);
        animator.start();
    }


    /**
     * Clears pulseAllowed before the visibility check, so even a hidden or null view leaves the
     * flag false. Each half of the pulse takes 600 ms and scales about the horizontal centre and
     * the bottom edge: the view widens to 1.2 and shrinks to 0.6 in height, then returns to normal
     * size.
     */
    private void pulseView(final View view) {
        pulseAllowed = false;

        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }

        final ScaleAnimation zoomIn = new ScaleAnimation(1.0f, 1.2f, 1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        zoomIn.setDuration(600);
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The zoom-out, and through it the next zoom-in, is started only while the flag is
                // still false; this check is what ends the loop.
                if (!pulseAllowed) {
                    final ScaleAnimation zoomOut = new ScaleAnimation(1.2f, 1.0f, 0.6f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                    zoomOut.setDuration(600);
                    zoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Restarting the same zoom-in object fires its listener again, which
                            // closes the loop zoom-in → zoom-out → zoom-in.
                            view.startAnimation(zoomIn);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(zoomOut);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(zoomIn);
    }


    /**
     * Closes any earlier reward dialog first, so only one is open at a time. The first argument
     * goes to the tv_lucky_zhenzhu text and the second to tv_lucky_jifen; onSpinEnd passes the
     * pearl amount first and the coin amount second.
     */
    private void showLuckyReward(String zhenzhu, String jifen) {
        dismissRewardDialog();
        rewardDialog = new ContentDialog.Builder().build(context, R.layout.lucky_reward_dialog);
        ((TextView) rewardDialog.getContentView().findViewById(R.id.tv_lucky_zhenzhu)).setText("" + zhenzhu);
        ((TextView) rewardDialog.getContentView().findViewById(R.id.tv_lucky_jifen)).setText("" + jifen);
        // A new overlay is inflated with no parent on each call and added on top of rootLayout;
        // message 0 removes it by reference and also removes any child past the first three.
        snowView = (SnowfallView)LayoutInflater.from(context).inflate(R.layout.snow, null);
        rootLayout.addView(snowView);
        rewardDialog.show();
        // After three seconds, message 0 removes the overlays and, because dismissRewardDialog
        // runs for every message, closes this dialog too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 3000);

    }

    /**
     * Toggles the empty layout between VISIBLE and GONE; that layout's click listener reloads the
     * plan.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            rootView.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.layout_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the top bar to rootView for each setting; the bar colour -1 is the ARGB int
     * 0xFFFFFFFF, which is opaque white.
     */
    private void initTitleBar() {
        TopBarHelper.bind(rootView).setTitle(getResources().getString(R.string.learningplan));
        TopBarHelper.bind(rootView).setBackButtonVisibility(View.GONE);
        TopBarHelper.bind(rootView);
        TopBarHelper.showVersionHint();
        TopBarHelper.bind(rootView).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind(rootView).setTopBarColor(-1);
    }

    /**
     * True from onViewCreated until onDestroyView, so a visibility hint that arrives while no view
     * exists does not start a load.
     */
    private boolean visible;

    private void loadIfVisible() {
        if (getUserVisibleHint() && visible) {
            fetchPlanList();
        }
    }

    /**
     * Disables vertical scrolling of the list itself. The adapter first receives an empty list;
     * later loads replace its contents through setItems.
     */
    private void initRecyclerView() {
        items = new ArrayList<>();
        planRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        planAdapter = new LearningPlanAdapter(context, items);
        planAdapter.setItemListener(this);
        planRecycler.setAdapter(planAdapter);

    }

    /**
     * Nulls the field after cancelling, so repeated calls, such as one from every handler message,
     * do nothing when no dialog is open.
     */
    private void dismissRewardDialog() {
        if (rewardDialog != null) {
            rewardDialog.cancel();
            rewardDialog = null;
        }
    }

    /**
     * The confirm and close buttons only dismiss the dialog; the cancel button dismisses it and
     * opens the inactivated week-pass page, choosing the special-user variant when CommonUtils
     * reports that user type.
     */
    private void showActivationDialog() {
        planDialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        planDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
                if (CommonUtils.isSpecialUserType()) {
                    Intent intent = new Intent(getActivity(), BHWeekPassInactivatedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeekPassInactivatedActivity.class);
                    startActivity(intent);
                }
            }
        });
        planDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.show();
    }

    /**
     * Plays a full-screen Lottie animation built from the "images" asset folder and data.json.
     * When it ends, a snowfall overlay is added, and message 0 three seconds later removes both
     * the animation view and the overlay. Playback starts before the view is added to rootLayout.
     */
    private void showLottieReward() {
        lottieView = new LottieAnimationView(context);
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("data.json");
        lottieView.setProgress(0);
        lottieView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        lottieView.setBackgroundColor(Color.parseColor(""));
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                snowView = (SnowfallView)LayoutInflater.from(context).inflate(R.layout.snow, null);
                rootLayout.addView(snowView);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieView.playAnimation();
        rootLayout.addView(lottieView);
    }

    /**
     * The cancel button tries to launch another installed app by its package name; if that throws,
     * the catch opens that package's page in a browser through ACTION_VIEW instead.
     */
    private void showHomeworkDialog() {
        planDialog = new ContentDialog.Builder().build(context, R.layout.bh_gotowrite_homework_dialog);
        planDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.fennorix.psdapp");
                    startActivity(intent);
                } catch (Exception e) {
                    //如果没有安装，跳转到应用宝
                    Uri uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.fennorix.psdapp");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        planDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {

        rootView = inflater.inflate(R.layout.fragment_learning_plan_list, container, false);
        return rootView;
    }

    /**
     * Relies on initView having already found giftIcon, progressBar and gradeIconView, because it
     * attaches listeners to them.
     */
    @Override
    public void initData() {
        gson = new Gson();
        luckDrawDialog = PrizeDrawDialog.create(context);
        initRecyclerView();
        giftIcon.setOnClickListener(this);
        progressBar.setCompleteListener(this);
        gradeIconView.setOnClickListener(this);
        rootView.findViewById(R.id.layout_empty).setOnClickListener(this);
        initTitleBar();
    }

    /**
     * Clears busy, marks the row at itemPosition as complete and, for a matching item code, adds
     * that row's matching reward numbers to the bar. It then parses the response into the coin and
     * pearl prize wheels and opens a prize draw dialog. For example, progress 80 plus a reward of
     * 30 gives 110, which is capped at 100.
     */
    @Override
    public void showResponse(Response response) {
        busy = false;
        List<LearningPlanBean.DataEntity.ItemEntity> items = planAdapter.getItems();
        if (items != null) {
            items.get(itemPosition).setCompletionStatus("1");
            planAdapter.setItems(items);
            if (items.get(itemPosition).getItemCode().equals("")) {
                List<LearningPlanBean.DataEntity.ItemEntity.RewardsEntity> rewards = items.get(itemPosition).getRewards();
                int progress = progressBar.getCurrentProgress();
                for (int i = 0; i < rewards.size(); i++) {
                    if (rewards.get(i).getRewardCode().equals("")) {
                        progress = progress + Integer.valueOf(rewards.get(i).getRewardNum());
                    }
                }
                // Caps the stored value and the animation at 100, so the bar can never go past
                // full.
                progressBar.setCurrentProgress(progress >= 100 ? 100 : progress);
                animateProgress(progress >= 100 ? 100 : progress, 100);
            }
            if (response != null) {
                LuckyBean rewardBean = gson.fromJson(response.getJson(), LuckyBean.class);
                // Clears both amounts before parsing, so an amount from an earlier response is not
                // shown as this one's win.
                coinReward = "";
                pearlReward = "";
                String[] coinNums = null;
                String[] pearlNums = null;
                if (rewardBean.getData() != null) {
                    if (rewardBean.getData().getReward() != null) {
                        // Each reward is handled by the first branch whose code matches; a reward
                        // that matches neither test falls to the last branch and becomes the coin
                        // wheel.
                        for (LuckyBean.DataEntity.RewardEntity reward : rewardBean.getData().getReward()) {
                            if ("".equals(reward.getRewardCode())) {
                                // The range is a comma-separated list of values, one per wheel
                                // slot; for example, "5,10,20" gives three slots.
                                pearlNums = reward.getRange().split(",");
                                pearlReward = reward.getRewardNum();
                            } else if ("".equals(reward.getRewardCode())) {
                                int progress = progressBar.getCurrentProgress() + Integer.valueOf(reward.getRewardNum());
                                progressBar.setCurrentProgress(progress >= 100 ? 100 : progress);
                                animateProgress(progress >= 100 ? 100 : progress, 100);
                            } else {
                                coinNums = reward.getRange().split(",");
                                coinReward = reward.getRewardNum();
                            }
                        }
                    }

                    // Builds one coin slot per range value. coinIndex becomes the last slot whose
                    // text equals the won amount; for example, range "5,10,20" with a win of "10"
                    // gives index 1. If no slot matches, the previous index is kept.
                    if (coinNums != null) {
                        coinPrizes = new PrizeEntiy[coinNums.length];
                        for (int i = 0; i < coinNums.length; i++) {
                            coinPrizes[i] = new PrizeEntiy("" + coinNums[i], R.drawable.ic_integral_icon);
                            if (coinNums[i].equals(coinReward)) {
                                coinIndex = i;
                            }
                        }
                    }
                    if (pearlNums != null) {
                        pearlPrizes = new PrizeEntiy[pearlNums.length];
                        for (int i = 0; i < pearlNums.length; i++) {
                            pearlPrizes[i] = new PrizeEntiy("" + pearlNums[i], R.drawable.ic_pearl_icon);
                            if (pearlNums[i].equals(pearlReward)) {
                                pearlIndex = i;
                            }
                        }
                    }
                }
            }
            // A new dialog is created for each response; it shadows the field, so onDestroy does
            // not affect it.
            PrizeDrawDialog luckDrawDialog = PrizeDrawDialog.create(getActivity());
            luckDrawDialog.showLuck(coinPrizes, pearlPrizes, coinIndex, pearlIndex, coinReward, pearlReward, new PrizeDrawDialog.SpinListener() {
                @Override
                public void onSign() {
                    // Spinning sends a request with code "INC00000", and showResult skips its
                    // reward display for that code, so the wheel itself presents the win.
                    incentiveCode = "INC00000";
                    if (!busy) {
                        busy = true;
                        ((LearningPlanPresenter) presenter).loadFilteredPlan("INC00000", null, null);
                    }
                }

                @Override
                public void onSpinEnd() {
                    // Shows the won pearl and coin amounts once the wheel stops.
                    showLuckyReward(pearlReward, coinReward);
                }

            });


        }
    }


    /**
     * Clears busy and opens the destination chosen by forwardType, which onResult sets right after
     * the request call. This relies on the privilege result arriving after that assignment. Cases
     * 3 to 7 require the basic privilege and otherwise show the activation dialog.
     */
    @Override
    public void showPrivilege(WeekPassPrivilegeBean privilegeBean) {
        busy = false;
        Intent intent = new Intent();
        switch (forwardType) {
            case 1:
                // Special users are sent to the BH home or inactivated page, and other users to
                // the standard pair; in both cases the basic privilege decides between home and
                // inactivated.
                if (CommonUtils.isSpecialUserType()) {
                    if (CommonUtils.hasBasicPrivilege())//判断是否有基础周通的特权
                        intent = new Intent(context, BhWeekPassHomeActivity.class);
                    else
                        intent.setClass(context, BHWeekPassInactivatedActivity.class);//跳转到待激活页面
                } else {
                    if (CommonUtils.hasBasicPrivilege())
                        intent = new Intent(context, WeekPassHomeActivity.class);
                    else
                        intent.setClass(context, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
                break;
            case 2:
                // The extended privilege decides between the live course list and its activation
                // page.
                if (CommonUtils.hasExtendedPrivilege())
                    intent = new Intent(context, DirectSeedingActivity.class);
                else
                    intent = new Intent(context, ActiveDirectActivity.class);
                startActivity(intent);
                break;
            case 3://课堂练习
                if (CommonUtils.hasBasicPrivilege()) {
                    Intent in = new Intent(getActivity(), PracticeHomeActivity.class);
                    in.putExtra("classId", sourceId);
                    startActivity(in);
                } else {
                    showActivationDialog();
                }
                break;
            case 4://本周问题
                if (CommonUtils.hasBasicPrivilege()) {
                    Intent it = new Intent(getActivity(), TheWeekProblemListActivity.class);
                    it.putExtra("mChecklistId", sourceId);
                    startActivity(it);
                } else {
                    showActivationDialog();
                }
                break;
            case 5:
                if (CommonUtils.hasBasicPrivilege()) {
                    // With an empty source id nothing is opened, although busy has already been
                    // cleared above.
                    if (!TextUtils.isEmpty(sourceId)) {
                        Intent homeIntent = new Intent(context, LearningTreasureDetailsActivity.class);
                        homeIntent.putExtra(LearningTreasureDetailsActivity.extraKey, sourceId);
                        homeIntent.putExtra("videosystemcode", "3");
                        homeIntent.putExtra("videofeaturescode", "");
                        homeIntent.putExtra("learnknowhowkeyid", sourceId);
                        startActivity(homeIntent);
                    }
                } else {
                    showActivationDialog();
                }
                break;
            case 6://查看薄弱知识点
                if (CommonUtils.hasBasicPrivilege()) {
                    startActivity(new Intent(getActivity(), ShortBoardTitleActivity.class));
                } else {
                    showActivationDialog();
                }
                break;
            case 7:
                if (CommonUtils.hasBasicPrivilege()) {
                    // Sends the same extras as case 5, with sourceId passed under both the detail
                    // key and "learnknowhowkeyid".
                    if (!TextUtils.isEmpty(sourceId)) {
                        Intent homeIntent = new Intent(context, LearningTreasureDetailsActivity.class);
                        homeIntent.putExtra(LearningTreasureDetailsActivity.extraKey, sourceId);
                        homeIntent.putExtra("videosystemcode", "3");
                        homeIntent.putExtra("videofeaturescode", "");
                        homeIntent.putExtra("learnknowhowkeyid", sourceId);
                        startActivity(homeIntent);
                    }
                } else {
                    showActivationDialog();
                }
                break;
        }
    }

    /**
     * Routes a tapped row by its item code. Branches that only start an activity clear busy
     * themselves, while branches that call loadWeekPassPrivilege leave it set until showPrivilege
     * arrives. An unrecognised code shows an upgrade toast and clears busy.
     */
    @Override
    public void onResult(LearningPlanBean.DataEntity.ItemEntity item, String position) {
        if (!busy) {
            busy = true;
            String itemCode = item.getItemCode();
            sourceId = item.getSourceId();
            if ("".equals(itemCode)) {
                incentiveCode = itemCode;
                // This branch always marks the first row complete when the response arrives and
                // requests with "INC00001".
                itemPosition = 0;
                ((LearningPlanPresenter) presenter).loadPlanForItem("INC00001");

            } else if ("".equals(itemCode)) {
                // The reading page opens only when the row has a source id; only then is busy
                // cleared here.
                if (!TextUtils.isEmpty(item.getSourceId())) {
                    busy = false;
                    Intent intent = new Intent(context, ReadDetailsActivity.class);
                    intent.putExtra("articleId", item.getSourceId());
                    intent.putExtra("articleTitle", item.getSourceName());
                    context.startActivity(intent);
                }
            } else if ("".equals(itemCode)) {//本周问题
                ((LearningPlanPresenter) presenter).loadWeekPassPrivilege();
                forwardType=4;
            } else if ("".equals(itemCode)) {
                ((LearningPlanPresenter) presenter).loadWeekPassPrivilege();
                forwardType = 7;
            } else if ("".equals(itemCode)) { //课堂练习
                ((LearningPlanPresenter) presenter).loadWeekPassPrivilege();
                forwardType = 3;
            } else if ("".equals(itemCode)) { //批改作业
                if (CommonUtils.isSpecialUserType()) {//如果是特殊用户
                    // For special users, a source id of "0" shows the homework dialog; any other
                    // id goes through the privilege check as forwardType 5. Other users see the
                    // adapter's hint dialog, which uses the count from the loaded plan.
                    if ("0".equals(sourceId)) {
                        busy = false;
                        showHomeworkDialog();
                    } else {
                        ((LearningPlanPresenter) presenter).loadWeekPassPrivilege();
                        forwardType = 5;
                    }
                } else {
                    busy = false;
                    planAdapter.showHintDialog(planData.getUseBhCount());
                }
            } else if ("".equals(itemCode)) {//直播直通车--直播
                Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
                DirectBean.DataEntity.ListEntity directBean = new DirectBean.DataEntity.ListEntity();
                directBean.setCourseTitle(item.getSourceName());
                directBean.setCourseId(item.getSourceId());
                intent.putExtra("bean", directBean);
                intent.putExtra("videofeaturescode", "");
                intent.putExtra("key", item.getTbCourseType());
                intent.putExtra("classStartTime", item.getClassStartTime());
                // The end time is the start time plus the duration in minutes times 60000, sent as
                // text; for example, start 1000000 and duration 45 gives 1000000 + 2700000 =
                // 3700000.
                intent.putExtra("classendtime", (Long.parseLong(item.getClassStartTime()) + (Long.parseLong(item.getDuration()) * 60 * 1000)) + "");
                context.startActivity(intent);
                busy = false;
            } else {
                showToastMessage("本功能暂时不能使用！\n请升级到最新版本！\n");
                busy = false;
            }
        }
    }

    /**
     * 0 means no destination; showPrivilege has no case for it, so only busy is cleared.
     */
    private int forwardType=0;

    /**
     * The adapter's position string becomes incentiveCode, and mPosition is the row marked
     * complete later. Clearing rewardRequested sends the result through the row-completion branch
     * of showResult.
     */
    @Override
    public void onResultWithCode(LearningPlanBean.DataEntity.ItemEntity item, String position, int mPosition) {
        if (!busy) {
            busy = true;
            itemPosition = mPosition;
            rewardRequested=false;
            incentiveCode = position;
            ((LearningPlanPresenter) presenter).loadFilteredPlan(item.getIncentiveItemCode(), item.getSourceId(), null);
        }
    }

    /**
     * dataEntity is set even for an empty plan, but planData and the header are filled only when
     * items exist. A receive status of "0" means the gift is unopened, and it is highlighted once
     * the score reaches 100; any other status shows it opened and disabled. A score of 135, for
     * example, fills the bar to 100.
     */
    @Override
    public void showLearningPlan(LearningPlanBean learningPlan) {
        busy = false;
        if (learningPlan != null) {
            dataEntity=learningPlan.getData();
            items = learningPlan.getData().getItem();
            if (items == null || items.size() == 0) {
                showEmptyState(true);
            } else {
                UserSession.setIsCustomized(learningPlan.getData().getIsCustomized());
                showEmptyState(false);
                planData = learningPlan.getData();
                // Falls back from the nickname to the true name and then to an empty string.
                nickNameView.setText(!TextUtils.isEmpty(UserSession.getNickname()) ? UserSession.getNickname() : (!TextUtils.isEmpty(UserSession.getTrueName()) ? UserSession.getTrueName() : ""));
                gradeNameView.setText(planData.getUserGrade().getGradeName());
                Map<String, String> parameter = new HashMap<>();
                parameter.put("imgId", planData.getUserGrade().getMedalSourceId());
                // The medal image is requested with the medal source id passed as the "imgId"
                // parameter.
                new UilImageService().display(gradeIconView, ApiRequestHelper.buildRequestUrl("", parameter));
                if (planData.getReceiveStatus().equals("0")) {
                    if (Integer.valueOf(planData.getPlanTotalScore()) >= 100) {
                        giftIcon.setImageResource(R.drawable.ic_gift_select);
                    } else {
                        giftIcon.setImageResource(R.drawable.ic_gift_normal);
                    }
                } else {
                    giftOpened = true;
                    giftIcon.setImageResource(R.drawable.ic_open_box);
                    giftIcon.setEnabled(false);
                }
                progressBar.setCurrentProgress(Integer.valueOf(planData.getPlanTotalScore()) >= 100 ? 100 : Integer.valueOf(planData.getPlanTotalScore()));
                animateProgress(Integer.valueOf(planData.getPlanTotalScore()) >= 100 ? 100 : Integer.valueOf(planData.getPlanTotalScore()), 100);
                // The presenter's arrangeItems output replaces the item list before it reaches the
                // adapter.
                items = ((LearningPlanPresenter) presenter).arrangeItems(items);
                planAdapter.setItems(items);
                planAdapter.setHintText(planData.getUseBhCount());

            }
        }
    }

    @Override
    public void initView() {
        planRecycler = (RecyclerView) rootView.findViewById(R.id.rv_plan);
        giftIcon = (ImageView) rootView.findViewById(R.id.iv_gift);
        progressBar = (MyProgressBar) rootView.findViewById(R.id.pb_plan);
        nickNameView = (TextView) rootView.findViewById(R.id.tv_nickName);
        gradeNameView = (TextView) rootView.findViewById(R.id.tv_userGrade);
        gradeIconView = (ImageView) rootView.findViewById(R.id.iv_userGrade);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_plan_root);
    }

    /**
     * Clears busy, then takes one of two paths depending on rewardRequested. The gift path plays
     * the reward animation and marks the gift opened. The row path marks the row complete and
     * shows a reward dialog. Both skip their reward display when incentiveCode is "INC00000".
     */
    @Override
    public void showResult(Response response) {
        busy = false;
        if(rewardRequested){
            rewardRequested=false;
            if(!"INC00000".equals(incentiveCode)) {
                if (response != null) {
                    RewardBean rewardBean = new Gson().fromJson(response.getJson(), RewardBean.class);
                    if (rewardBean != null&&rewardBean.getData()!=null&&rewardBean.getData().getRewards()!=null&&rewardBean.getData().getRewards().size()>0) {
                        for (int i = 0; i <rewardBean.getData().getRewards().size(); i++) {
                            if ("".equals(rewardBean.getData().getRewards().get(i).getRewardCode())) {
                                rewardCoins=rewardBean.getData().getRewards().get(i).getRewardNum();
                            } else if("".equals(rewardBean.getData().getRewards().get(i).getRewardCode())){
                                rewardPoints=rewardBean.getData().getRewards().get(i).getRewardNum();
                            }
                        }
                    }
                    // The animation and the gift update happen only for a non-null response;
                    // otherwise the gift stays clickable.
                    showLottieReward();
                    giftClickable = false;
                    // Setting pulseAllowed ends the pulse loop at its next zoom-in, and
                    // clearAnimation stops the pulse that is running now.
                    pulseAllowed = true;
                    giftOpened = true;
                    giftIcon.setImageResource(R.drawable.ic_open_box);
                    giftIcon.setEnabled(false);
                    giftIcon.clearAnimation();
                }
            }
        } else {
            List<LearningPlanBean.DataEntity.ItemEntity> items = planAdapter.getItems();
            // A matching incentive code marks the row's preview data as complete; any other code
            // marks the row itself.
            if ("".equals(incentiveCode)) {
                items.get(itemPosition).getPreViewData().setCompletionStatus("1");
            } else {
                items.get(itemPosition).setCompletionStatus("1");
            }
            planAdapter.setItems(items);
            if (!"INC00000".equals(incentiveCode)) {
                if (response != null) {
                    RewardBean rewardBean = new Gson().fromJson(response.getJson(), RewardBean.class);
                    if (rewardBean != null&&rewardBean.getData()!=null&&rewardBean.getData().getRewards()!=null&&rewardBean.getData().getRewards().size()>0) {
                        for (int i = 0; i <rewardBean.getData().getRewards().size(); i++) {
                            if (""
                                    .equals(rewardBean.getData().getRewards().get(i).getRewardCode())) {
                                rewardCoins = rewardBean.getData().getRewards().get(i).getRewardNum();
                            } else if (""
                                    .equals(rewardBean.getData().getRewards().get(i).getRewardCode())) {
                                rewardPoints = rewardBean.getData().getRewards().get(i).getRewardNum();
                            } else if (""
                                    .equals(rewardBean.getData().getRewards().get(i).getRewardCode())) {
                                rewardExtra=rewardBean.getData().getRewards().get(i).getRewardNum();
                            }
                        }
                    }
                    // Shows the three amounts parsed so far; because these fields are never reset,
                    // a type absent from this response shows an older value.
                    PrizeDrawDialog luckDrawDialog = PrizeDrawDialog.create(getActivity());
                    luckDrawDialog.showReward(rewardCoins, rewardPoints, rewardExtra);
                }
            }
        }
    }

    /**
     * Delegates to newPresenter, so a subclass can override that protected method to supply a
     * different LearningPlanPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected LearningPlanPresenter newPresenter() {
        return new LearningPlanPresenter(context);
    }

    /**
     * Ignored while another request is running; showLearningPlan clears busy when the plan
     * arrives.
     */
    public void fetchPlanList() {
        if (!busy) {
            busy = true;
            ((LearningPlanPresenter) presenter).loadPlan();
        }
    }

    /**
     * Called when the progress bar completes; it makes the gift clickable and, if the gift is not
     * yet opened, highlights it and starts the pulse loop.
     */
    @Override
    public void onComplete() {
        giftClickable = true;
        if (!giftOpened) {
            giftIcon.setImageResource(R.drawable.ic_gift_select);
            pulseView(giftIcon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_empty:
                fetchPlanList();
                break;
            case R.id.iv_userGrade:
                startActivity(new Intent(context, LevelActivity.class));
                break;
            case R.id.iv_gift:
                // The gift request uses the loaded plan's incentive item code, and rewardRequested
                // makes showResult take the gift branch.
                if (giftClickable && !busy) {
                    busy = true;
                    rewardRequested=true;
                    ((LearningPlanPresenter) presenter).loadFilteredPlan(dataEntity.getIncentiveItemCode(), null, null);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the dialog created in initData is affected; the dialogs created in showResponse and
        // showResult are separate instances.
        luckDrawDialog.hideReward();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loadIfVisible from loading while there is no view.
        visible = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        visible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reloads the plan, provided a view exists and
        // no request is running.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }
}
