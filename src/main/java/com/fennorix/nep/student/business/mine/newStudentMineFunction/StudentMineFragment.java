/*
 * Shows the student's personal center: once loaded, it asks a presenter for profile data and
 * renders the returned MineBean into balance, level, reward counts, an animated level progress
 * bar, avatar and display name. Loading goes through tryLoad, which needs both a created view
 * (viewCreated) and user visibility, so whichever of onViewCreated or setUserVisibleHint(true)
 * comes last starts it. A local receiver reloads the data after a payment-success action. Every
 * tappable row goes through one onClick switch, which opens another screen, shows a toast, or logs
 * out by clearing stored credentials and notifying other screens through broadcasts. hostActivity
 * is captured in onAttach, and createView and initView depend on it.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.StringValidator;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MineBean;
import com.fennorix.nep.student.business.mine.CourseListNewActivity;
import com.fennorix.nep.student.business.mine.aboutKehaiFunction.AboutUsActivity;
import com.fennorix.nep.student.business.mine.feedbackFunction.FeedbackActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.mine.myOrderFunction.myOrder.MyOrderActivity;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.fennorix.nep.student.business.mine.setPaymentPwdFunction.SetPaymentPwdActivity;
import com.fennorix.nep.student.business.mine.shoppingCartFunction.ShoppingCartActivity;
import com.fennorix.nep.student.business.pageandlogin.forgetpassword.ForgetPasswordActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.task.CaiBenDetailList;
import com.fennorix.nep.student.business.task.RewardDetailList;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LoginUtils;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;
import com.wellera.pictureprogressbar.PictureProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
* 我的界面
*/
public class StudentMineFragment extends BaseFragment implements MineView {

    /**
     * Inflated once and kept across view recreation; createView detaches it from any previous
     * parent before handing it back.
     */
    private View rootView;
    private UserHeadImage headImage;
    private TextView usernameView;
    private TextView balanceView;
    private TextView levelView;
    /**
     * Copied from the last MineBean and passed to the profile editor as the "weaksubjects" extra;
     * null until showMine has run.
     */
    private String weakCourse;
    private PictureProgressBar progressBar;
    private TextView integralView;
    private TextView pearlView;
    /**
     * These three values are picked out of the reward list by showMine and used only as extras
     * when the shell row is tapped; they keep earlier values if a later response has no matching
     * entry.
     */
    private String caibeiNlb;
    private String caibeiFll;
    private String caibeiZzm;
    private TextView shellView;
    private ImageService imageLoader;
    /**
     * Sends the logout notifications in onClick; the payment receiver is registered through
     * receiverManager instead.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * True between onViewCreated and onDestroyView; one of the two gates checked by tryLoad.
     */
    private boolean viewCreated;

    /**
     * Recreated in each createView call with this fragment as its view, so loadMine results come
     * back through showMine.
     */
    private MinePresenterImpl presenter;
    private LocalBroadcastManager receiverManager;
    private Activity hostActivity;
    private RelativeLayout shoppingCartLayout;
    private RelativeLayout courseListLayout;

    /**
     * Registered in initView and unregistered in onDestroy, so it reloads the profile through the
     * presenter for as long as the fragment itself lives.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to this action, so this check repeats the
            // filter.
            if (intent.getAction().equals("android.intent.action_PAY_SUCCESS")) {
                presenter.loadMine();
            }
        }
    };

    /**
     * Sets the bar maximum, then animates progress from 0 up to currentPhase over two seconds. For
     * example, max 200 and currentPhase 50 end with a quarter-filled bar.
     */
    private void animateProgress(int max, int currentPhase) {
        progressBar.setMax(max);
        ValueAnimator animator = ValueAnimator.ofInt(0, currentPhase);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, so its string form parses straight back to an
                // int on each frame.
                progressBar.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));

            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * 学生账号加密隐藏
     */
    private String maskPhone(String account) {
        // Returns "" for an empty account and returns the account unchanged when it starts with a
        // letter. Otherwise a mobile number of exactly 11 characters, or any other account whose
        // digits alone number 11, goes through the masking replacement; other inputs return null.
        String mobileCrypt = null;
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        if (!StringValidator.startsWithLetter(account)) {
            if (StringValidator.isMobileNumber(account)) {
                // Inside the mobile branch, an account of any length other than 11 returns null.
                if (TextUtils.isEmpty(account) || account.length() != 11) {
                    return mobileCrypt;
                }
                mobileCrypt = account.replaceAll("",
                        "$1****$2");
            } else {
                // Keeps only the characters '0' to '9' (codes 48 to 57), so "138-0000-0000"
                // becomes "13800000000" before the length check.
                char[] mobileChar = account.toCharArray();
                String mobile = "";
                for (char mCh : mobileChar) {
                    if (mCh >= 48 && mCh <= 57){
                        //判断是否为number
                        mobile += String.valueOf(mCh);
                    }
                }
                if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                    mobileCrypt = mobile.replaceAll("",
                            "$1****$2");
                }
            }
        } else {
            mobileCrypt = account;
        }
        return mobileCrypt;
    }

    /**
     * Runs from both onViewCreated and setUserVisibleHint(true), so data loads as soon as both
     * conditions hold and again each time the fragment becomes visible while its view exists.
     */
    private void tryLoad() {
        if (getUserVisibleHint() && viewCreated) {
            requestMineInfo();
        }
    }

    //退出登录时，发送广播
    private void sendLogoutBroadcast() {
        // Sent as a global broadcast through the activity, unlike the LocalBroadcastManager
        // messages in onClick, so only receivers registered with the system see it.
        Intent intent = new Intent();
        intent.setAction("com.edu.action.broadcast.logout");
        hostActivity.sendBroadcast(intent);
    }

    private void setDefaultHead() {
        headImage.setImageResource(R.drawable.head_icon);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String baseLogTag) {
        // A view can have only one parent, so the reused rootView is removed from its old
        // container before the framework adds it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_student_mine, null);
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Each new view gets a new presenter bound to the host activity captured in onAttach.
        presenter = new MinePresenterImpl(hostActivity, this);
        return rootView;
    }

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        shoppingCartLayout=rootView.findViewById(R.id.shopping_car) ;
        // The fragment is the click listener for every row here, and all of them are handled by
        // onClick.
        shoppingCartLayout.setOnClickListener(this);
        courseListLayout=rootView.findViewById(R.id.course_list) ;
        courseListLayout.setOnClickListener(this);

        rootView.findViewById(R.id.layout_caiben).setOnClickListener(this);
        rootView.findViewById(R.id.btnexit).setOnClickListener(this);
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.rl_my_order).setOnClickListener(this);
        rootView.findViewById(R.id.rl_my_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.ll_matching_teacher).setOnClickListener(this);
        rootView.findViewById(R.id.ll_going_pay).setOnClickListener(this);
        rootView.findViewById(R.id.ll_justify_course).setOnClickListener(this);
        rootView.findViewById(R.id.rl_pay_psd).setOnClickListener(this);
        rootView.findViewById(R.id.rl_psd_change).setOnClickListener(this);
        rootView.findViewById(R.id.rl_my_class_sea).setOnClickListener(this);
        rootView.findViewById(R.id.my_listenercard).setOnClickListener(this);
        rootView.findViewById(R.id.layout_integral).setOnClickListener(this);
        rootView.findViewById(R.id.layout_pearl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_shell).setOnClickListener(this);

        TextView tvAppVersion = (TextView) rootView.findViewById(R.id.tv_app_version);//获取app版本
        // If the package lookup fails, the version view keeps its text from the layout.
        try {
            PackageManager manager = hostActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(hostActivity.getPackageName(), 0);
            tvAppVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        headImage = (UserHeadImage) rootView.findViewById(R.id.iv_user_headimage);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);//账号名称
        balanceView = (TextView) rootView.findViewById(R.id.tv_balance);//我的钱包余额
        levelView = (TextView) rootView.findViewById(R.id.tv_level);//等级
        progressBar = (PictureProgressBar) rootView.findViewById(R.id.mine_progress);//进度条
        integralView = (TextView) rootView.findViewById(R.id.tv_integral);//获取获得的积分
        pearlView = (TextView) rootView.findViewById(R.id.tv_pearl);//珍珠
        shellView = (TextView) rootView.findViewById(R.id.tv_shell);//才贝
        imageLoader = ImageManager.getInstance();

        receiverManager = LocalBroadcastManager.getInstance(hostActivity);
        // The receiver is unregistered only in onDestroy, so it outlives any single view.
        receiverManager.registerReceiver(payReceiver, new IntentFilter("android.intent.action_PAY_SUCCESS"));
    }


    /**
     * 显示个人中心界面的数据
     */
    @Override
    public void showMine(MineBean mineBean) {
        if (mineBean!= null) {
            // The balance is read as whole hundredths: "1234" becomes 12.34 before formatting, and
            // an empty balance shows the zero-amount string resource. Text that is not an integer
            // makes Long.parseLong throw.
            String CASH = mineBean.getBalance();
            if(!TextUtils.isEmpty(CASH)){
                double json=Long.parseLong(CASH)/100.0;
                balanceView.setText(""+String.format("",json));
            }else {
                balanceView.setText(""+getResources().getString(R.string.zero_RMB_));
            }
            if (mineBean.getUserReward()!=null && !TextUtils.isEmpty(mineBean.getUserReward().getLevel())) {
                levelView.setText("" + mineBean.getUserReward().getLevel());
            } else {
                levelView.setText("");
            }
            // Reward details are used only when the list is non-empty and both level bounds are
            // present. Otherwise integral and pearl show "0", the bar animates to 0 of 100, and
            // the shell count and caibei values keep their previous values.
            if (mineBean.getUserReward()!=null && mineBean.getUserReward().getUserRewardList()!=null && mineBean.getUserReward().getUserRewardList().size()>0 && !TextUtils.isEmpty(mineBean.getUserReward().getNextLevel()) && !TextUtils.isEmpty(mineBean.getUserReward().getLastLevel())) {
                int lastLevel=Integer.parseInt(mineBean.getUserReward().getLastLevel()) ;
                int nextLevel=Integer.parseInt(mineBean.getUserReward().getNextLevel()) ;
                // The gap between the level bounds becomes the bar maximum. For last level 100 and
                // next level 300 the maximum is 200; equal bounds show the bar full at 100 of 100
                // instead.
                int interval=nextLevel-lastLevel ;
                if (interval==0){
                    progressBar.setMax(100);
                    animateProgress(100, 100);
                }else {
                    progressBar.setMax(nextLevel - lastLevel);
                }
                    // Each entry is tested against the reward codes in order, and only the first
                    // branch whose code matches handles it.
                    for (int i = 0; i < mineBean.getUserReward().getUserRewardList().size(); i++) {
                        if ("".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            // Progress inside the current level is the entry's count minus the
                            // lower bound: with bounds 100 and 300 and a count of 160, xx is 60
                            // and the bar animates to 60 of 200.
                            int xx=Integer.parseInt(mineBean.getUserReward().getUserRewardList().get(i).getRewardNum())-lastLevel;
                            if (interval!=0) {
                                animateProgress(nextLevel-lastLevel, xx);
                            }
                            integralView.setText(mineBean.getUserReward().getUserRewardList().get(i).getRewardNum());
                        } else if ("".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            pearlView.setText(mineBean.getUserReward().getUserRewardList().get(i).getRewardNum());
                        } else if ("PRI-COLOR".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            shellView.setText(mineBean.getUserReward().getUserRewardList().get(i).getRewardNum());

                        } else if ("".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            caibeiNlb=mineBean.getUserReward().getUserRewardList().get(i).getRewardNum();

                        } else if ("".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            caibeiZzm=mineBean.getUserReward().getUserRewardList().get(i).getRewardNum();

                        } else if ("".equals(mineBean.getUserReward().getUserRewardList().get(i).getRewardCode())) {
                            caibeiFll=mineBean.getUserReward().getUserRewardList().get(i).getRewardNum();
                        }
                    }
            }else {
                integralView.setText("0");
                pearlView.setText("0");
                progressBar.setMax(100);
                animateProgress(100, 0);
            }
            if (mineBean != null) {
                weakCourse=mineBean.getWeakCourse() ;
                // Avatar source in priority order: the session's image id, the bean's image id,
                // the session's wx head image URL, then the bundled default icon. Both image ids
                // are turned into a request URL that carries an imgId parameter.
                if (!TextUtils.isEmpty(UserSession.getPpResId())) {
                    Map<String, String> parameter = new HashMap<String, String>();
                    parameter.put("imgId", UserSession.getPpResId());
                    String headPortrait = ApiRequestHelper.buildRequestUrl("", parameter);
                    imageLoader.display(headImage, headPortrait);
                } else if (!TextUtils.isEmpty(mineBean.getPpResId())) {
                    Map<String, String> parameter = new HashMap<String, String>();
                    parameter.put("imgId", mineBean.getPpResId());
                    String headPortrait = ApiRequestHelper.buildRequestUrl("", parameter);
                    imageLoader.display(headImage, headPortrait);
                } else if (!TextUtils.isEmpty(UserSession.getWxHeadImgUrl())) {
                    imageLoader.display(headImage, UserSession.getWxHeadImgUrl());
                } else {
                    setDefaultHead();
                }

                // Display name in priority order: nickname, the session's true name, the masked
                // account, then a fallback string resource.
                String nickName = mineBean.getNickName();
                String realName = UserSession.getTrueName();
                if (!TextUtils.isEmpty(nickName)) {
                    usernameView.setText(nickName);
                } else if (!TextUtils.isEmpty(realName)) {
                    usernameView.setText(realName);
                } else if (!TextUtils.isEmpty(UserSession.getAccount())) {
                    String account = UserSession.getAccount();
                    account = maskPhone(account);
                    usernameView.setText(account);
                } else {
                    usernameView.setText(getResources().getString(R.string.another));
                }

            }
        }
    }

    /**
     * Left empty; loading is driven by tryLoad instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * 请求我的信息
     */
    protected void requestMineInfo() {
        // "-1" is the identity the logout branch writes to both prefs and session, so no request
        // is made after logout.
        if(!("-1".equals(UserSession.getUserIdentity()))){
            presenter.loadMine();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for createView, initView and onClick, which all run after attachment.
        hostActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each branch first calls CommonUtils.isFastClick and, when it reports a rapid repeat tap,
        // shows a toast and returns without acting.
        switch (view.getId()) {
            case R.id.btn_right:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent = new Intent(hostActivity, PersonInfoEditorActivity.class);
                startActivity(intent);
                trackFunction("460001:编辑学生资料");
                break;
            case R.id.btnexit://点击退出登录
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                // Logout order: take the message service offline, blank the stored account,
                // password, token and code, then mark identity "-1" in prefs and session before
                // clearing the session, open the login screen and notify other screens.
                FeatController.getInstance().offline();//下线
                PrefsHelper.putString(hostActivity, "account", "");
                PrefsHelper.putString(hostActivity, "password", "");
                PrefsHelper.putString(hostActivity, "userIdentity", "-1");
                PrefsHelper.putString(hostActivity, "token", "");
                PrefsHelper.putString(hostActivity, "code", "");
                UserSession.setUserIdentity("-1");
                UserSession.clearAll(hostActivity);
                PrefsHelper.putString(hostActivity, "islogin", "0");
                Intent intent2 = new Intent(hostActivity, LoginActivity.class);
                // The login screen receives "isintent" set to true.
                intent2.putExtra("isintent", true);
                startActivity(intent2);
                sendLogoutBroadcast();

                LoginUtils.clearToken(hostActivity);
                LoginUtils.clearCache(hostActivity);
                //通知首页退出登录
                broadcastManager.sendBroadcast(new Intent("homePage"));
                Intent intentTab = new Intent("android.intent.action_TAB_SELECT");
                intentTab.putExtra("page", 0);
                broadcastManager.sendBroadcast(intentTab);
                trackFunction("460019:点击退出登录");
                break;
            case R.id.rl_about_us://关于课海
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                startActivity(new Intent(hostActivity, AboutUsActivity.class));
                trackFunction("460016:点击关于课海");
                break;
            case R.id.rl_feedback://意见反馈
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                startActivity(new Intent(hostActivity, FeedbackActivity.class));
                trackFunction("460017:点击意见反馈");
                break;
            case R.id.rl_my_order: //我的订单
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                startActivity(new Intent(hostActivity, MyOrderActivity.class));
                break;
            case R.id.ll_going_pay://待支付
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intentd = new Intent(hostActivity, MyOrderActivity.class);
                // The order screen opens on the tab given by the "tab" extra: 1 for this row, 2
                // and 3 for the next two rows, while the plain order row passes no tab.
                intentd.putExtra("tab", 1);
                startActivity(intentd);
                break;
            case R.id.ll_matching_teacher://待匹配老师
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intente = new Intent(hostActivity, MyOrderActivity.class);
                intente.putExtra("tab", 2);
                startActivity(intente);
                break;
            case R.id.ll_justify_course://待评价课时
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intentf = new Intent(hostActivity, MyOrderActivity.class);
                intentf.putExtra("tab", 3);
                startActivity(intentf);
                break;
            case R.id.rl_my_wallet: //我的钱包
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                // The wallet row only shows a not-open toast and logs the tap.
                Toast.makeText(hostActivity, getResources().getString(R.string.no_open), Toast.LENGTH_SHORT).show();
                trackFunction("460015:点击我的钱包");
                break;
            case R.id.rl_pay_psd://支付密码
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent1 = new Intent(hostActivity, ForgetPasswordActivity.class);
                // The pay password row opens the password screen with "ischenge" set to "1".
                intent1.putExtra("ischenge", "1");
                startActivity(intent1);
                break;
            case R.id.rl_my_class_sea: //我的课程超市
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                showToastMessage(hostActivity.getString(R.string.coming_and_soon));
                break;
            case R.id.rl_psd_change://支付密码设置和修改
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                startActivity(new Intent(hostActivity,SetPaymentPwdActivity.class));
                trackFunction("");
                break;
            case R.id.layout_pearl:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                // The pearl and integral rows open the reward detail list with type 1 or 0 and
                // pass the count currently shown on screen as "codenumber", which is the layout
                // default before any load.
                Intent intent4 = new Intent(hostActivity, RewardDetailList.class);
                intent4.putExtra("key", "");
                intent4.putExtra("com.fennorix.nep.student.type", 1);
                intent4.putExtra("codenumber",pearlView.getText().toString());
                startActivity(intent4);
                break;
            case R.id.layout_integral:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent3 = new Intent(hostActivity, RewardDetailList.class);
                intent3.putExtra("key", "");
                intent3.putExtra("com.fennorix.nep.student.type", 0);
                intent3.putExtra("codenumber",integralView.getText().toString());
                startActivity(intent3);
                break;
            case R.id.layout_shell:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                // The three caibei extras may be null if showMine has not stored matching entries.
                Intent intent5 = new Intent(hostActivity, CaiBenDetailList.class);
                intent5.putExtra("key", "");
                intent5.putExtra("caibei_nlb",caibeiNlb);
                intent5.putExtra("caibei_zzm",caibeiZzm);
                intent5.putExtra("caibei_fll",caibeiFll);
                intent5.putExtra("com.fennorix.nep.student.type", 3);
                startActivity(intent5);
                break;
            case R.id.layout_caiben:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent0 = new Intent(hostActivity, PersonInfoEditorActivity.class);
                // Opens the profile editor with the weak course from the last loaded profile.
                intent0.putExtra("weaksubjects",weakCourse);
                startActivity(intent0);
                trackFunction("460001:编辑学生资料");
                break;
            case R.id.shopping_car://购物车
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent9 = new Intent(hostActivity, ShoppingCartActivity.class);
                // Started from the host activity, so any result goes to the activity rather than
                // to this fragment.
                hostActivity.startActivity(intent9);
                break;
            case R.id.course_list://课程列表
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                Intent intent10 = new Intent(hostActivity, CourseListNewActivity.class);
                hostActivity.startActivity(intent10);
                break;
            case R.id.my_listenercard:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    return;
                }
                // The activation screen opens only after the user confirms the dialog, and the
                // dialog is cancelled before that screen starts.
                ConfirmDialog dialog = new ConfirmDialog.Builder().build(getActivity());
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                        Intent intent6 = new Intent(getActivity(), ActivationCardActivity.class);
                        startActivity(intent6);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set when the fragment is created, so this branch always unregisters the
        // receiver that initView registered.
        if (payReceiver != null) {
            receiverManager.unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag keeps a visibility change between view teardown and recreation from
        // loading data into views that are gone.
        viewCreated = false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready before calling tryLoad, which needs the flag set.
        viewCreated = true;
        tryLoad();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view exists; tryLoad's viewCreated check skips loading then,
        // and onViewCreated's later call covers that case.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoad();
        }
    }

}
