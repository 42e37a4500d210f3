/*
 * Screen for resetting the payment password with a verification code. The user asks for a code,
 * after which the presenter starts a 60-second countdown on the send button. The user then enters
 * the code and the new password twice. Confirm checks the input locally and only then hands the
 * account, the new password and the code to the presenter. Focus changes repaint the fields so the
 * focused one is highlighted, and the soft keyboard opens on the code field shortly after setup.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPaymentPwdActivity extends BaseActivity implements View.OnFocusChangeListener, PaymentPwdView {
    private Button confirmButton;
    private Button sendCodeButton;
    private Timer timer;
    private SendCodeTimer countDownTimer;
    private ImageView[] lockIcons;
    private EditText codeEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private LinearLayout[] itemLayouts;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;
    private PaymentPwdPresenter presenter;
    /**
     * Row backgrounds by position: entries 0 and 1 pair with the two lock icons and are repainted
     * on focus, while the third entry is never repainted.
     */
    private int[] layoutIds = {R.id.lay_psd, R.id.lay_psw_check, R.id.lay_psd_psd};
    private int[] lockIds = {R.id.iv_psd_lock, R.id.iv_psd_check_lock};
    /**
     * Entry i is the icon for lock i while its field has focus; lockDrawablesNormal holds the
     * unfocused icon at the same index.
     */
    private int[] lockDrawablesSelected = {R.drawable.login_yellow_lock, R.drawable.login_yellow_lock};
    private int[] lockDrawablesNormal = {R.drawable.gray_lock, R.drawable.gray_lock};
    private EditText[] allEdits;
    private boolean pending = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_payment_password);
    }

    @Override
    public void initData() {
        findViewById(R.id.img_msg).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_1).setVisibility(View.VISIBLE);
        setupTopBar();
        codeEdit = (EditText) findViewById(R.id.et_code);
        newPwdEdit = (EditText) findViewById(R.id.et_psd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_psd_check);
        // Every field in this array gets the same focus listener, which picks the highlight from
        // the field's id.
        allEdits = new EditText[]{codeEdit, newPwdEdit, confirmPwdEdit};
        timer = new Timer();
        // Runs once, 280 ms after setup, to open the soft keyboard on the code field.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) codeEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeEdit, 0);
            }
        },280);
        for(EditText editText : allEdits) {
            editText.setOnFocusChangeListener(this);
        }
        // highlightField treats index i of itemLayouts and of lockIcons as one password row.
        itemLayouts = new LinearLayout[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            LinearLayout item = (LinearLayout)findViewById(layoutIds[i]);
            itemLayouts[i] = item;
        }
        lockIcons = new ImageView[lockIds.length];
        for (int i = 0; i < lockIds.length; i++) {
            ImageView item = (ImageView)findViewById(lockIds[i]);
            lockIcons[i] = item;
        }
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        lockIcons[1].setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    /**
     * Titles the top bar, shows the back button and hides the right-hand button.
     */
    private void setupTopBar() {
        TopBarHelper.bind((Activity) this).setTitle(GlobalApplication.getContext().getResources().getString(R.string.repeat_pay_pad));
        TopBarHelper.bind((Activity) this).setBackButtonVisibility(View.VISIBLE);
        TopBarHelper.bind((Activity) this).setRightButtonVisibility(View.GONE);
    }
    @Override
    public void initListener() {
        presenter = new PaymentPwdPresenter(this, this);
    }
    @Override
    public void startCountdown() {
        // countDownTimer is created by the send-code click, so this must only be called after that
        // click.
        countDownTimer.start();
    }
    @Override
    public void finishActivity() {
        finish();
    }
    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is: code
     * present, new password present and at least 6 characters, confirmation present, and both
     * passwords equal. All inputs are trimmed first, so "  12345 " counts as 5 characters and
     * fails the length check, and "123456" against "123457" fails the match.
     */
    private boolean validateInput() {
        verifyCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, this.getResources().getString(R.string.sorry_verification_code_no_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        newPassword = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, this.getResources().getString(R.string.password_no_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(newPassword.length() < 6) {
            Toast.makeText(this, this.getResources().getString(R.string.password_than_six), Toast.LENGTH_SHORT).show();
            return false;
        }
        confirmPassword = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, this.getResources().getString(R.string.password_again_edit), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, this.getResources().getString(R.string.two_password_no_same), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                ActivityUtil.hideKeyboard(this);
                // Disabling for one second ignores repeated taps; the button comes back whether or
                // not validation passes.
                confirmButton.setEnabled(false);
                confirmButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        confirmButton.setEnabled(true);
                    }
                }, 1000);
                if (validateInput()) {
                    // Reaches the presenter only when every check passed, and sends the logged-in
                    // account along with the input.
                    presenter.submitPassword(UserSession.getAccount(), newPassword, verifyCode);
                }
                break;
            case R.id.btn_send_code:
                // A fresh 60 s timer that ticks each second replaces any earlier one; it starts
                // only when the presenter calls startCountdown.
                countDownTimer = new SendCodeTimer(60000,1000);
                presenter.requestVerificationCode();
                break;
            case R.id.btn_new_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the keyboard task and the countdown so that neither touches views after the
        // screen is gone.
        if(timer != null) {
            timer.cancel();
        }
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long l) {
            sendCodeButton.setEnabled(false);
            // Shows the remaining whole seconds: with 59,400 ms left, l / 1000 gives 59.
            sendCodeButton.setText("(" + l / 1000 + ResetPaymentPwdActivity.this.getResources().getString(R.string.repeat_send));
            sendCodeButton.setBackgroundColor(Color.parseColor(""));
            sendCodeButton.setTextColor(Color.parseColor(""));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(ResetPaymentPwdActivity.this.getResources().getString(R.string.send_code));
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundColor(Color.parseColor(""));
            sendCodeButton.setTextColor(Color.parseColor(""));
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_code:
                // -1 means the code field has focus rather than one of the password rows.
                highlightField(-1);
                break;
            case R.id.et_psd:
                highlightField(0);
                break;
            case R.id.et_psd_check:
                highlightField(1);
                break;
        }
    }
    private void highlightField(int index) {
        if(index != -1) {
            // Only the focused password row gets the highlight and the selected lock. The other
            // row gets a white background and the plain lock, and the code field is reset to
            // white.
            for(int i=0; i < lockIds.length; i ++) {
                if(i == index) {
                    itemLayouts[i].setBackgroundResource(R.drawable.login_yellow_pressed);
                    lockIcons[i].setImageResource(lockDrawablesSelected[i]);
                } else {
                    itemLayouts[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
                    lockIcons[i].setImageResource(lockDrawablesNormal[i]);
                }
            }
            codeEdit.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            // With the code field focused, both password rows return to plain and only the code
            // field is highlighted.
            for(int i=0; i < lockIds.length; i ++) {
                itemLayouts[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
                lockIcons[i].setImageResource(lockDrawablesNormal[i]);
            }
            codeEdit.setBackgroundResource(R.drawable.login_yellow_pressed);
        }
    }
}
