/*
 * Shows purchasable plans as a selectable list, tracks the chosen plan and its price, and pays for
 * it through the WeChat SDK. initData asks the presenter for the list; onDataLoaded fills the
 * adapter and preselects the first entry, and item clicks move the check mark and update payType,
 * selectedItem and the shown price. On commit the button is disabled and payWithWeixin creates
 * wxApi before asking the presenter to submit the order, so wxApi exists by the time onPayInfo
 * turns the server's signing fields into a PayReq. The payment result arrives as a local
 * broadcast, which opens CurrencyBuyResultActivity with a success or failure key.
 */
package com.fennorix.nep.student.business.directseed.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BuyDDBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customviewpager.BezierRoundView;
import com.fennorix.nep.student.widget.customviewpager.BezierViewPager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BuyDDActivity
 * @Description: 当当直播购买页面
 */
public class BuyDDActivity extends MVPBaseActivity implements BuyDDView {

    /**
     * Assigned in createBuyPresenter, and that same instance is what createPresenter returns;
     * initData and payWithWeixin call it.
     */
    private BuyDDPresenter buyPresenter;//当当购买页面Presenter

    private PayTypeAdapter payTypeAdapter;

    private ListView listView;

    private Button commitButton;  //提交按钮

    private IWXAPI wxApi; //微信支付api

    /**
     * onPayInfo replaces this with a fresh PayReq for every payment, so this first instance is
     * never sent.
     */
    private PayReq payReq = new PayReq(); //微信支付bean

    private BuyDDBean ddBean;

    /**
     * Type of the selected list entry, passed to submitBuy; onClick refuses to submit while it is
     * empty.
     */
    private String payType; //支付类型

    private TextView payPriceText; //支付金额

    /**
     * Entry whose price is shown; the receiver also reads its days for the success text. Null
     * until data loads.
     */
    private BuyDDBean.DataEntity.ListEntity selectedItem;  //已经选择的item

    private LocalBroadcastManager broadcastManager;  //本地广播管理类

    private ImageView activeCardImage; //激活页面跳转按钮

    private BezierViewPager viewPager; //广告页面

    /**
     * Data handed to the advert pager.
     */
    private List<Object> pages; //广告页面数据

    /**
     * Read from the "senduserid" extra, -1 when absent, and forwarded unchanged to the result
     * page.
     */
    private int sendUserId;


    /**
     * Gives the pager a list of three entries.
     */
    private void initPages() {
        pages = new ArrayList<Object>();
        pages.add("");
        pages.add("");
        pages.add("");
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBuyPresenter();
    }

    /**
     * Copies seven fields from the server response into a new PayReq and sends it; wxApi is
     * created in payWithWeixin, which runs before submitBuy can trigger this callback.
     */
    @Override
    public void onPayInfo(Response response) {
        //微信支付信息配置
        payReq = new PayReq();
        payReq.appId = response.getString("appid");
        payReq.partnerId = response.getString("partnerid");
        payReq.prepayId = response.getString("prepayid");
        payReq.nonceStr = response.getString("noncestr");
        payReq.timeStamp = response.getString("timestamp");
        payReq.packageValue = response.getString("package");
        payReq.sign = response.getString("sign");
        wxApi.sendReq(payReq);
    }

    @Override
    public void onDataLoaded(Object date) {
        // A null result leaves the list, selection and price unchanged.
        if (date != null) {
            ddBean = (BuyDDBean) date;
            if (ddBean.getData() != null) {
                // Items are set whenever data exists, even when the list itself is null.
                payTypeAdapter.setItems(ddBean.getData().getList());
            }
            // Preselects entry 0, matching the presenter, which marks only entry 0 as checked;
            // this makes payType non-empty, so the user can commit without tapping a row.
            if (ddBean.getData() != null && ddBean.getData().getList() != null && ddBean.getData().getList().size() > 0) {
                selectedItem = ddBean.getData().getList().get(0);
                payType = selectedItem.getType();
                DecimalFormat df = new DecimalFormat("######0");  //不保留小数
                // Prices are in hundredths. For example, "1990" gives 19.9, and the "######0"
                // pattern rounds it to "20". The price must be a numeric string or parseDouble
                // throws.
                double payDouble = Double.parseDouble(selectedItem.getPrice()) / 100;
                payPriceText.setText("" + df.format(payDouble));
            }

            // Recomputes the list's height from its children now that the items are set.
            CommonUtils.setListViewHeightBasedOnChildren(listView);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_dd_buy);
    }

    @Override
    protected void initData() {
        sendUserId = getIntent().getIntExtra("senduserid",-1);
        payPriceText = (TextView) findViewById(R.id.tv_to_pay);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.paylist);
        // Starts with no items; onDataLoaded fills it.
        payTypeAdapter = new PayTypeAdapter(this, null, R.layout.paytype_item);
        listView.setAdapter(payTypeAdapter);

        // The result comes back through onDataLoaded.
        buyPresenter.loadBuyList(); //网络请求

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //listView的item点击事件处理
                if (ddBean != null && ddBean.getData() != null && ddBean.getData().getList() != null) {
                    // Clears every flag, then marks position i, so at most one entry is checked.
                    // The price text is then derived as in onDataLoaded.
                    List<BuyDDBean.DataEntity.ListEntity> list = ddBean.getData().getList();
                    for (BuyDDBean.DataEntity.ListEntity entity : list) {
                        entity.setIsChecked(false);
                    }
                    list.get(i).setIsChecked(true);
                    //设置支付类型
                    payType = list.get(i).getType();
                    selectedItem = list.get(i);
                    DecimalFormat df = new DecimalFormat("######0");  //不保留小数
                    double payDouble = Double.parseDouble(selectedItem.getPrice()) / 100;
                    payPriceText.setText("" + df.format(payDouble));
                    // Redraws the rows so the check icons follow the new flags.
                    payTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        //激活卡入口和轮播图
        activeCardImage = (ImageView) findViewById(R.id.iv_activeCard);
        activeCardImage.setOnClickListener(this);
        initPages();
        viewPager = (BezierViewPager) findViewById(R.id.myzooe_viewPager);
        viewPager.setData(this, pages);
        viewPager.setCurrentItem(1);
        BezierRoundView bezRound = (BezierRoundView) findViewById(R.id.bezRound);
        bezRound.attachViewPager(viewPager);
        // The receiver stays registered until onDestroy.
        registerReceiver();

    }


    //注册广播接收者，接收微信支付结果广播
    private void registerReceiver() {
        // Listens for "success" and the activation-card finish action; the same receiver is
        // unregistered in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("success");
        filter.addAction("com.fennorix.com.finishActivationCard");
        broadcastManager.registerReceiver(receiver, filter);
    }

    protected BuyDDPresenter createBuyPresenter() {
        buyPresenter = new BuyDDPresenter(this);
        return buyPresenter;
    }

    @Override
    public void onSubmitFailed() {
        // 提交失败
        commitButton.setEnabled(true);
        // Re-enables the commit button that onClick disabled, so the user can retry.
        showToastMessage("");
    }

    /**
     * @描述 提交并进行微信支付
     */

    private void payWithWeixin() {
        //初始化
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 注册到微信
        wxApi.registerApp("");

        // Without WeChat installed, no order is submitted and the button is re-enabled. Otherwise
        // the button stays disabled until onSubmitFailed, the receiver or onResume enables it.
        if (!wxApi.isWXAppInstalled()) {
            //提示未安装微信
            commitButton.setEnabled(true);
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.shell_weixin));
        } else {
            //跳转到微信
            String userId = UserSession.getUserId();
            buyPresenter.submitBuy(userId, payType, "1");
        }
    }

    /**
     * @Description: 微信支付结果广播接收者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // Handles both the payment result and the activation-card finish action on one
            // receiver.
            Logger.logInfo("当当直播支付收到广播了");
            // Any broadcast re-enables the commit button, whatever its content.
            commitButton.setEnabled(true);
            // Payment results carry their outcome in the "date" extra.
            String data = intent.getStringExtra("date");
            if (!TextUtils.isEmpty(data)) {
                // On success, asks the home screen to refresh, opens the result page with key 200
                // and finishes this page.
                if ("wxpaysuccess".equals(data)) { //支付成功

                    String result="";
                    if (selectedItem != null) {
                        result="您已拥有当当直播" + selectedItem.getDdDays() + "" ;
                    }


                    final Intent intentResult = new Intent("com.fennorix.nep.student.home.refresh");
                    broadcastManager.sendBroadcast(intentResult);
                    Intent intent1 = new Intent(context, CurrencyBuyResultActivity.class);
                    intent1.putExtra("imgId", R.drawable.ic_dd_buy_success);
                    intent1.putExtra("tag", "");
                    intent1.putExtra("senduserid", sendUserId);
                    intent1.putExtra("result",
                            result);
                    intent1.putExtra("key", 200);
                    startActivity(intent1);
                    finish();
                } else if ("wxpayfailure".equals(data)) { //支付失败
                    // On failure, opens the result page with key 404 but does not finish, so going
                    // back returns here to retry.
                    Intent intent1 = new Intent(context, CurrencyBuyResultActivity.class);
                    intent1.putExtra("imgId", R.drawable.ic_dd_buy_faile);
                    intent1.putExtra("tag", "");
                    intent1.putExtra("senduserid", sendUserId);
                    intent1.putExtra("result",
                            "");
                    intent1.putExtra("key", 404);
                    startActivity(intent1);
                }
            }
            // The finish broadcast carries no "date".
            if ("com.fennorix.com.finishActivationCard".equals(intent.getAction())) {
                // Closes this page once activation-card completion is broadcast.
                finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:  //提交
                if (TextUtils.isEmpty(payType)) {
                    showToastMessage("请选择您要购买的直播卡特权");
                } else {
                    // Disabled before paying, so repeated taps cannot submit twice while a request
                    // is pending.
                    commitButton.setEnabled(false);
                    payWithWeixin(); //调起微信支付

                    sendActioncode("470503:当当直播点击确认支付按钮");
                }
                break;
            case R.id.iv_activeCard:
                //跳转激活页面
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(BuyDDActivity.this, ActivationCardActivity.class);
                    intent.putExtra("key", 2);  //激活页面标识
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button whenever the page returns to the foreground, for example after
        // leaving the WeChat app.
        commitButton.setEnabled(true);  //提交按钮可用
    }
}
