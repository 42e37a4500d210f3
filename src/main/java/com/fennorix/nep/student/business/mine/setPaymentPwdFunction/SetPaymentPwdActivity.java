/*
 * Collects a verification code and a payment password typed twice, validates them and submits them
 * through PaymentPwdPresenter. initData looks up the fields, row layouts and lock icons and
 * registers listeners, and initListener builds the presenter; focus and click handling rely on
 * both. A send-code click builds a 60-second SendCodeTimer that starts only once the presenter
 * reports the code sent. Focus changes highlight the focused row and scroll the root layout so a
 * password row stays above the soft keyboard.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;

/**
 * 设置支付密码
 */

public class SetPaymentPwdActivity extends BaseActivity implements View.OnFocusChangeListener, PaymentPwdView {

    /**
     * Filled by validateInput from the trimmed field text and read by onClick when submitting.
     */
    private String verificationCode;
    private String password;///-------支付密码
    private String passwordCheck;///-----确认支付密码
    /**
     * Rebuilt on each send-code click and null before the first, hence the check in onDestroy.
     */
    private SendCodeTimer timer;
    private EditText codeInput;    ///----验证码输入框
    private EditText passwordInput;  ///---支付密码输入框
    private EditText passwordCheckInput;   ///---确认支付密码输入框
    /**
     * Only the first two rows are restyled, because highlightInput loops over lockIconIds.length.
     */
    private int[] layoutIds = new int[]{R.id.lay_psd, R.id.lay_psw_check, R.id.lay_psd_psd};
    /**
     * Parallel to lockIconIds: entry i is row i's icon when focused, the next array when not.
     */
    private int[] selectedLockDrawables = new int[]{R.drawable.login_yellow_lock, R.drawable.login_yellow_lock};
    private int[] unselectedLockDrawables = new int[]{R.drawable.gray_lock, R.drawable.gray_lock};
    private int[] lockIconIds = new int[]{R.id.iv_psd_lock, R.id.iv_psd_check_lock};
    private Button sendCodeButton;   ///-----发送验证码按钮
    private LinearLayout rootLayout;
    private Button confirmButton;///-----确认按钮
    private EditText[] inputFields;
    private LinearLayout[] passwordLayouts;
    private ImageView[] lockIcons;

    private PaymentPwdPresenter presenter;

    /**
     * Index -1 means the code field has focus: both password rows go plain and the code field gets
     * the highlight. Index 0 or 1 highlights that row and its lock and resets the other row and
     * the code field.
     */
    private void highlightInput(int index) {
        if (index != -1) {
            for (int i = 0; i < this.lockIconIds.length; i++) {
                if (i == index) {
                    this.passwordLayouts[i].setBackgroundResource(R.drawable.login_yellow_pressed);
                    this.lockIcons[i].setImageResource(this.selectedLockDrawables[i]);
                } else {
                    // Colour -1 is 0xFFFFFFFF, opaque white.
                    this.passwordLayouts[i].setBackgroundColor(-1);
                    this.lockIcons[i].setImageResource(this.unselectedLockDrawables[i]);
                }
            }
            this.codeInput.setBackgroundColor(-1);
        } else {
            for (int i = 0; i < this.lockIconIds.length; i++) {
                this.passwordLayouts[i].setBackgroundColor(-1);
                this.lockIcons[i].setImageResource(this.unselectedLockDrawables[i]);
            }
            this.codeInput.setBackgroundResource(R.drawable.login_yellow_pressed);
        }
    }

    /**
     * After each layout pass, compares the visible window frame with the full root height; a gap
     * over 100 px is taken as the soft keyboard being open.
     */
    private void keepViewAboveKeyboard(final View rootView, final View focusedView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getRootView().getHeight();
                if (height - rect.bottom > 100) {
                    int[] location = new int[2];
                    focusedView.getLocationInWindow(location);
                    // Example: view top 1000, height 150, visible bottom 1100 gives a 50 px
                    // scroll, lifting the view's bottom to the visible edge.
                    int distance = location[1] + focusedView.getHeight() - rect.bottom;
                    rootView.scrollTo(0, distance);
                } else {
                    // With the keyboard closed the scroll resets to the top.
                    rootView.scrollTo(0, 0);
                }
            }
        });
    }

    private void initTitle() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.set_pay_psd));
    }

    /**
     * Checks code, password, then confirmation, stopping at the first problem with one toast.
     * Values are trimmed; a five-character password such as 12345 is rejected, six passes. Returns
     * true only when all are present and password equals confirmation exactly.
     */
    private boolean validateInput() {
        boolean flag = false;
        this.verificationCode = this.codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.verificationCode)) {
            Toast.makeText(this, getResources().getString(R.string.sorry_verification_code_no_null), Toast.LENGTH_SHORT).show();
        } else {
            this.password = this.passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(this.password)) {
                Toast.makeText(this, getResources().getString(R.string.password_no_null), Toast.LENGTH_SHORT).show();
            } else if (this.password.length() < 6) {
                Toast.makeText(this, getResources().getString(R.string.password_than_six), Toast.LENGTH_SHORT).show();
            } else {
                this.passwordCheck = this.passwordCheckInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.passwordCheck)) {
                    Toast.makeText(this, getResources().getString(R.string.password_again_edit), Toast.LENGTH_SHORT).show();
                } else if (this.password.equals(this.passwordCheck)) {
                    flag = true;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.two_password_no_same), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return flag;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_payment_password);
    }

    @Override
    public void initData() {
        initTitle();
        this.codeInput = (EditText) findViewById(R.id.et_code);
        this.passwordInput = (EditText) findViewById(R.id.et_psd);
        this.passwordCheckInput = (EditText) findViewById(R.id.et_psd_check);
        this.inputFields = new EditText[]{this.codeInput, this.passwordInput, this.passwordCheckInput};
        for (EditText field : this.inputFields) {
            field.setOnFocusChangeListener(this);
        }
        this.passwordLayouts = new LinearLayout[this.layoutIds.length];
        for (int i = 0; i < this.layoutIds.length; i++) {
            this.passwordLayouts[i] = (LinearLayout) findViewById(this.layoutIds[i]);
        }
        this.lockIcons = new ImageView[this.lockIconIds.length];
        for (int i = 0; i < this.lockIconIds.length; i++) {
            this.lockIcons[i] = (ImageView) findViewById(this.lockIconIds[i]);
        }
        this.sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        // The activity itself handles both clicks in onClick.
        this.sendCodeButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.rootLayout = (LinearLayout) findViewById(R.id.lay_root);
    }

    @Override
    public void initListener() {
        // onClick needs this presenter, which exists only after this runs.
        presenter = new PaymentPwdPresenter(this, this);
    }

    @Override
    public void startCountdown() {
        // Uses the timer from the latest send-code click; it starts only after the server confirms
        // the code.
        this.timer.start();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                // 60000 ms with 1000 ms ticks. Built here but started by startCountdown, so a
                // failed request leaves the button enabled.
                timer = new SendCodeTimer(60000, 1000);
                presenter.requestVerificationCode();
                return;
            case R.id.btn_confirm:
                // Disabled for one second on every press, valid or not, so rapid taps cannot
                // submit twice in that second.
                this.confirmButton.setEnabled(false);
                this.confirmButton.postDelayed(new Runnable() {
                    public void run() {
                        SetPaymentPwdActivity.this.confirmButton.setEnabled(true);
                    }
                }, 1000);
                if (validateInput()) {
                    // The phone sent is the session account, not a field on this screen.
                    presenter.submitPassword(UserSession.getAccount(), password, verificationCode);
                    return;
                }
                return;
            case R.id.btn_new_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            // Stops ticks that would otherwise update sendCodeButton after destruction.
            this.timer.cancel();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_code:
                highlightInput(-1);
                return;
            case R.id.et_psd:
                keepViewAboveKeyboard(rootLayout, this.passwordLayouts[0]);
                highlightInput(0);
                return;
            case R.id.et_psd_check:
                keepViewAboveKeyboard(rootLayout, this.passwordLayouts[1]);
                highlightInput(1);
                return;
            default:
                return;
        }
    }

    /**
     * Disables the send-code button with a countdown label while ticking, then restores the
     * send_code text and re-enables it on finish.
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(Color.parseColor(""));
            sendCodeButton.setBackgroundColor(Color.parseColor(""));
            sendCodeButton.setText(getResources().getString(R.string.send_code));
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setBackgroundColor(Color.parseColor(""));
            sendCodeButton.setTextColor(Color.parseColor(""));
            sendCodeButton.setEnabled(false);
            // Integer division truncates: 59999 ms left shows 59, 800 shows 0.
            StringBuilder append = new StringBuilder("(").append(millisUntilFinished / 1000).append(getResources().getString(R.string.repeat_send));
            sendCodeButton.setText(append.toString());
        }
    }
}
