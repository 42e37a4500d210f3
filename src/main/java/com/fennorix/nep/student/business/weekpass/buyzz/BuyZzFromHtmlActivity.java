/*
 * Hosts the week-pass purchase page in a WebView and carries out WeChat payment for it. The page
 * calls the "appInterface" JavaScript bridge. Its loadWeekPassHomeData stores pay type and days
 * and asks BuyZzPresenter for order data, which returns through onPayInfoReceived and is sent to
 * WeChat as a PayReq. The outcome arrives as a local broadcast with action "success"; that reloads
 * the page, requests a home refresh and opens BuyWeekPassResultActivity. Back navigation goes to a
 * week-pass home or inactivated screen, chosen by basic privilege, a payment during this screen's
 * life, and account type.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BuyOpenClassmateBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BuyZzFromHtmlActivity extends MVPBaseActivity implements BuyZzView<BuyOpenClassmateBean> {

    private WebSettings webSettings;
    private WebView webView;
    private WebAppInterface jsInterface;
    /**
     * Set by newPresenter when createPresenter runs; startWxPay calls it without a null check.
     */
    private BuyZzPresenter presenter;
    /**
     * Created in initData and again in startWxPay if still null; detached in onDestroy.
     */
    private IWXAPI wxApi;
    /**
     * Purchase page URL from buildPayUrl. It is also the reference host for isPayPageUrl and the
     * page reloaded after a successful payment.
     */
    private String url;

    /**
     * Pay type and days of the latest pay request, kept so the result screen can be told what was
     * bought.
     */
    private String payType;
    private String days;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set to true on a success broadcast; from then on, back navigation goes to the home screens
     * even without basic privilege.
     */
    private boolean paySucceeded = false;
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The outcome is read from the "date" extra, and any value other than the two known
            // ones is ignored.
            String result = intent.getStringExtra("date");
            if (TextUtils.isEmpty(result)) return;
            if ("wxpaysuccess".equals(result)) {
                if (webView != null) {
                    // Reloads the purchase page so it reflects the completed purchase.
                    webView.loadUrl(url);
                }
                // Tells receivers of the home refresh action to reload their data.
                broadcastManager.sendBroadcast(new Intent("com.fennorix.nep.student.home.refresh"));
                // 跳转到支付结果页
                Intent jumpIntent = new Intent(BuyZzFromHtmlActivity.this, BuyWeekPassResultActivity.class);
                jumpIntent.putExtra("result", "succeed");
                jumpIntent.putExtra("payType", payType);
                jumpIntent.putExtra("days", days);
                startActivity(jumpIntent);
                paySucceeded = true;
                
            } else if ("wxpayfailure".equals(result)) {
                // Failure opens the result screen without pay type or days, which its fail layout
                // does not use.
                Intent jumpIntent = new Intent(BuyZzFromHtmlActivity.this, BuyWeekPassResultActivity.class);
                jumpIntent.putExtra("result", "fail");
                startActivity(jumpIntent);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onPayInfoReceived(Response response) {
        // Each response key is copied onto the matching PayReq field. WeChat's answer comes back
        // later as a broadcast that payReceiver handles.
        PayReq iwxapi = new PayReq();
        iwxapi.appId = response.getString("appid");
        iwxapi.partnerId = response.getString("partnerid");
        iwxapi.prepayId = response.getString("prepayid");
        iwxapi.nonceStr = response.getString("noncestr");
        iwxapi.timeStamp = response.getString("timestamp");
        iwxapi.packageValue = response.getString("package");
        iwxapi.sign = response.getString("sign");
        // 调起微信支付
        wxApi.sendReq(iwxapi);
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_buy_zz_html);
    }

    /**
     * 供网页JS调用的接口
     */
    class WebAppInterface {

        public WebAppInterface() {
        }

        /**
         * Called from page script as appInterface.jumpToWhyBuyZz; an empty page code opens
         * nothing.
         */
        @JavascriptInterface
        public void jumpToWhyBuyZz(String pageCode) {

            openWhyPage(pageCode);
        }

        /**
         * Called from page script on a WebView thread, not the UI thread. The order is rearranged:
         * itemcode becomes startWxPay's first parameter and source its second.
         */
        @JavascriptInterface
        public void loadWeekPassHomeData(String source, String itemcode, String days) {
            startWxPay(itemcode, source, days);
        }

    }


    @Override
    public void back(View v) {
        Intent intent = null;
        String accountType = UserSession.getAccountType();
        // Without basic privilege and without a payment here, the user goes to an inactivated
        // screen; account type "2" picks the BH variant, and the second branch picks the matching
        // home screen.
        if (!CommonUtils.hasBasicPrivilege() && !paySucceeded) {

            if (!TextUtils.isEmpty(accountType) && ("2").equals(accountType)) {
                intent = new Intent(BuyZzFromHtmlActivity.this, BHWeekPassInactivatedActivity.class);
            } else {
                intent = new Intent(BuyZzFromHtmlActivity.this, WeekPassInactivatedActivity.class);
            }
            startActivity(intent);
            finish();
        } else if (CommonUtils.hasBasicPrivilege() || paySucceeded) {

            if (!TextUtils.isEmpty(accountType) && ("2").equals(accountType)) {
                intent = new Intent(BuyZzFromHtmlActivity.this, BhWeekPassHomeActivity.class);
            } else {
                intent = new Intent(BuyZzFromHtmlActivity.this, WeekPassHomeActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            super.back(v);
        }
    }

    private void openWhyPage(String page){
        Intent intent = new Intent(this, BuyZzWhyActivity.class);
        // The intent is started only when a page code is present, so an empty code opens no
        // screen.
        if (!TextUtils.isEmpty(page)){
            intent.putExtra("pageCode", page);
            startActivity(intent);
        }
    }
    
    /**
     * incomeUrl is the item code from the page and becomes the pay type. The steps run in order:
     * make sure the WeChat API exists, stop with a toast if WeChat is not installed, drop rapid
     * repeated taps via isFastClick, then require a non-empty item code before requesting order
     * data.
     */
    private void startWxPay(String incomeUrl, String source, String day) {
        String payType = null;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BuyZzFromHtmlActivity.this, null);
            wxApi.registerApp("");
        }

        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(BuyZzFromHtmlActivity.this, getResources().getString(R.string.shell_weixin));
        } else {
            if (!CommonUtils.isFastClick()) {//控制支付按钮快速点击
                if (TextUtils.isEmpty(incomeUrl)) {
                    ToastUtil.showToast(BuyZzFromHtmlActivity.this, "");
                    return;
                } else {
                    payType = incomeUrl;
                    this.payType = payType;
                    this.days = day;
                    String userId = UserSession.getUserId();
                    if (TextUtils.isEmpty(source)) {
                        // A missing source defaults to "1".
                        source = "1";
                    }
                    // Through BuyZzPresenter and BuyParams, the pay type is posted as "type" and
                    // the source as "num". The user id lands in the BuyParams source field, which
                    // postBuyRequest does not send.
                    presenter.requestBuyData(userId, payType, source);
                    // 统计上报
                    sendActioncode("");
                }

            }
        }
    }

    /**
     * Builds url from the common parameters plus system "0" and payMode "1". userType is added
     * only when an account type exists. The parameters are appended after "?" in RequestParams'
     * query-string form.
     */
    private void buildPayUrl() {
        String accountType = UserSession.getAccountType();
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(accountType)) {
            params.put("userType", accountType);
        }
        params.put("system", "0");
        params.put("payMode", "1");
        url = ApiRequestHelper.getRequestUrl("") + "?" + params;
    }

    private void registerPayReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Only broadcasts with action "success" reach payReceiver; the actual outcome travels in
        // the extra it reads.
        IntentFilter filter = new IntentFilter("success");
        broadcastManager.registerReceiver(payReceiver, filter);
    }

    @Override
    protected void initData() {
    	
        TopBarHelper.bind(this).setTitle("");
        TopBarHelper.bind(this).setRightImageResource(R.drawable.ic_active_card_icon);
        TopBarHelper.bind(this).setImageClickListener(this);
        // Must run before webView.loadUrl, which would otherwise get a null url.
        buildPayUrl();
        webView = (WebView) findViewById(R.id.web_buy);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); //控制网页自适应屏幕宽度
        webSettings.setAppCacheEnabled(true);
        webView.loadUrl(url);
        jsInterface = new WebAppInterface();
        // Registered under "appInterface", the name the page script uses to reach WebAppInterface.
        webView.addJavascriptInterface(jsInterface, "appInterface");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the purchase page's host stay in this WebView. Any other URL is handed
                // to the system as ACTION_VIEW, so a link to another host opens in a browser or
                // another app.
                if (isPayPageUrl(url)) {
                    webView.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        registerPayReceiver();
        // The WeChat API is created here as well, so startWxPay normally finds it ready.
        wxApi = WXAPIFactory.createWXAPI(BuyZzFromHtmlActivity.this, null);
        wxApi.registerApp("");
    }

    /**
     * Compares hosts only, ignoring case. A null or empty url or target, or a target without a
     * host, counts as not a pay page.
     */
    private boolean isPayPageUrl(String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Keeps the presenter in a field as well as returning it, so startWxPay can reach it.
     */
    protected BuyZzPresenter newPresenter() {
        presenter = new BuyZzPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on R.id.layout_img open ActivationCardActivity; this activity was set as the
            // top bar image listener in initData, and isFastClick filters rapid repeats.
            case R.id.layout_img://激活卡
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(this, ActivationCardActivity.class);
                    intent.putExtra("key", 4);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * 释放WebView、微信API并注销广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (wxApi != null)
            wxApi.detach();

        // Pairs with the registration in registerPayReceiver, which initData calls.
        broadcastManager.unregisterReceiver(payReceiver);
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = null;
        String accountType = UserSession.getAccountType();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key uses the same routing as back(View) and always consumes the event.
            if (!CommonUtils.hasBasicPrivilege() && !paySucceeded) {
                if (!TextUtils.isEmpty(accountType) && ("2").equals(accountType)) {
                    intent = new Intent(BuyZzFromHtmlActivity.this, BHWeekPassInactivatedActivity.class);
                } else {
                    intent = new Intent(BuyZzFromHtmlActivity.this, WeekPassInactivatedActivity.class);
                }
            } else if (CommonUtils.hasBasicPrivilege() || paySucceeded) {
                if (!TextUtils.isEmpty(accountType) && ("2").equals(accountType)) {
                    intent = new Intent(BuyZzFromHtmlActivity.this, BhWeekPassHomeActivity.class);
                } else {
                    intent = new Intent(BuyZzFromHtmlActivity.this, WeekPassHomeActivity.class);
                }
            }
            startActivity(intent);
            finish();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
