/*
 * Shows the outcome of a purchase from the launching intent's extras: an image id, an optional
 * label, a result text, the caller's senduserid and a key of 200 for success or 404 for failure.
 * initData reads these extras and sets the views and button text, and onClick and back then act on
 * the key. On success the button opens MainActivity and broadcasts a tab-select request with page
 * 1 before finishing; on failure it only finishes.
 */
package com.fennorix.nep.student.business.directseed.buy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;

/**
 *
 * @ClassName: com.fennorix.nep.student.business.directseed.buy.CurrencyBuyResultActivity
 * @Description: 当当直播购买结果页面
 */
public class CurrencyBuyResultActivity extends MVPBaseActivity {


    private ImageView headImage; //头像
    private TextView buyFlagText;//标识（激活卡、充值等）
    private TextView resultText; //结果
    private Button commitButton; //提交按钮

    private LocalBroadcastManager broadcastManager;//本地广播管理类

    /**
     * Defaults to -1 when the extra is missing, and then neither onClick nor back does anything.
     */
    private int resultKey;//是否成功的标识
    private String tag; //表示标识（激活卡，充值等）
    private String result; //表示结果
    private int imageId;//头像图片资源的id

    /**
     * BuyDDActivity forwards its own senduserid, so -1 arrives when that page got none.
     */
    private int sendUserId; //购买结果页面启动的来源
    @Override
    public void initView() {
        setContentView(R.layout.activity_buy_result_currency);
    }

    @Override
    public void back(View view) {
        // Both known keys finish the page; any other key leaves it open.
        if (resultKey == 200) {
            if(sendUserId == 24){
            }
            finish();
        } else if (resultKey == 404) {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Used by onClick to send the tab-select broadcast.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        resultText = (TextView) findViewById(R.id.tv_result);
        buyFlagText = (TextView) findViewById(R.id.tv_buy_flag);
        headImage = (ImageView) findViewById(R.id.iv_head);
        //设置头像
        imageId = getIntent().getIntExtra("imgId",  R.drawable.ic_buy_zhouzhou_succeed);
        //设置标识
        tag = getIntent().getStringExtra("tag");
        //获取启动来源标识
        sendUserId = getIntent().getIntExtra("senduserid",-1);
        //设置结果
        result = getIntent().getStringExtra("result");
        //设置是否成功
        resultKey = getIntent().getIntExtra("key", -1);

        // When the label or result is empty, the layout's own text stays.
        if (!TextUtils.isEmpty(tag)) {
            buyFlagText.setText(tag);
        }

        if (!TextUtils.isEmpty(result)) {
            resultText.setText(result);
        }

        headImage.setImageResource(imageId);
        commitButton.setOnClickListener(this);

        // The button text depends on the key and, on success, on senduserid: a caller with 24 gets
        // "进入当当直播" and one with 25 gets other text, while any other value keeps the layout text.
        if (resultKey == 404) {
            commitButton.setText("");
        }

        if (resultKey == 200) {
            if(sendUserId == 24){
                commitButton.setText("进入当当直播");
            }else if(sendUserId == 25){
                commitButton.setText("");
            }
        }

        // The title is fixed, whatever the outcome.
        TopBarHelper.bind((Activity) this)
                .setTitle("当当直播会员");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (resultKey == 200) {
                    // MainActivity is started first, then page 1 is requested through the
                    // broadcast.
                    startActivity(new Intent(CurrencyBuyResultActivity.this, MainActivity.class));
                    final Intent intent = new Intent("android.intent.action_TAB_SELECT");
                    intent.putExtra("page", 1);
                    broadcastManager.sendBroadcast(intent);
                    finish();
                } else if (resultKey == 404) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defers entirely to the base class, so the back key keeps its default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
