/*
 * Drives the checkout screen for buying courses or for paying for a listen card. Without a
 * listenercard extra, it asks the presenter for order info by idsParam. With the extra, it builds
 * a PaymentBean locally after a one-second delay. showPaymentInfo converts amounts to yuan, sizes
 * the order list, and shows either the password-pay section or the insufficient-balance section.
 * It then moves the info panel above the screen and slides it down. Balance payment sends a hashed
 * password to the presenter. Alipay and WeChat results come back as broadcasts carrying a "date"
 * extra and switch the result panel. accountBalance and cartTotalPrice are set in showPaymentInfo
 * and read later by onPaySuccess and startBalancePay.
 */
package com.fennorix.nep.student.business.shoppingCart.paymentFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.OrderListBean;
import com.fennorix.nep.student.bean.PaymentBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.mine.setPaymentPwdFunction.ResetPaymentPwdActivity;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.MyListView;
import com.fennorix.nep.student.business.shoppingCart.aLiPay.AliPayActivity;
import com.fennorix.nep.student.utils.HashUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 收银台
 */
public class PaymentActivity extends MVPBaseActivity implements PaymentView<PaymentBean> {
    private RelativeLayout topBar;
    private Button backButton;
    private Button newBackButton;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Assigned only in newPresenter. initData and onClick call it without a null check, so
     * createPresenter must have run before initData.
     */
    private PaymentPresenter paymentPresenter;

    /*结算信息*/
    private RelativeLayout payInfoLayout;
    private LinearLayout paymentLayout;
    private LinearLayout paymentDateLayout;
    private LinearLayout passwordLayout;
    private LinearLayout payLayout;
    private LinearLayout payFailedLayout;
    private LinearLayout payOkLayout;
    private TextView titleView;
    private TextView substituteView;
    private TextView payNowView;
    private TextView payFailedView;
    private TextView accountMoneyView;
    private TextView totalMoneyView;
    private EditText passwordInput;
    /**
     * Shared by the slide-down and pay-success animations and replaced each time one starts.
     */
    private Animation animation;
    private LinearLayout hrLayout;
    private Button payOkButton;
    private ImageView failIcon;
    private Button againPayButton;

    private RelativeLayout payFunctionLayout;
    private ImageView zhifubaoSelect;
    private ImageView weixinSelect;

    /*听读卡信息*/
    private ListenCardBean listenCard;
    private TextView myMoneyView;//账户余额
    private TextView activationMoneyView;//激活或充值金额
    private TextView effectDateView;//预计生效日期

    private MyListView orderListView;
    /**
     * Stays null until initData creates it; showPaymentInfo uses it without a check.
     */
    private BaseListAdapter orderAdapter = null;
    private LocalBroadcastManager resultBroadcastManager;
    //可用余额
    private double accountBalance;
    private double cartTotalPrice;
    /**
     * idsParam loads the order info and goes into the third-party pay parameters. idsParam2 is
     * used only for balance payment. Either is null if its extra was not passed.
     */
    private String idsParam;
    private String idsParam2;
    /**
     * Only the value "1" makes OrderAdapter label teacher rows with the course name or the plain
     * project suffix.
     */
    private String buySchool;
    /**
     * Overwritten on every row bind, so it holds whichever row was bound last.
     */
    private String teacherName;
    private String payParam;
    /**
     * Created on each startWeixinPay call. sendWeixinRequest uses it, so a WeChat request needs
     * startWeixinPay to have run first.
     */
    private IWXAPI wxApi;
    /**
     * One request object reused for every WeChat payment; each call overwrites all of its fields.
     */
    private PayReq payReq = new PayReq();

    /**
     * Scans every installed package for the exact name "com.tencent.mm" and returns false when the
     * list is null or has no match.
     */
    public static boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /*注册广播，接收支付结果*/
    private void registerResultReceiver() {
        // The same receiver is registered both system-wide and with the local manager, so a
        // "success" broadcast sent either way reaches it. onDestroy unregisters both.
        IntentFilter intentFilter = new IntentFilter(
                "success");
        this.registerReceiver(payResultReceiver, intentFilter);
        // WXPayEntryActivity reports WeChat results through the LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, intentFilter);
    }
    /**
     * 读取跳转传递过来的数据
     */
    private void readIntentExtras() {
        //获取跳转传递过来的intent用以区分充值还是购买
        listenCard = (ListenCardBean) getIntent().getSerializableExtra("listenercard");
        // Any of these is null when the caller did not put the extra.
        idsParam = getIntent().getStringExtra("idsParam");
        idsParam2 = getIntent().getStringExtra("idsParam2");
        buySchool = getIntent().getStringExtra("buyschool");
    }
    /**
     * 广播接收者，
     * 用来接收支付宝/微信支付返回值
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        // Always asks for a shopping-cart count refresh first, whatever the outcome. Each branch
        // calls equals on the "date" extra, so that extra must be present.
        @Override
        public void onReceive(Context arg0, Intent intent) {
        	resultBroadcastManager.sendBroadcast(new Intent("android.intent.action.GET_SHOPPING_CART_NUM"));
            /*支付宝支付成功*/
            if (intent.getStringExtra("date").equals("success")) {
                // The Alipay and WeChat success branches give the same screen: no retry button and
                // the OK icon on the result panel.
                hrLayout.setVisibility(View.GONE);
                againPayButton.setVisibility(View.GONE);
                failIcon.setImageResource(R.drawable.pay_ok);
                payOkLayout.setVisibility(View.VISIBLE);
            }
            if (intent.getStringExtra("date").equals("wxpaysuccess")) {
                hrLayout.setVisibility(View.GONE);
                againPayButton.setVisibility(View.GONE);
                failIcon.setImageResource(R.drawable.pay_ok);
                payOkLayout.setVisibility(View.VISIBLE);
            }
            /*微信支付失败*/
            if (intent.getStringExtra("date").equals("wxpayfailure")) {
                // WeChat failure shows the fail icon and the retry button, which leads to the
                // again_pay case in onClick.
                hrLayout.setVisibility(View.GONE);
                failIcon.setImageResource(R.drawable.pay_faile);
                againPayButton.setVisibility(View.VISIBLE);
                payOkLayout.setVisibility(View.VISIBLE);
            }
            /*支付宝支付失败*/
            if (intent.getStringExtra("date").equals("faile")) {
                // Alipay failure also hides payFailedLayout, unlike the WeChat failure branch.
                payFailedLayout.setVisibility(View.GONE);
                hrLayout.setVisibility(View.GONE);
                failIcon.setImageResource(R.drawable.pay_faile);
                payOkLayout.setVisibility(View.VISIBLE);
                againPayButton.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * 用来处理界面加载时的动画及听读卡信息的显示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 starts the panel slide. Message 21 is posted only in the listen-card flow
            // and builds the bean from the card.
            switch (msg.what) {
                case 1:
                    startSlideDownAnimation();
                    break;
                case 21:
                    // The card amounts go in raw, and showPaymentInfo divides them by 100. For
                    // example, balance 5000 against active money 3000 gives isEnough true, so
                    // password payment is offered.
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.setAccountBalance(listenCard.getBalanceMoney() + "");
                    paymentBean.setCartTotalPrice(listenCard.getActiveMoney() + "");
                    if (listenCard.getBalanceMoney() >= listenCard.getActiveMoney()) {
                        paymentBean.setIsEnough(true);
                    } else {
                        paymentBean.setIsEnough(false);
                    }
                    // The predicted effect date and the card-specific labels appear only in the
                    // listen-card flow.
                    effectDateView.setVisibility(View.VISIBLE);
                    String card_effect_date = getString(R.string.card_effect_date);
                    effectDateView.setText(card_effect_date + listenCard.getPredictDate());
                    myMoneyView.setText(getString(R.string.your_current_balance));
                    activationMoneyView.setText(getString(R.string.buy_card_money));
                    showPaymentInfo(paymentBean);
                    break;
            }
        }
    };

    /**
     * 显示支付信息并计算结算信息布局的位置
     */
    @Override
    public void showPaymentInfo(PaymentBean paymentBean) {
        // A null bean changes nothing, and the slide-down never starts.
        if (paymentBean != null) {
            String balance = paymentBean.getAccountBalance();
            String price = paymentBean.getCartTotalPrice();

            // If either string is empty, the stored amounts and their text keep their earlier
            // values. For example, "1999" becomes 19.99 and shows as ￥19.99.
            if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(price)) {
                //"账户余额"
                accountBalance = Double.parseDouble(balance) / 100;
                //"待付金额"
                cartTotalPrice = Double.parseDouble(price) / 100;
                accountMoneyView.setText("￥" + String.format("%.2f", accountBalance));
                totalMoneyView.setText("￥" + String.format("%.2f", cartTotalPrice));
            }
            // Read before any visibility changes below; the offset later uses twice this height.
            int textViewHeight = payNowView.getMeasuredHeight();//获取立即支付文本显示框高度
            // Each row is inflated fresh with a null convertView and measured with unspecified
            // specs, i.e. measure(0, 0). The sum becomes the list's fixed height so every row
            // shows. Three 80px rows give 240px.
            orderAdapter.setItems(paymentBean.getOrderList());//添加源数据（订单列表）到适配器里面
            int listViewPadding = (int) getResources().getDimension(R.dimen.DIMEN_60PX);
            int titleHeight = (int) getResources().getDimension(R.dimen.DIMEN_40PX);
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int desiredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            int height = 0;
            int itemHeight = 0;
            int totleCount = orderAdapter.getCount();//获取支付适配器中订单条目数
            for (int i = 0; i < totleCount; i++) {
                View listItem = orderAdapter.getView(i, null, orderListView);
                listItem.measure(0, 0);
                itemHeight = listItem.getMeasuredHeight();//获取子控件的高度
                height += itemHeight;//获取所有子条目的总高度
            }
            ViewGroup.LayoutParams params = orderListView.getLayoutParams();
            params.height = height;//修正Listview的高度
            orderListView.setLayoutParams(params);

            // From here totleCount no longer counts rows; it holds the pixel height of the visible
            // info sections.
            if (paymentBean.isIsEnough()) {
                passwordLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.VISIBLE);
                payFailedLayout.setVisibility(View.GONE);
                totleCount = paymentLayout.getHeight() + height + paymentDateLayout.getHeight() + passwordLayout.getHeight() + payLayout.getHeight();
            } else {
                passwordLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                hrLayout.setVisibility(View.VISIBLE);
                // hrLayout has only just been made visible, so it is measured explicitly and its
                // measured height is used instead of getHeight.
                hrLayout.measure(desiredWidth, desiredHeight);
                totleCount = paymentLayout.getHeight() + height + paymentDateLayout.getHeight() + payFailedLayout.getHeight() + hrLayout.getMeasuredHeight();
                // In the listen-card flow hrLayout is hidden again and its height is left out of
                // the total.
                if (listenCard != null) {
                    hrLayout.setVisibility(View.GONE);
                    totleCount = paymentLayout.getHeight() + height + paymentDateLayout.getHeight() + payFailedLayout.getHeight();
                }
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The negative top margin lifts the whole panel above its place. For totleCount 600,
            // text height 40, padding 60 and title 40, the margin is -(600 + 80 + 60 + 40) = -780.
            // The slide-down animation brings it back and then resets the margin to 0.
            layoutParams.setMargins(0, -totleCount - textViewHeight * 2 - listViewPadding - titleHeight, 0, 0);
            payInfoLayout.setLayoutParams(layoutParams);
            triggerReadyMessage();
        }
    }
    @Override
    public void openAliPay(String partner, String ordersn) {
        Intent intent = new Intent(this, AliPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content", partner);
        bundle.putString("sign", ordersn);
        intent.putExtra("pay", bundle);
        startActivity(intent);
        sendActioncode("450011:支付方式选择支付宝");
    }
    @Override
    public void sendWeixinRequest(Map map) {
        payReq.appId = (String) map.get("appid");
        payReq.partnerId = (String) map.get("partnerid");
        payReq.prepayId = (String) map.get("prepayid");
        payReq.nonceStr= (String) map.get("noncestr");
        payReq.timeStamp= (String) map.get("timestamp");
        payReq.packageValue = (String) map.get("package");
        payReq.sign= (String) map.get("sign");
        wxApi.sendReq(payReq);
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_payment);
    }

    @Override
    protected void initData() {
        registerResultReceiver();//注册广播接收者
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor("#fcb414"));
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        newBackButton = (Button) findViewById(R.id.btn_new_back);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setOnClickListener(this);
        payInfoLayout = (RelativeLayout) findViewById(R.id.rl_payInfo);
        paymentLayout = (LinearLayout) findViewById(R.id.ll_payment);
        paymentDateLayout = (LinearLayout) findViewById(R.id.ll_payment_date);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        payFailedLayout = (LinearLayout) findViewById(R.id.ll_pay_failed);
        payOkLayout = (LinearLayout) findViewById(R.id.ll_pay_ok);
        titleView = (TextView) findViewById(R.id.tv_title);
        substituteView = (TextView) findViewById(R.id.substitute);
        titleView.setText(getResources().getString(R.string.settlement));//结算
        payNowView = (TextView) findViewById(R.id.tv_pay_now);
        payFailedView = (TextView) findViewById(R.id.tv_pay_failed);
        accountMoneyView = (TextView) findViewById(R.id.tv_account_money);//账户余额
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);//待支付金额
        passwordInput = (EditText) findViewById(R.id.et_password);
        orderListView = (MyListView) findViewById(R.id.payment_listview);
        // Created with no items; showPaymentInfo fills it later.
        orderAdapter = new OrderAdapter();
        orderListView.setAdapter(orderAdapter);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        payNowView.setOnClickListener(this);
        payFailedView.setMovementMethod(LinkMovementMethod.getInstance());
        // Focus is moved to substituteView when the screen opens.
        substituteView.setFocusable(true);
        substituteView.setFocusableInTouchMode(true);
        substituteView.requestFocus();
        substituteView.requestFocusFromTouch();
        findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        payFunctionLayout = (RelativeLayout) findViewById(R.id.pay_funcation);
        hrLayout = (LinearLayout) findViewById(R.id.hr);
        payOkButton = (Button) findViewById(R.id.pay_ok);
        payOkButton.setOnClickListener(this);
        failIcon = (ImageView) findViewById(R.id.faile);
        againPayButton = (Button) findViewById(R.id.again_pay);
        againPayButton.setOnClickListener(this);
        zhifubaoSelect = (ImageView) findViewById(R.id.select_zhifubao_pay);
        // The two selectors act as one choice. Selecting one clears the other, and tapping a
        // selected one clears it, so zero or one is selected. The pay_ok case in onClick reads
        // this state.
        zhifubaoSelect.setOnClickListener(new View.OnClickListener() {//check box
            @Override
            public void onClick(View v) {
                //isSelected()用来判断是否按键按下
                //setSelected()用来设置按键按下,false不按下，true按下
                zhifubaoSelect.setSelected(!zhifubaoSelect.isSelected());
                if(zhifubaoSelect.isSelected()){//支付宝按钮是否按下
                    zhifubaoSelect.setImageResource(R.drawable.select_yes);
                    weixinSelect.setSelected(false);
                    weixinSelect.setImageResource(R.drawable.select_no);
                }else{
                    zhifubaoSelect.setImageResource(R.drawable.select_no);
                }
            }
        });
        weixinSelect = (ImageView) findViewById(R.id.select_weixin_pay);
        weixinSelect.setOnClickListener(new View.OnClickListener() {//check box
            @Override
            public void onClick(View v) {
                //isSelected()用来判断是否按键按下
                //setSelected()用来设置按键按下,false不按下，true按下
                weixinSelect.setSelected(!weixinSelect.isSelected());
                if(weixinSelect.isSelected()){
                    weixinSelect.setImageResource(R.drawable.select_yes);
                    zhifubaoSelect.setSelected(false);
                    zhifubaoSelect.setImageResource(R.drawable.select_no);
                }else{
                    weixinSelect.setImageResource(R.drawable.select_no);
                }

            }
        });

        activationMoneyView = (TextView) findViewById(R.id.tv_activation_money);
        myMoneyView = (TextView) findViewById(R.id.tv_my_money);
        effectDateView = (TextView) findViewById(R.id.tv_effect_date);
        // getInstance returns the same process-wide manager as localBroadcastManager.
        resultBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Extras are read after the views are bound because the branch below depends on
        // listenCard.
        readIntentExtras();
        if (listenCard == null) {
            paymentPresenter.loadPaymentInfo(idsParam);
        } else {
            // Delays the listen-card setup by 1000ms; onDestroy removes this callback if the
            // screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(21);
                }
            }, 1000);
        }
    }

    /*结算成功后的界面变动*/
    @Override
    public void onPaySuccess() {
        // Notifies other listeners first, then hides the password and pay sections.
        localBroadcastManager.sendBroadcast(new Intent("android.intent.action_PAY_SUCCESS"));
        passwordLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);

        float total = (float) cartTotalPrice;
        float account = (float) accountBalance;
        // Remaining balance is computed in float and shown with two decimals. For example, 50.00 -
        // 19.99 shows ￥30.01.
        float balanceMoney = account - total;
        accountMoneyView.setText("￥" + String.format("%.2f", balanceMoney));
        startPaySuccessAnimation();
        // Result code 22 marks a successful payment; a back press sets 21 instead.
        setResult(22);
    }
    /*获取信息失败时的提示*/
    @Override
    public void onPayFail() {
        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.obtain_mess_fail));
    }

    /**
     * Stores the presenter in paymentPresenter and returns it, so createPresenter and the field
     * refer to the same object.
     */
    protected PaymentPresenter newPresenter() {
        paymentPresenter = new PaymentPresenter(this);
        return paymentPresenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 结算成功后的动画，显示后消失
     */
    private void startPaySuccessAnimation() {
        // The result panel is made visible when the scale animation starts. At the end, only the
        // listen-card flow closes the screen.
        animation = AnimationUtils.loadAnimation(this,R.anim.scale_animation);//加载动画
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                payOkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listenCard != null) {
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        payOkLayout.startAnimation(animation);
    }

    /**
     * 发送消息开始结算信息的下滑动画
     */
    private void triggerReadyMessage() {
        // Queues message 1 on the main-thread handler instead of starting the slide directly, so
        // the animation begins on a later pass of the looper.
        handler.sendEmptyMessage(1);
    }

    private void startSlideDownAnimation() {
        // At the end the margin is reset to 0 and the animation cleared, so the panel rests at its
        // real position without the kept transform on top.
        animation =  AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                payInfoLayout.setLayoutParams(params);
                payInfoLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        payInfoLayout.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press reports result code 21, distinct from the 22 set after success.
        setResult(21);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_back:
                this.finish();
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, ResetPaymentPwdActivity.class));
                break;
            case R.id.tv_pay_now:
                ActivityUtil.hideKeyboard(this);
                // A password that is empty or only whitespace shows a toast and sends nothing.
                String payPass = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(payPass)) {
                    Toast.makeText(this, getResources().getString(R.string.psds_no_null), Toast.LENGTH_SHORT).show();
                } else {
                    if (listenCard == null) {
                        // The password is sent as an uppercased hex digest from HashUtils.
                        // Purchases use idsParam2; the listen-card flow instead recharges by the
                        // card's active money.
                        paymentPresenter.pay(idsParam2, HashUtils.computeHexDigest(payPass).toUpperCase());
                        sendActioncode("450010:支付方式选择余额");
                    } else {
                        //充值
                        paymentPresenter.recharge(listenCard.getActiveMoney(), HashUtils.computeHexDigest(payPass).toUpperCase());
                    }
                }
                break;
            case R.id.pay_ok:
                // The Alipay selector routes to startBalancePay and the WeChat selector to
                // startWeixinPay. With neither selected, a toast asks for a pay type.
                if(zhifubaoSelect.isSelected())
                	startBalancePay();
                else if(weixinSelect.isSelected())
                    startWeixinPay();
                else
                	Toast.makeText(getApplication(), getResources().getString(R.string.select_pay_type), Toast.LENGTH_SHORT).show();
                break;
            case R.id.again_pay :
                // Hides the result panel and shows hrLayout again. The existing selection is kept,
                // so the user can press pay_ok again at once.
                hrLayout.setVisibility(View.VISIBLE);
                failIcon.setImageResource(R.drawable.pay_faile);
                payOkLayout.setVisibility(View.GONE);
                againPayButton.setVisibility(View.GONE);
                if(zhifubaoSelect.isSelected()){
                    zhifubaoSelect.setSelected(true);
                }else if(weixinSelect.isSelected()){
                    weixinSelect.setSelected(true);
                }
        }
    }

    /**
     * 构造余额支付的参数
     */
    private String buildBalancePayParam(){
        // Built as "2000,<userId>,<idsParam>"; userId 7 and idsParam "12" give "2000,7,12". The
        // value is also kept in payParam.
        payParam = "2000,"+UserSession.getUserId()+","+idsParam;
        return payParam;
    }
    /**
     * 构建微信支付的参数
     */
    private String buildWeixinPayParam(){
        // Built as "<userId>,<idsParam>" with no leading code, e.g. "7,12".
        payParam = UserSession.getUserId()+","+idsParam;
        return payParam;
    }

    /**
     * 微信支付调用
     */
    private void startWeixinPay() {
        // The API is created and registered on each call, before the install check, so
        // sendWeixinRequest always finds wxApi set.
        wxApi = WXAPIFactory.createWXAPI(this, null);

        wxApi.registerApp("YOUR_WEIXIN_APP_ID");

        // The presenter is asked for trade data only when WeChat is installed; otherwise a toast
        // is shown.
        if(isWeixinInstalled(context))
            paymentPresenter.loadTradeResult(buildWeixinPayParam());
        else
            ToastUtil.showToast(getApplicationContext(), getResources().
                    getString(R.string.shell_weixin));

    }

    /**
     * 余额支付调用
     */
    private void startBalancePay() {
        // Sends the total in yuan, as converted in showPaymentInfo, together with the balance-pay
        // parameter string.
        paymentPresenter.createPayment(UserSession.getUserId(), cartTotalPrice, buildBalancePayParam());
    }



    /*listview的适配器,判断是否列表条目的课程名称是激活听读卡还是购买课程以及文本设置*/
    private class OrderAdapter extends BaseListAdapter<OrderListBean> {

        /**
         * Uses the application context and starts with null items until showPaymentInfo sets them.
         */
        public OrderAdapter() {
            super(PaymentActivity.this.getApplicationContext(), null, R.layout.paymentactivity_item);
        }

        @Override
        public void bindView(int position, ViewHolder helper, OrderListBean bean) {
            teacherName = bean.getTeacherName();
            if (!TextUtils.isEmpty(teacherName) && !"null".equals(teacherName)) {
            	//是否购买课程标识
                if (!TextUtils.isEmpty(buySchool) && "1".equals(buySchool)) {
                    if (!TextUtils.isEmpty(bean.getCoursesName())) {
                        helper.setText(R.id.tv_coursesname, bean.getCoursesName() + "");
                    } else {
                        helper.setText(R.id.tv_coursesname, teacherName + getResources().getString(R.string.project));
                    }
                } else {
                    helper.setText(R.id.tv_coursesname, teacherName + getResources().getString(R.string.project_study_read));
                }
            } else if (!TextUtils.isEmpty(bean.getCoursesName())){
                helper.setText(R.id.tv_coursesname, bean.getCoursesName());
            }
            if (!TextUtils.isEmpty(bean.getOrderActualPrice())) {
                // The raw price is divided by 100 and shown with two decimals: "2500" shows as
                // ￥25.00. An empty price leaves the field untouched.
                helper.setText(R.id.tv_orderactualprice, "￥" + String.format("%.2f", (Double.parseDouble(bean.getOrderActualPrice()) / 100)));
                
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receiver registrations and drops every pending handler message and
        // callback, including the delayed message 21.
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
