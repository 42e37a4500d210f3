/*
 * Registers a new account with a phone number, password and SMS code, then hands off to the
 * profile screen with the card number and entry type. Focus and text listeners keep the field
 * icons, clear buttons and hint text in step with the input, and the phone field's validity is
 * decided when it loses focus and kept in phoneValid. Sending a code starts a countdown from 59: a
 * Timer thread decrements secondsLeft and posts a message to timerHandler, which redraws the
 * send-code view on the main thread. The presenter reports failures through showSmsError and
 * showRegisterError and success through onLoginSuccess.
 */
package com.fennorix.nep.student.business.cardactive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisteWithoutPicActivity extends BaseActivity implements RegisterView {
    private ImageView starIcon;
    private ImageView eyeIcon;
    private ImageView codeIcon;
    private ImageView passwordIcon;
    private ImageView phoneIcon;
    private ImageView phoneClearButton;
    private ImageView codeClearButton;
    private ImageView passwordClearButton;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextView hintText;
    private TextView loginLink;
    private TextView sendCodeView;
    private Button nextButton;
    /**
     * True while the password shows as plain text; the eye icon flips it.
     */
    private boolean showPassword;
    private RegisterPresenter presenter;
    /**
     * Set only when the phone field loses focus. validateForm rejects the form while it is false,
     * including before the field has ever lost focus.
     */
    private boolean phoneValid;
    /**
     * Decremented on the Timer thread by CountdownTask and read on the main thread by
     * timerHandler; each send resets it to 59.
     */
    private int secondsLeft = 59;
    /**
     * Every send replaces this Timer and task with fresh ones, because a cancelled Timer or an
     * already scheduled TimerTask cannot be scheduled again.
     */
    private Timer timer = new Timer();
    private CountdownTask countdownTask = new CountdownTask();
    /**
     * Read from the "codenumber" and "key" extras and passed on unchanged by onLoginSuccess.
     */
    private String codeNumber;
    private int entryType;
    /**
     * Built without a Looper, so it is bound to the thread that creates the activity, the main
     * thread, and the view updates for each tick run there.
     */
    final Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With the counter at 0 the view shows "(0s)". The next tick makes it -1,
                    // which stops the timer and restores the default text, color and clickability.
                    if (secondsLeft < 0) {
                        timer.cancel();
                        countdownTask.cancel();
                        sendCodeView.setText(getResources().getString(R.string.get_auth_code));
                        sendCodeView.setTextColor(getResources().getColor(R.color.super_main_color));
                        sendCodeView.setClickable(true);
                    } else {
                        // Example: secondsLeft 58 gives no = "(58s)", length 5, so the span covers
                        // characters 4 to 9, which is exactly the bracketed part after the
                        // four-character prefix. That part keeps the main color while the rest
                        // turns gray.
                        String no = "(" + secondsLeft + "s)";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("重新获取" + no);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.super_main_color));
                        spannableStringBuilder.setSpan(foregroundColorSpan, 4, no.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendCodeView.setText(spannableStringBuilder);
                        sendCodeView.setTextColor(getResources().getColor(R.color.a8a8a8));
                        // Not clickable while counting down, so a second send cannot start until
                        // the count runs out.
                        sendCodeView.setClickable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * On any focus change, gained or lost, the clear button of that field is shown and the other
     * two are hidden. When the phone field loses focus it also re-checks the number: empty or
     * invalid text sets an error and clears phoneValid, otherwise phoneValid becomes true.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // A view not in the switch keeps type 0, which shows the phone clear button.
            int type = 0;
            switch (view.getId()) {
                case R.id.et_ver_num:
                    type = 2;
                    break;
                case R.id.et_password:
                    type = 1;
                    break;
                case R.id.et_phone_num:
                    type = 0;
                    if (!b) {
                        phoneValid = true;
                        if (TextUtils.isEmpty(phoneInput.getText())) {
                            phoneInput.setError(Html.fromHtml("<font color=#ff0000>" + "请输入正确的手机号" + "</font>"));
                            phoneValid = false;
                        } else if (!CommonUtils.isValidContactNumber(phoneInput.getText().toString())) {
                            phoneInput.setError(Html.fromHtml("<font color=#ff0000>" + "请输入正确的手机号" + "</font>"));
                            phoneValid = false;
                        }
                    }
                    break;
            }
            showFieldIcon(type);
        }
    };

    /**
     * Type 0 is phone, 1 password and 2 code; any other value leaves all three hidden.
     */
    private void showFieldIcon(int type) {
        codeClearButton.setVisibility(View.INVISIBLE);
        passwordClearButton.setVisibility(View.INVISIBLE);
        phoneClearButton.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0:
                phoneClearButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                passwordClearButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                codeClearButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only changes the counter and hands the UI update to
     * timerHandler as message 1.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            secondsLeft--;
            Message message = new Message();
            message.what = 1;
            timerHandler.sendMessage(message);
        }
    }

    private void addTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a phone number clears the red state set by showSmsError: it hides the
                // login link and restores the gray hint and star.
                if (phoneInput.getText().length() > 0) {
                    loginLink.setVisibility(View.GONE);
                    hintText.setTextColor(getResources().getColor(R.color.a8a8a8));
                    hintText.setText(getResources().getString(R.string.remember_detail));
                    starIcon.setImageResource(R.drawable.gray_star);
                    phoneIcon.setImageResource(R.drawable.phone_icon);
                } else {
                    phoneIcon.setImageResource(R.drawable.gray_phone);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (passwordInput.getText().length() > 0) {
                    passwordIcon.setImageResource(R.drawable.password_press_icon);
                } else {
                    passwordIcon.setImageResource(R.drawable.pasword_icon);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke here runs validateForm, which toasts the first problem. The next
                // button is enabled only when every check passes and is disabled again only when
                // the code is emptied, not by later edits to other fields.
                if (codeInput.getText().length() > 0) {
                    codeIcon.setImageResource(R.drawable.verification_press_code);
                    if (validateForm()) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    codeIcon.setImageResource(R.drawable.verification_code);
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setFocusListeners() {
        phoneInput.setOnFocusChangeListener(focusListener);
        codeInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
    }


    /**
     * Returns true only when phoneValid is set and both password and code are non-empty; otherwise
     * it toasts the first check that fails.
     */
    private boolean validateForm() {
        boolean flag = false;
        if (!phoneValid) {
            showToastMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(passwordInput.getText())) {
            showToastMessage("请输入密码");
        } else if (TextUtils.isEmpty(codeInput.getText())) {
            showToastMessage("请输入验证码");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_noregiste);
    }

    @Override
    public void showRegisterError(int errorCode) {
        // Code 103 marks a wrong verification code in the hint with red text and star and also
        // toasts it. -1 toasts a network error, and any other code is ignored.
        switch (errorCode) {
            case 103:
                hintText.setText("验证码错误！");
                hintText.setTextColor(Color.RED);
                starIcon.setImageResource(R.drawable.red_star);
                loginLink.setVisibility(View.GONE);
                showToastMessage("验证码错误！");
                break;
            case -1:
                showToastMessage("网络错误");
                break;
            default:
                break;

        }
    }

    @Override
    public void initData() {
        entryType = getIntent().getIntExtra("key", -1);
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.register));
        starIcon = (ImageView) findViewById(R.id.image_star);
        passwordIcon = (ImageView) findViewById(R.id.img_password_icon);
        codeIcon = (ImageView) findViewById(R.id.img_ver_code);
        eyeIcon = (ImageView) findViewById(R.id.imge_eye);
        phoneIcon = (ImageView) findViewById(R.id.img_phone_icon);
        eyeIcon.setOnClickListener(this);
        phoneClearButton = (ImageView) findViewById(R.id.imge_phone_close);
        passwordClearButton = (ImageView) findViewById(R.id.imge_psd_close);
        codeClearButton = (ImageView) findViewById(R.id.imge_code_close);
        phoneClearButton.setOnClickListener(this);
        codeClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone_num);
        passwordInput = (EditText) findViewById(R.id.et_password);
        codeInput = (EditText) findViewById(R.id.et_ver_num);
        hintText = (TextView) findViewById(R.id.tv_des);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        sendCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginLink = (TextView) findViewById(R.id.tv_loginfirst);
        loginLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginLink.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        codeNumber = getIntent().getStringExtra("codenumber");
        // The listeners touch the icons and clear buttons, so they are attached only after every
        // view has been looked up.
        setFocusListeners();
        addTextWatchers();
    }

    @Override
    public void showSmsError(int errorCode) {
        // Code 103 says the number is already in use: the hint turns red and the login link
        // appears next to it. Other codes change nothing.
        switch (errorCode) {
            case 103:
                hintText.setText("您输入的手机号已被占用，可以");
                loginLink.setVisibility(View.VISIBLE);
                hintText.setTextColor(Color.RED);
                starIcon.setImageResource(R.drawable.red_star);
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        presenter = new RegisterPresenter(this, this);

    }

    @Override
    public void onLoginSuccess() {
        // Forwards the card number and entry type under the same extra keys this screen read,
        // which NoRegisteCompleteInfoActivity reads in its initData, then closes this screen.
        Intent intent = new Intent(this, NoRegisteCompleteInfoActivity.class);
        intent.putExtra("codenumber", codeNumber);
        intent.putExtra("key", entryType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick()) {
            showToastMessage(getResources().getString(R.string.click_sllowly));
        } else {
            switch (view.getId()) {
                case R.id.tv_send_code:
                    // Checks the current phone text directly instead of phoneValid, and also
                    // requires a password before a code is sent.
                    if (TextUtils.isEmpty(phoneInput.getText()) || !CommonUtils.isValidContactNumber(phoneInput.getText().toString())) {
                        showToastMessage("请输入正确的手机号");
                    } else if (TextUtils.isEmpty(passwordInput.getText())) {
                        showToastMessage("请输入密码");
                        passwordInput.setError(Html.fromHtml("<font color=#ff0000>" + "请输入密码" + "</font>"));
                    } else {
                        presenter.sendSms(phoneInput.getText().toString());
                        //倒计时
                        secondsLeft = 59;
                        timer = new Timer();
                        countdownTask = new CountdownTask();
                        // The countdown starts as soon as the request is made, without waiting for
                        // its result, and its first tick comes after one second.
                        timer.schedule(countdownTask, 1000, 1000);
                    }
                    break;
                case R.id.tv_loginfirst:
                    Intent intent = new Intent(this, LoginActivity.class);
                    // The entry type goes to the login screen as "loginFrom", and this screen
                    // closes.
                    intent.putExtra("loginFrom", entryType);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.imge_phone_close:
                    // The phone clear button empties all three fields, not only the phone.
                    phoneInput.setText("");
                    passwordInput.setText("");
                    codeInput.setText("");
                    break;
                case R.id.imge_eye:
                    // Toggles between masked and plain password input and swaps the eye icon to
                    // match.
                    if (showPassword) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        eyeIcon.setImageResource(R.drawable.eye_icon);
                        showPassword = false;
                    } else {
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        eyeIcon.setImageResource(R.drawable.eye_press_icon);
                        showPassword = true;
                    }
                    break;
                case R.id.imge_psd_close:
                    passwordInput.setText("");
                    break;
                case R.id.imge_code_close:
                    codeInput.setText("");
                    break;
                case R.id.btn_next:
                    if (validateForm()) {
                        //点击下一步
                        presenter.register(phoneInput.getText().toString(), passwordInput.getText().toString(), codeInput.getText().toString());
                    }
                    // Tracked on every tap, whether or not the form passes.
                    trackFunction("470435:无账号激活注册页-点击下一步按钮");
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the ticks, so no more messages are posted after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            countdownTask.cancel();
            timer = null;
        }
    }
}
