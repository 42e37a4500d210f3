/*
 * Lets the user pick one of three membership plans and pay for it through WeChat. initData binds
 * the views and selects plan code "36" by default. It asks the presenter for the classmates list,
 * which comes back through showOpenClassmates, and registers a local receiver for the payment
 * result. Confirming checks WeChat, asks the presenter to create an order, and onOrderCreated
 * forwards the server's signed fields to WeChat. The result returns as a local broadcast that
 * opens the result screen and sets paymentDone, which back() and onKeyDown use to pick where to
 * go.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BuyOpenClassmateBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.NoScrollListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 购买周周通
 */
public class BuyWeekPassActivity extends MVPBaseActivity
        implements OpenClassmateView<BuyOpenClassmateBean> {
    private ScrollView scrollRoot;
    private RelativeLayout whyZzLayout;
    private LinearLayout monthMembershipLayout;
    private RelativeLayout monthMembershipBackground;
    private ImageView monthRightIcon;
    private LinearLayout halfYearMembershipLayout;
    private RelativeLayout halfYearMembershipBackground;
    private ImageView halfYearRightIcon;
    private RelativeLayout experienceFiveBackground;
    private ImageView experienceRightIcon;
    private TextView experienceUnitaryText;
    private ImageView buyZzTwentyIcon;
    private LinearLayout openClassmateLayout;
    private NoScrollListView openClassmateList;
    private OpenClassmateAdapter openClassmateAdapter;
    private TextView totalText;
    private TextView integralText;
    private TextView coinText;
    /**
     * Plan code passed to presenter.createOrder and, on success, to the result screen; initData
     * and each plan click overwrite it.
     */
    String payType;
    TextView confirmPaymentButton;
    /**
     * Set only by a success broadcast, so back navigation goes to the home screens even while
     * CommonUtils.hasBasicPrivilege() is still false.
     */
    boolean paymentDone = false;

    //广播接收者返回的信息
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断微信信息
            if (intent.getStringExtra("date").equals("wxpaysuccess")){
                // 表示微信支付成功
                Intent intent_success=new Intent(BuyWeekPassActivity.this,BuyWeekPassResultActivity.class);
                intent_success.putExtra("result","succeed");
                intent_success.putExtra("payType",payType);
                startActivity(intent_success);
                paymentDone = true;
            }
            if (intent.getStringExtra("date").equals("wxpayfailure")){
                Intent intent_failure=new Intent(BuyWeekPassActivity.this,BuyWeekPassResultActivity.class);
                intent_failure.putExtra("result","fail");
                startActivity(intent_failure);
            }
            // Re-enabled on every broadcast so the user can pay again after a failure.
            confirmPaymentButton.setEnabled(true);
        }
    };

    /**
     * Called at the end of initData and paired with the unregister in onDestroy; a broadcast sent
     * before registration is not received.
     */
    private void registerPayReceiver() {
        //动态注册广播
        IntentFilter intentFilter=new IntentFilter("success");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver,intentFilter);
    }
    private IWXAPI wxApi;
    /**
     * One request object is reused; each onOrderCreated overwrites all seven fields before sending
     * it.
     */
    private PayReq payReq = new PayReq();
    private WeekPassPresenter presenter;

    /**
     * Goes through createPresenter so the presenter field is set; loadData and startWeChatPay call
     * methods on it.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected WeekPassPresenter createPresenter() {
        presenter = new WeekPassPresenter(this);
        return presenter;
    }

    @Override
    public void onOrderCreated(Response response) {
        // Each field is copied from the matching key in the server response; sendReq below needs
        // wxApi, which startWeChatPay creates before it asks for the order.
        payReq.appId = response.getString("appid");
        payReq.partnerId = response.getString("partnerid");
        payReq.prepayId = response.getString("prepayid");
        payReq.nonceStr = response.getString("noncestr");
        payReq.timeStamp = response.getString("timestamp");
        payReq.packageValue = response.getString("package");
        payReq.sign = response.getString("sign");
        wxApi.sendReq(payReq);
    }

    /**开通同学吧*/
    public void showOpenClassmates(BuyOpenClassmateBean bean) {
        // A null bean leaves the section as it was; a null or empty list hides both the section
        // and the list.
        if (bean != null) {
            List<BuyOpenClassmateBean.DataBean.UserInfoBean> userInfoList = bean.getData().getList();
            if (userInfoList != null && userInfoList.size() > 0) {
                openClassmateLayout.setVisibility(View.VISIBLE);
                openClassmateList.setVisibility(View.VISIBLE);
                openClassmateAdapter.setItems(userInfoList);
            } else {
                   /*开通同学吧*/
                openClassmateLayout.setVisibility(View.GONE);
                openClassmateList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 微信是否可用
     */
    public boolean isWeChatAvailable(Context context) {
        // Builds a separate API instance for the check only; payment uses wxApi. Both conditions
        // must hold: WeChat is installed and supports the API.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        //判断 微信是否安装，微信版本是否支持 实现支付功能
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_buy_weekpass);
    }

    //重写返回按钮
    @Override
    public void back(View view) {
        // The target depends on two things: whether the user has privilege or has just paid, and
        // whether identity is "2", which selects the BH variants. Example: no privilege, no
        // payment and identity "2" opens BHWeekPassInactivatedActivity. finish() keeps this screen
        // off the back stack.
        String identity = UserSession.getUserIdentity();
        if (!CommonUtils.hasBasicPrivilege() && !paymentDone) {//会员未开通
            //未开通的布局-学生
            Intent intentInActivated = new Intent(this, WeekPassInactivatedActivity.class);
            if (!TextUtils.isEmpty(identity) && "2".equals(identity)) {
                //未开通的布局-老师
                intentInActivated = new Intent(this, BHWeekPassInactivatedActivity.class);
            }
            startActivity(intentInActivated);
            finish();
        } else {
            if (!CommonUtils.hasBasicPrivilege() && !paymentDone) {
                super.back(view);
            } else {
                //开通的布局-学生
                Intent intentActivated = new Intent(this, WeekPassHomeActivity.class);
                if (!TextUtils.isEmpty(identity) && "2".equals(identity)) {
                    //开通的布局-老师
                    intentActivated = new Intent(this, BhWeekPassHomeActivity.class);
                }
                startActivity(intentActivated);
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        // Views and listeners are bound first, since onClick and showOpenClassmates read these
        // fields.
        scrollRoot = (ScrollView) findViewById(R.id.sc_root);
        whyZzLayout = (RelativeLayout) findViewById(R.id.rl_why_zz);
        whyZzLayout.setOnClickListener(this);
        monthMembershipLayout = (LinearLayout) findViewById(R.id.ll_month_membership);
        monthMembershipLayout.setOnClickListener(this);
        monthMembershipBackground = (RelativeLayout) findViewById(R.id.rl_month_membership);
        monthRightIcon = (ImageView) findViewById(R.id.iv_month_right);
        halfYearMembershipLayout = (LinearLayout) findViewById(R.id.ll_half_year_membership);
        halfYearMembershipLayout.setOnClickListener(this);
        halfYearMembershipBackground = (RelativeLayout) findViewById(R.id.rl_half_year_membership);
        halfYearRightIcon = (ImageView) findViewById(R.id.iv_buy_zz_right);
        experienceFiveBackground = (RelativeLayout) findViewById(R.id.rl_experience_five);
        experienceFiveBackground.setOnClickListener(this);
        experienceRightIcon = (ImageView) findViewById(R.id.iv_experience_right);
        experienceUnitaryText = (TextView) findViewById(R.id.tv_experience_unitary);
        buyZzTwentyIcon = (ImageView) findViewById(R.id.iv_buy_zz_twenty);

        /*开通周周通*/
        openClassmateLayout = (LinearLayout) findViewById(R.id.ll_open_classmate);
        openClassmateList = (NoScrollListView) findViewById(R.id.lv_open_classmate);
        // The adapter starts with no items; showOpenClassmates fills it through setItems.
        openClassmateAdapter = new OpenClassmateAdapter(this, null, R.layout.item_zz_open_classmate);
        openClassmateList.setAdapter(openClassmateAdapter);
        //禁止重新获取焦点
        openClassmateList.setFocusable(false);

        totalText = (TextView) findViewById(R.id.tv_zhouzhou_total);
        integralText = (TextView) findViewById(R.id.tv_buy_zz_integral);
        coinText = (TextView) findViewById(R.id.tv_coin);

        confirmPaymentButton = (TextView) findViewById(R.id.tv_confirm_payment);
        confirmPaymentButton.setOnClickListener(this);
        // Same code the month membership click sets, so confirming without picking a plan orders
        // with "36".
        payType = "36";
        loadData();
        // The receiver is registered after the title is set, as the last step of setup.
        TopBarHelper.bind((Activity) this).setTitle("周周通会员");
        //注册支付信息广播接收者
        registerPayReceiver();
    }


    public void loadData() {
        presenter.loadOpenClassmates();
    }

    /**
     * 微信支付
     */
    private void startWeChatPay() {
        // Created once on the first payment and reused afterwards.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        presenter.createOrder(UserSession.getUserId(), payType, "1");
    }

    @Override
    public void onOrderFailed() {
        confirmPaymentButton.setEnabled(true);

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onClick(View v) {
        // Each plan click highlights its own background, resets the other two, and sets payType
        // together with the points, coins and price text shown. Only the experience plan shows its
        // three extra views; the other two plans hide them.
        switch (v.getId()) {
            //为什么需要周周通
            case R.id.rl_why_zz:
                Intent whyZzIntent = new Intent(this, BuyZzWhyActivity.class);
                startActivity(whyZzIntent);
                break;
            //会员
            case R.id.ll_month_membership:
                monthMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_yellow);
                halfYearMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                experienceFiveBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                monthRightIcon.setImageResource(R.drawable.ic_buy_zz_right);
                halfYearRightIcon.setImageResource(R.drawable.ic_buy_zz_wrong);
                payType = "36";
                integralText.setText("x4600");
                coinText.setText("x900");
                totalText.setText("48.00");
                experienceUnitaryText.setVisibility(View.GONE);
                buyZzTwentyIcon.setVisibility(View.GONE);
                experienceRightIcon.setVisibility(View.GONE);
                break;
            //半年会员
            case R.id.ll_half_year_membership:
                // Example: tapping this plan sets payType "33", shows "258.00" and hides the
                // experience views.
                halfYearMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_yellow);
                monthMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                experienceFiveBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                halfYearRightIcon.setImageResource(R.drawable.ic_buy_zz_right);
                monthRightIcon.setImageResource(R.drawable.ic_buy_zz_wrong);
                payType = "33";
                integralText.setText("x41400");
                coinText.setText("x8100");
                totalText.setText("258.00");
                experienceUnitaryText.setVisibility(View.GONE);
                buyZzTwentyIcon.setVisibility(View.GONE);
                experienceRightIcon.setVisibility(View.GONE);

                // 半年会员
                sendActioncode("470487:周周通-购买周周通页-点击”258价格”周周通");
                break;
            //体验七天
            case R.id.rl_experience_five:
                // Unlike the other two cases, this one makes the experience views visible before
                // it changes the backgrounds.
                experienceUnitaryText.setVisibility(View.VISIBLE);
                buyZzTwentyIcon.setVisibility(View.VISIBLE);
                experienceRightIcon.setVisibility(View.VISIBLE);
                experienceFiveBackground.setBackgroundResource(R.drawable.bg_buy_zz_yellow);
                halfYearMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                monthMembershipBackground.setBackgroundResource(R.drawable.bg_buy_zz_head);
                halfYearRightIcon.setImageResource(R.drawable.ic_buy_zz_wrong);
                monthRightIcon.setImageResource(R.drawable.ic_buy_zz_wrong);
                payType = "34";
                integralText.setText("x1150");
                coinText.setText("x225");
                totalText.setText("1.00");

                sendActioncode("470488:周周通-购买周周通页-点击”1价格”周周通");
                break;
            //确认支付
            case R.id.tv_confirm_payment:
                // If WeChat is missing or too old, a toast is shown and the button stays enabled.
                // Otherwise the order starts and the button is disabled. The analytics code is
                // sent in both cases.
                if (!isWeChatAvailable(this)) {
                    confirmPaymentButton.setEnabled(true);
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.shell_weixin));
                } else {
                    startWeChatPay();
                    // Disabled so repeated taps don't create extra orders; onOrderFailed, the
                    // receiver or onResume enable it again.
                    confirmPaymentButton.setEnabled(false);
                }
                sendActioncode("470489:周周通-购买周周通页-点击”确认支付”");

                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerPayReceiver so the receiver is not kept after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key with the same targets as back(), checked in the opposite
        // order. Returning true consumes the key so the default back handling does not run; other
        // keys go to super.
        String identity = UserSession.getUserIdentity();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonUtils.hasBasicPrivilege() || paymentDone) {
                //开通的布局-学生
                Intent intentActivated = new Intent(this, WeekPassHomeActivity.class);
                if (!TextUtils.isEmpty(identity) && "2".equals(identity)) {
                    //开通的布局-老师
                    intentActivated = new Intent(this, BhWeekPassHomeActivity.class);
                }
                startActivity(intentActivated);
                finish();
            } else {
                //未开通的布局-学生
                Intent intentInActivated = new Intent(this, WeekPassInactivatedActivity.class);
                if (!TextUtils.isEmpty(identity) && "2".equals(identity)) {
                    //未开通的布局-老师
                    intentInActivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                }
                startActivity(intentInActivated);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled whenever the screen returns, for example from WeChat or the result screen,
        // even if no broadcast arrived.
        confirmPaymentButton.setEnabled(true);
    }

}
