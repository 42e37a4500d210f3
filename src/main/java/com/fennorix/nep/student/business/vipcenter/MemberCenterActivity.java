/*
 * Hosts a WebView membership purchase page and links it to WeChat Pay. The page calls
 * loadWeekPassHomeData through the JavaScript bridge. That call stores days and payType, asks the
 * presenter for payment data, and queues handler message 0 to read the page's selected card type
 * into cardType. onPayInfoReceived turns the returned fields into a PayReq and sends it to WeChat.
 * The result comes back as a local broadcast. payResultReceiver reloads the page, broadcasts a
 * home refresh, and after 200 ms posts message 2 or 1 (chosen by cardType) or message 3 on
 * failure. The handler turns each message into a result screen. webUrl is built in initData and
 * loaded on every onResume.
 */
package com.fennorix.nep.student.business.vipcenter;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BuyOpenClassmateBean;
import com.fennorix.nep.student.business.directseed.buy.CurrencyBuyResultActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyWeekPassResultActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzPresenter;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzView;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzWhyActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MemberCenterActivity extends MVPBaseActivity implements BuyZzView<BuyOpenClassmateBean> {

    private BuyZzPresenter buyZzPresenter;

    private WebView webView;
    private WebSettings webSettings;
    private WebAppInterface appInterface;
    private String webUrl;
    private IWXAPI wxApi;
    private LocalBroadcastManager localBroadcastManager;
    private String days;
    private String payType;
    private String cardType;
    private boolean paid=false;//是否已支付


    /**
     * Message codes: 0 reads the selected card type from the page, 1 opens the live-class success
     * page, 2 opens the week-pass success page with payType and days, and 3 opens the week-pass
     * result page marked fail. The no-argument Handler binds to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 读取页面当前选中的卡类型
                    webView.evaluateJavascript("getSelectedCardType()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript returns its result JSON-encoded, so a string
                            // comes back wrapped in quotes. Stripping them turns a quoted 0 into
                            // the bare 0 that later checks compare against.
                            String typeName = value.replaceAll("\"", "");
                            cardType = typeName;
                        }
                    });
                    break;
                case 1: {
                    // 支付成功，跳转当当直播状态页页面
                    Logger.logInfo("当当直播开始");
                    Intent intent = new Intent(MemberCenterActivity.this, CurrencyBuyResultActivity.class);
                    intent.putExtra("imgId", R.drawable.ic_dd_buy_success);
                    intent.putExtra("tag", "");
                    intent.putExtra("senduserid", 24);
                    intent.putExtra("result", "您已拥有当当直播"+days+"");
                    intent.putExtra("key", 200);
                    startActivity(intent);
                    Logger.logInfo("当当直播结束");
                    break;
                }
                case 2: {
                    //支付成功，进入周周通购买结果页
                    Logger.logInfo("");
                    Intent intent = new Intent(MemberCenterActivity.this, BuyWeekPassResultActivity.class);
                    intent.putExtra("result", "succeed");
                    intent.putExtra("payType", payType);
                    intent.putExtra("days", days);
                    startActivity(intent);
                    break;
                }
                case 3: {
                    //支付失败，进入支付失败状态页
                    Intent intent = new Intent(MemberCenterActivity.this, BuyWeekPassResultActivity.class);
                    intent.putExtra("result", "fail");
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付，去调起微信支付
     */
    private void startWeixinPay(String weexPayData,String days,String origin) {
        //注册微信支付
        if (wxApi == null) {
            // The null check keeps the client made in initData. A new one is created and
            // registered only if none exists yet.
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp("");
        }
        // The checks run in order: WeChat is installed, then the repeated-tap guard, then
        // non-empty pay data. Each failed check returns before any field is stored or any request
        // is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(MemberCenterActivity.this, getResources().getString(R.string.shell_weixin));
            return;
        }
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(weexPayData)) {
            ToastUtil.showToast(this, "");
            return;
        }
        // payType and days are stored before the request so that message 2 can pass them to the
        // result page. origin falls back to 1 when the page sends an empty value.
        this.payType=weexPayData;
        this.days=days;
        if(TextUtils.isEmpty(origin))
            origin="1";

        buyZzPresenter.requestBuyData(UserSession.getUserId(),weexPayData,origin);
        sendActioncode("");

    }

    /**
     * 为什么购买周周通
     */
    private void openWhyBuyZz(String pageCode) {
        Intent intent = new Intent(this, BuyZzWhyActivity.class);
        // With an empty pageCode, no screen is opened.
        if (!TextUtils.isEmpty(pageCode)) {
            intent.putExtra("pageCode", pageCode);
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * 拼接会员中心页面地址
     */
    private void loadMemberCenterUrl() {
        // The page address is the request URL plus the common parameters as a query string, with
        // fixed system, payMode and urlCode values. userType is added only when the session has
        // one.
        String userType = UserSession.getAccountType();
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if(!TextUtils.isEmpty(userType))
        {
            params.put("userType",userType);
        }
        params.put("system","0");
        params.put("payMode","1");
        params.put("urlCode","42101");
        webUrl = ApiRequestHelper.getRequestUrl("") + "?" + params;
        Logger.logInfo("会员中心连接==" + webUrl);

    }

    /**
     * 注册支付广播接收者
     */
    private void registerPayReceiver() {
        // Listens only for local broadcasts whose action is success. The receiver is unregistered
        // in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(
                "success");
        localBroadcastManager.registerReceiver(payResultReceiver, intentFilter);
    }
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logInfo("收到广播了---第一步");
            // The outcome travels in the date extra as wxpaysuccess or wxpayfailure. A missing or
            // other value is ignored.
            String stringExtra = intent.getStringExtra("date");
            if(TextUtils.isEmpty(stringExtra))
            {
                return;
            }
            if ("wxpaysuccess".equals(stringExtra)) {
                //支付成功
                Logger.logInfo("收到广播了---第二步支付成功");
                //刷新页面
                if (webView != null) {
                    webView.loadUrl(webUrl);
                }
                //刷新首页
                localBroadcastManager.sendBroadcast(new Intent("com.fennorix.nep.student.home.refresh"));
                Logger.logInfo("收到广播了---第三步");
                //跳转购买结果页
                if("0".equals(cardType))
                {
                    Logger.logInfo("收到广播了---第四步支付周周通");
                    // cardType 0 leads to the week-pass result (message 2). Any other value leads
                    // to the live-class result (message 1), including null when the page was never
                    // queried. Both messages are posted 200 ms after the reload and the refresh
                    // broadcast are issued.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, 200);
                }else {
                    Logger.logInfo("收到广播了---第五步支付当当直播");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 200);
                }
                paid=true;

            } else if ("wxpayfailure".equals(stringExtra)) {
                //支付失败
                Logger.logInfo("收到广播了---第六步支付失败");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(3);
                    }
                }, 200);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createBuyZzPresenter();
    }

    /**
     * 根据支付信息调起微信支付
     */
    @Override
    public void onPayInfoReceived(Response response) {
        // Each PayReq field is copied from the response key of the same meaning, e.g. prepayid
        // into prepayId and package into packageValue. wxApi must already exist, and initData
        // creates it.
        PayReq req = new PayReq();
        req.appId = response.getString("appid");
        req.partnerId = response.getString("partnerid");
        req.prepayId = response.getString("prepayid");
        req.nonceStr = response.getString("noncestr");
        req.timeStamp = response.getString("timestamp");
        req.packageValue = response.getString("package");
        req.sign = response.getString("sign");
        wxApi.sendReq(req);

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_buy_zz_html);
    }

    @Override
    protected void initData() {
        TopBarHelper.bind(this).setTitle("");
        TopBarHelper.bind(this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind(this).setBackButtonBackground(R.drawable.btn_new_back_black);
        // -1 is the packed color 0xFFFFFFFF, which is opaque white.
        TopBarHelper.bind(this).setTopBarColor(-1);
        TopBarHelper.bind(this).setRightImageResource(R.drawable.ic_home_scan_ico);
        TopBarHelper.bind(this).setImageClickListener(this);
        // webUrl is built before the WebView is set up. The page is not loaded here; onResume
        // loads it.
        loadMemberCenterUrl();
        webView = (WebView) findViewById(R.id.web_buy);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);//适应屏幕滚动显示
        webSettings.setAppCacheEnabled(true);//缓存网页
        appInterface = new WebAppInterface();
        // Exposes WebAppInterface to page scripts as the global appInterface. Only its
        // @JavascriptInterface methods can be called from the page.
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the member-center host are loaded in this WebView. Any other address
                // goes to the system viewer, and returning true stops the WebView from loading it.
                if (isMemberCenterUrl(url)) {
                    webView.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                openOutside(url);
                return true;
            }
        });
        //注册支付广播
        registerPayReceiver();
        // Creates and registers the WeChat client each time initData runs, replacing any earlier
        // one.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("");
    }

    /**
     * 判断地址是否属于会员中心页面所在的站点
     */
    private boolean isMemberCenterUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        // A URL matches when its scheme is http or https and its host equals webUrl's host,
        // ignoring case. Scheme, port and path are not compared to the home address, so the same
        // host over plain http still matches an https home address.
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(webUrl);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(home.getHost());
    }

    /**
     * 其他站点的地址交给系统打开
     */
    private void openOutside(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // If no app can open the address, the exception is caught and only printed, so the tap
            // has no visible effect.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also keeps the presenter in buyZzPresenter, which startWeixinPay calls.
     */
    protected BuyZzPresenter createBuyZzPresenter() {
        buyZzPresenter = new BuyZzPresenter(this);
        return buyZzPresenter;
    }

    /**
     * The top-bar image first reads the card type from the page. The activation screen opens
     * inside the JavaScript callback, with key 4 for card type 0 and key 2 otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_img: {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                webView.evaluateJavascript("getSelectedCardType()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            String typeName = value.replaceAll("\"", "");
                            cardType = typeName;
                            Intent intent = new Intent(MemberCenterActivity.this, ActivationCardActivity.class);
                            if("0".equals(typeName))
                            {
                                intent.putExtra("key",4);
                            }else {
                                intent.putExtra("key",2);
                            }
                            startActivity(intent);
                        }
                    });
                break;
            }
        }
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, not the main thread. Reading the card
     * type therefore goes through handler message 0, because evaluateJavascript must run on the UI
     * thread.
     */
    class WebAppInterface {
        public WebAppInterface() {
        }

        //跳转到为什么购买周周通
        @JavascriptInterface
        public void jumpToWhyBuyZz(String pageCode) {
            openWhyBuyZz(pageCode);
        }

        //支付周周通
        @JavascriptInterface
        public void loadWeekPassHomeData(String weexPayData,String days,String origin) {
            startWeixinPay(weexPayData,days,origin);
            // Message 0 is sent even when startWeixinPay returned early, so cardType is re-read on
            // every pay call from the page.
            handler.sendEmptyMessage(0);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // Nulling the field after destroy makes the receiver's null check skip the page
            // reload.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wxApi != null) {
            wxApi.detach();
        }
        // Pairs with registerPayReceiver. localBroadcastManager is only set through initData, so
        // this line depends on initData having run.
        localBroadcastManager.unregisterReceiver(payResultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads the page on every resume, so returning from payment or another screen shows fresh
        // state. webUrl must already have been built in initData.
        webView.loadUrl(webUrl);
    }
}
