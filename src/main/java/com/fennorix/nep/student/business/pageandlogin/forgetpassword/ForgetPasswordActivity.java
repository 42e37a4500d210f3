/*
 * Runs the screen where a user asks for a verification code and then sets a new password. The
 * "ischenge" extra picks the mode: "1" shows the saved account, masked, in a locked phone field;
 * any other value leaves the field editable. The send-code button checks the phone with
 * checkPhoneInput and passes a number to the presenter. The presenter then calls showCodeSent,
 * which starts a 60-second countdown on the button. The confirm button checks the form with
 * validateResetInput before the presenter resets the password. initData binds the views and reads
 * mode and savedPhone, which the other handlers use.
 */
package com.fennorix.nep.student.business.pageandlogin.forgetpassword;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.StringValidator;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

public class ForgetPasswordActivity extends MVPBaseActivity implements View.OnFocusChangeListener, ForgetPasswordView {
    private LinearLayout phoneNumLayout;
    private LinearLayout passwordLayout;
    private LinearLayout checkLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText passwordCheckEdit;
    private Button sendCodeButton;
    private Button confirmButton;
    private ImageView phoneIcon;
    private ImageView lockIcon;
    private ImageView checkLockIcon;
    private AuthCodeTimer timer;
    private String phoneNumber;
    /**
     * stepLayouts, stepIcons, activeIcons and inactiveIcons line up by index: 0 is the phone row,
     * 1 the password row and 2 the confirm row, which highlightStep relies on.
     */
    private LinearLayout[] stepLayouts;
    private ImageView[] stepIcons;
    private int[] activeIcons = {R.drawable.login_yellow_phone, R.drawable.login_yellow_lock, R.drawable.login_yellow_lock};
    private int[] inactiveIcons = {R.drawable.gray_phone, R.drawable.gray_lock, R.drawable.gray_lock};
    private BroadcastReceiver closeReceiver;
    private BroadcastReceiver finishReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private TextView phoneTextView;
    /**
     * Comes from UserSession.getAccount() in initData. It may be a phone number or an account that
     * starts with a letter.
     */
    private String savedPhone;
    /**
     * Holds the "ischenge" intent extra, which can be null. "1" selects update mode, and "0" turns
     * on the phone checks in both validators.
     */
    private String mode;
    private String maskedPhone;//the masked phone number;
    private ForgetPasswordPresenter presenter;

    private void initTitle() {
        // In update mode the phone field shows masked text and cannot be edited. checkPhoneInput
        // and onClick then spot that text by its "****".
        if (mode != null && "1".equals(mode)) {
            TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.update_psd));
            phoneEdit.setEnabled(false);
            String Psd_phone = getMaskedPhone();
            phoneEdit.setText(Psd_phone);
        } else {
            TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.retrieve_password));
            phoneEdit.setEnabled(true);
        }
    }

    //show the masked phone number;
    private String getMaskedPhone() {
        // With no saved account, an empty string is returned and maskedPhone stays unchanged.
        if (TextUtils.isEmpty(savedPhone)) {
            return "";
        } else if (StringValidator.startsWithLetter(savedPhone)) {
            maskedPhone = savedPhone;
            return maskedPhone;
        } else if (StringValidator.isMobileNumber(savedPhone)) {
            // Only an 11-character mobile number is masked. Any other length returns the previous
            // maskedPhone, which may still be null.
            if (!TextUtils.isEmpty(savedPhone) && savedPhone.length() == 11) {
                maskedPhone = savedPhone.replaceAll("", "$1****$2");
            }
            return maskedPhone;
        }
        // For other forms, the digits are collected and masked only if there are exactly 11. For
        // example, "010 1234 5678" gives 11 digits and is masked, while 13 digits leave
        // maskedPhone as it was.
        char[] str = savedPhone.toCharArray();
        String numberPsd = "";
        //get the number in certain string;
        for (int i = 0; i < str.length; i++) {
            char ch = str[i];
            if (ch >= '0' && ch <= '9') {
                numberPsd += String.valueOf(ch);
            }
        }
        //mask some digital number of phone numbers;
        if (!TextUtils.isEmpty(numberPsd) && numberPsd.length() == 11) {
            maskedPhone = numberPsd.replaceAll("", "$1****$2");
        }
        return maskedPhone;
    }

    /**
     * Only finishReceiver is registered, on the local action "LGOIN_FORGETPSD_FINISH", so another
     * screen can close this one by broadcasting that action. onDestroy unregisters it using
     * localBroadcastManager, which is set here.
     */
    private void registerReceivers() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        localBroadcastManager.registerReceiver(finishReceiver, new IntentFilter("LGOIN_FORGETPSD_FINISH"));
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Given 0 to 2, the matching row gets its yellow icon and pressed background, and the other
     * rows and the code field turn gray or white. Given -1, every row is reset and only the code
     * field is highlighted. Any other value, such as 3, resets all rows and the code field.
     */
    public void highlightStep(int position) {
        int size;
        if (position == -1) {
            size = stepLayouts.length;
            for (int i = 0; i < size; i++) {
                stepIcons[i].setBackgroundResource(inactiveIcons[i]);
                stepLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
            codeEdit.setBackgroundResource(R.drawable.login_yellow_pressed);
        } else {
            size = stepLayouts.length;
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    stepIcons[i].setBackgroundResource(activeIcons[i]);
                    stepLayouts[i].setBackgroundResource(R.drawable.login_yellow_pressed);
                } else {
                    stepIcons[i].setBackgroundResource(inactiveIcons[i]);
                    stepLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            codeEdit.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    //huoquyanzhengmashijian
    public class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setBackgroundResource(R.drawable.btn_yellow_login_selector);
            sendCodeButton.setTextColor(Color.parseColor(""));
            sendCodeButton.setText(getResources().getString(R.string.get_auth_code));
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText("(" + millisUntilFinished / 1000 + getResources().getString(R.string.repeat_send));
            sendCodeButton.setBackgroundColor(Color.parseColor(""));
            sendCodeButton.setTextColor(Color.parseColor(""));
        }
    }

    @Override
    public void onResetSuccess(String account, String password) {
        if ("1".equals(mode)) {
            Toast.makeText(this, getResources().getString(R.string.update_psd_ok), Toast.LENGTH_SHORT).show();
        } else {
            Intent loginAction = new Intent(this, LoginActivity.class);
            loginAction.putExtra("name", account);
            loginAction.putExtra("", password);
            startActivity(loginAction);
        }
    }

    @Override
    public void onTokenError(Response response) {

    }

    @Override
    public void showCodeSent(String phoneNumber) {
        timer = new AuthCodeTimer(60000, 1000);
        timer.start();
        phoneTextView.setVisibility(View.VISIBLE);
        phoneTextView.setText(getResources().getString(R.string.send_out) + phoneNumber);
    }

    @Override
    public void showSyncError() {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_authcode);
    }

    @Override
    public void showUpdate(AppVersion info, Response rsp) {

    }

    /**
     * Views must be bound before initTitle, because initTitle writes phoneEdit. Mode and
     * savedPhone must also be read first, because initTitle and getMaskedPhone use them.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initData() {
        phoneNumLayout = (LinearLayout) findViewById(R.id.lay_phone_num);
        passwordLayout = (LinearLayout) findViewById(R.id.lay_psd);
        checkLayout = (LinearLayout) findViewById(R.id.lay_psw_check);

        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (EditText) findViewById(R.id.et_psd);
        passwordCheckEdit = (EditText) findViewById(R.id.et_psd_check);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        // Both buttons use this activity as their click listener, so the click logic lives in
        // onClick.
        sendCodeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        phoneIcon = (ImageView) findViewById(R.id.iv_psd_phone);
        lockIcon = (ImageView) findViewById(R.id.iv_psd_lock);
        phoneTextView = (TextView) findViewById(R.id.tv_phone);

        checkLockIcon = (ImageView) findViewById(R.id.iv_psd_check_lock);

        stepLayouts = new LinearLayout[]{phoneNumLayout, passwordLayout, checkLayout};
        stepIcons = new ImageView[]{phoneIcon, lockIcon, checkLockIcon};

        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordCheckEdit.setOnFocusChangeListener(this);
        savedPhone = UserSession.getAccount();
        Intent intent = getIntent();
        mode = intent.getStringExtra("ischenge");
        initTitle();//set the title;
        registerReceivers();
    }

    @Override
    public void goToMain() {
        showToastMessage("");
    }

    @Override
    public void showSyncing() {

    }

    @Override
    public void showSyncDone() {

    }

    protected ForgetPasswordPresenter buildPresenter() {
        presenter = new ForgetPasswordPresenter(this);
        return presenter;
    }

    @Override
    public void checkLoginState() {
        timer = new AuthCodeTimer(60000, 1000);
        if (StringValidator.isMobileNumber(phoneNumber)) {
            presenter.requestAuthCode(phoneNumber);
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {
            presenter.requestAuthCode(savedPhone);
        }
    }

    /**
     * Runs the checks in order, and the first one that fails shows its message and returns false.
     * The phone is only required when mode is "0". A password of 1 to 5 characters is rejected,
     * for example "abc". An empty password with a filled confirmation reaches the mismatch check,
     * which clears both fields.
     */
    public boolean validateResetInput() {
        String phone = phoneEdit.getText().toString().trim();
        String authCode = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String passwordCheck = passwordCheckEdit.getText().toString().trim();
        if ("0".equals(mode) && TextUtil.isAnyBlank(phone)) {
            showToastMessage(getResources().getString(R.string.edit_ok_phone_number));
        } else if (TextUtils.isEmpty(authCode)) {
            showToastMessage(getResources().getString(R.string.sorry_verification_code_no_null));
        } else if (password.length() < 6 && password.length() > 0) {
            Toast.makeText(this, getResources().getString(R.string.psd_greater_than_or_equal_six), Toast.LENGTH_SHORT).show();
        } else if (passwordCheck.length() < 6 && passwordCheck.length() > 0) {
            Toast.makeText(this, getResources().getString(R.string.psd_greater_than_or_equal_six), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passwordCheck)) {
            showToastMessage(getResources().getString(R.string.sorry_ok_psd_no_null));
        } else if (!password.equals(passwordCheck)) {
            showToastMessage(getResources().getString(R.string.sorry_twopsd_no_same));
            passwordEdit.setText("");
            passwordCheckEdit.setText("");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Saves the trimmed field text in phoneNumber for onClick. If no mode is set and there is no
     * saved account, the user is asked for a username. In mode "0", success needs a typed number
     * and no saved account; a blank or typed number with a saved account is rejected with a
     * prompt. Mode "1" passes only if the field holds "****". Any case not listed returns false
     * without a message.
     */
    public Boolean checkPhoneInput() {
        String phoneNum = phoneEdit.getText().toString().trim();
        phoneNumber = phoneNum;
        Boolean IsPhone = false;
        if (!"0".equals(mode) && TextUtil.isAnyBlank(savedPhone)) {
            Toast.makeText(this, getResources().getString(R.string.username_putin), Toast.LENGTH_SHORT).show();
            IsPhone = false;
        } else if ("0".equals(mode) && TextUtil.isAnyBlank(savedPhone) && !TextUtil.isAnyBlank(phoneNumber)) {
            IsPhone = true;
        } else if ("0".equals(mode) && TextUtil.isAnyBlank(phoneNumber)) {
            Toast.makeText(this, getResources().getString(R.string.edit_ok_phone_number), Toast.LENGTH_SHORT).show();
            IsPhone = false;
        } else if ("0".equals(mode) && !TextUtil.isAnyBlank(phoneNumber)) {
            Toast.makeText(this, getResources().getString(R.string.username_putin), Toast.LENGTH_SHORT).show();
            IsPhone = false;
        } else if ("1".equals(mode) && phoneNumber.contains("****")) {
            IsPhone = true;
        }
        return IsPhone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send_code:
                ActivityUtil.hideKeyboard(this);
                if (checkPhoneInput()) {
                    timer = new AuthCodeTimer(60000, 1000);

                    // If the request URL lookup gives an empty string or the text "null", only a
                    // loading dialog is shown and no request is sent.
                    if (TextUtils.isEmpty(ApiRequestHelper.getRequestUrl(""))
                            || "null".equals(ApiRequestHelper.getRequestUrl(""))) {
                        showLoadingDialog("");
                    } else {
                        // Masked text in the field means the real number is savedPhone.
                        if (phoneNumber.contains("****")) {
                            presenter.requestAuthCode(savedPhone);
                        } else {
                            presenter.requestAuthCode(phoneNumber);
                        }
                    }
                }
                break;
            case R.id.btn_confirm:
                ActivityUtil.hideKeyboard(this);
                if (validateResetInput()) {
                    String phoneNumber = phoneEdit.getText().toString().trim();
                    // The typed number is used only when there is no saved account. Otherwise
                    // savedPhone is sent, whatever the field shows.
                    if (TextUtil.isAnyBlank(savedPhone)) {
                        presenter.resetPassword(phoneNumber, codeEdit.getText().toString().
                                trim(), passwordEdit.getText().toString().trim());
                    } else if (!TextUtil.isAnyBlank(savedPhone)) {
                        presenter.resetPassword(savedPhone.trim(), codeEdit.getText().toString().
                                trim(), passwordEdit.getText().toString().trim());
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            closeReceiver = null;
        }
        // Depends on registerReceivers having run, because localBroadcastManager is only set
        // there.
        localBroadcastManager.unregisterReceiver(finishReceiver);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone_num:
                highlightStep(0);
                break;
            case R.id.et_code:
                highlightStep(-1);
                break;
            case R.id.et_psd:
                highlightStep(1);
                break;
            case R.id.et_psd_check:
                highlightStep(2);
                break;
        }
    }
}
