/*
 * Screen for activating or renewing with a membership card: the user types or scans a card
 * password, which is sent to ListenCardPresenter after whitespace is removed. The mode passed in
 * the intent extra "key" picks the title, hint and description text. On a non-null result the
 * screen broadcasts a home refresh and closes, and a local broadcast can also close it from
 * elsewhere. The receiver is registered in initData and unregistered in onDestroy, so initData
 * must run before the broadcast manager is used.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.zxing.CaptureActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;

/**
 * 激活会员卡
 *
 */
public class ActivationCardActivity extends BaseActivity implements ListenCardView {

    private EditText passwordInput;
    private Button activateButton;
    private ListenCardPresenter presenter;
    private TextView scanText;
    private ImageView scanImage;
    /**
     * Modes 1, 2 and 4 configure the screen text; the value is -1 when the extra is absent, which
     * leaves the layout's defaults in place.
     */
    private int cardMode = -1;

    private TextView descriptionText;
    private LocalBroadcastManager broadcastManager;

    /**
     * Registers finishReceiver for a local broadcast action and stores the manager that
     * showCardData and onDestroy later use.
     */
    private void registerFinishReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(ActivationCardActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fennorix.com.finishActivationCard");
        broadcastManager.registerReceiver(finishReceiver, filter);
    }

    private ImageView codeIcon;




    @Override
    public void initView() {
        setContentView(R.layout.activity_activation_layout);
    }

    /**
     * Any non-null result counts as success: it shows a toast, asks the home screen to refresh and
     * closes the screen; null shows the failure toast instead.
     */
    @Override
    public void showCardData(Object object) {
        if (object != null) {
            showToastMessage(getString(R.string.activation_success));
            broadcastManager.sendBroadcast(new Intent("com.fennorix.nep.student.home.refresh"));
            finish();
            Logger.logInfo("发送广播成功");
        } else {
            showToastMessage(getString(R.string.activation_faile));
        }
    }

    /**
     * Closes this screen when the finish action arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void initData() {
        cardMode = getIntent().getIntExtra("key", -1);
        passwordInput = (EditText) findViewById(R.id.my_videoCard_psd);
        codeIcon = (ImageView) findViewById(R.id.imge_code_icon);
        scanImage = (ImageView) findViewById(R.id.img_scan);
        scanImage.setOnClickListener(this);
        scanText = (TextView) findViewById(R.id.tv_scan);
        descriptionText = (TextView) findViewById(R.id.tv_other_des_three);
        scanText.setOnClickListener(this);
        //激活当当直播会员
        if (cardMode == 2) {
            // Mode 2 sets its own title, hint and third description line.
            passwordInput.setHint(getResources().getString(R.string.input_videocard_psd));
            TopBarHelper.bind(ActivationCardActivity.this)
                    .setTitle("激活当当直播会员");
            passwordInput.setHint("请输入当当直播会员卡密码");
            descriptionText.setText("3、条形码为当当直播唯一标识码，激活识别仅一次机会。");
        } else if (cardMode == 4) {
            //用会员卡续费
            passwordInput.setHint("");
            // Modes 4 and 1 differ only in their title; both clear the hint and use the same
            // description line.
            TopBarHelper.bind(ActivationCardActivity.this)
                    .setTitle("用会员卡续费");
            descriptionText.setText("3、条形码为周周通唯一标识码，激活识别仅一次机会。");
        } else if (cardMode == 1) {
            //激活周周通
            passwordInput.setHint("");
            TopBarHelper.bind(ActivationCardActivity.this)
                    .setTitle("激活周周通会员");
            descriptionText.setText("3、条形码为周周通唯一标识码，激活识别仅一次机会。");
        }

        activateButton = (Button) findViewById(R.id.btn_activation_sure);
        activateButton.setOnClickListener(this);
        // Checks the password on each change: any text enables the button and swaps the code icon,
        // and an empty field disables the button.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Editable edt = passwordInput.getText();
                int length = edt.length();
                if (length > 0) {
                    codeIcon.setImageResource(R.drawable.bar_code);
                    activateButton.setEnabled(true);
                } else {
                    activateButton.setEnabled(false);
                    codeIcon.setImageResource(R.drawable.bar_code_icon);
                }
                // Text over 20 characters is cut to its first 20 and the cursor is put back where
                // it was, clamped to the new end; for example, pasting up to 25 characters with
                // the cursor at 25 leaves 20 characters and the cursor at 20.
                if (length > 20) {
                    showToastMessage("亲，输入密码长度超标了哦~");
                    /** 光标结束的位置控制 */
                    int selEndIndex = Selection.getSelectionEnd(edt);
                    /** 设置截取索引字符串 */
                    String str = edt.toString();
                    /** 默认全部截取原字符串，当超过最大值才截取前面输入范围字符串 */
                    String newStr = str.substring(0, 20);
                    // setText runs this watcher again, now with 20 characters, so the second pass
                    // only refreshes the button and icon.
                    passwordInput.setText(newStr);
                    edt = passwordInput.getText();
                    /** 终点索引控制结束值，超过预定的长度那就取该长度段落索引 */
                    Selection.setSelection(edt, selEndIndex > edt.length() ? edt.length() : selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        registerFinishReceiver();

    }

    @Override
    public void initListener() {
        // The presenter is built with this activity for both of its arguments.
        presenter = new ListenCardPresenter(ActivationCardActivity.this,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started with request code 100 is used; a non-empty "code" extra
        // replaces the field text, and the password watcher then applies the 20-character limit to
        // it.
        if(resultCode==Activity.RESULT_OK&&requestCode==100){
            String result =data.getStringExtra("code");
            if (!TextUtils.isEmpty(result)) {
                passwordInput.setText(result);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are rejected with a toast before any view id is checked.
        if(CommonUtils.isFastClick()){
            showToastMessage(getResources().getString(R.string.click_sllowly));
            return;
        }
        switch (view.getId()) {
            case R.id.btn_activation_sure :
                //视频卡密码确定按钮
                if(TextUtils.isEmpty(passwordInput.getText()))
                {
                    showToastMessage("激活码不能为空！");
                    break;
                }
                trackFunction("");
                // Also rejects text made only of carriage returns and line feeds; otherwise all
                // whitespace is removed and the result is sent as a one-element array.
                if (TextUtils.isEmpty(passwordInput.getText()) || TextUtils.isEmpty(passwordInput.getText().toString().replaceAll("\r|\n", ""))) {
                    showToastMessage(getString(R.string.psds_no_null));
                } else {
                    presenter.loadListenCard(new String[]{CommonUtils.removeWhitespace(passwordInput.getText().toString())});
                }
                break;
            case R.id.img_scan:
            case R.id.tv_scan:
                // Opens the scanner with request code 100, which onActivityResult matches.
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent,100);
                trackFunction("");
                break;
            default: break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initData so the receiver does not outlive the
        // activity.
        broadcastManager.unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
