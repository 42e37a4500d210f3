/*
 * Runs a combined login and registration screen in which one card flips in 3D between the login
 * form and the register form, with the shared registerMode flag tracking which form is in front.
 * Clicks arrive in onClick, are checked by validateInput or validatePhone, and are handed to
 * LoginPresenter. The presenter reports back through the LoginView callbacks: showApplyExperience,
 * showWeekPassPrivilege, showHint, showPrivilegeError and checkLoginState, which pick the next
 * screen from the loginFrom extra. Two local broadcast receivers are registered in initData and
 * unregistered in onDestroy, so initData must have run before the activity is destroyed. A layout
 * listener scrolls the root so the view set by setFocusView stays above the soft keyboard.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.learningplan.ConstitutePlanActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.pageandlogin.forgetpassword.ForgetPasswordActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.common.message.FeatMessageService;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.utils.Rotate3dAnimation;
import com.fennorix.nep.student.utils.StatusBarHelper;
import com.fennorix.nep.student.widget.dialog.CodeVerifyDialog;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog2;
import com.fennorix.nep.student.widget.dialog.ProtocolDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Stack;

/**
 * Implements LoginView so LoginPresenter can report results back; loginPresenter is filled by
 * createLoginPresenter, while some callbacks cast the inherited presenter field to LoginPresenter
 * instead.
 */
public class LoginActivity extends MVPBaseActivity implements LoginView {

    /**
     * Intent extra key read into fromPage; "FORGET_PSD" opens the register form first, and any
     * non-empty value makes the back key finish the screen directly in onKeyUp.
     */
    private static final String EXTRA_FROM = "FROM";

    /**
     * Trimmed register inputs, written by validateInput(true) and validatePhone; registerPhone is
     * also handed to each new CodeVerifyDialog.
     */
    private String registerPhone, registerPassword, registerCode;

    /**
     * Trimmed login inputs written by validateInput(false); the login request itself reads the
     * untrimmed text through getUsername and getPassword.
     */
    private String loginAccount, loginPassword;

    //判断是否为tokenerrorcode的进入页面
    private boolean tokenErrorFlag = false;

    private EditText usernameEdit;

    private EditText passwordEdit;

    /**
     * Root view that keepViewAboveKeyboard scrolls vertically while the keyboard is open.
     */
    private RelativeLayout rootLayout;

    /**
     * Container that holds both forms and is rotated by the flip animations; its width and height
     * give the rotation centre.
     */
    private RelativeLayout axisLayout;

    private LinearLayout registerLayout;

    private LinearLayout loginLayout;

    private EditText registerPhoneEdit;

    private EditText registerPasswordEdit;

    private EditText registerCodeEdit;

    private ImageView protocolCheckIcon;

    private Button loginButton;

    private TextView registerText;

    private TextView forgetPasswordText;

    private TextView sendCodeText;

    private TextView protocolText;

    private Button registerButton;

    /**
     * Decorative circles swung back and forth by startRotateAnimation, started from initData.
     */
    private ImageView bigCircleView;

    private ImageView smallCircleView;

    /**
     * Clear icons whose visibility is driven by inputWatcher and reset by the delete clicks.
     */
    private ImageView usernameClearIcon;

    private ImageView passwordClearIcon;

    /**
     * Value of the "isshowdialog" extra; "show" opens the repeat-login dialog, and any non-empty
     * value makes the back key open MainActivity.
     */
    private String showDialogExtra;

    private ImageLoader imageLoader;

    private String fromPage;

    /**
     * True while the register form is in front; onClick, checkLoginState and onKeyUp branch on it.
     */
    private boolean registerMode = false;
    /**
     * Toggled by the protocol check icon; validateInput(true) refuses to register while it is
     * false.
     */
    private boolean protocolAgreed = false;

    /**
     * Replaced with a new dialog each time showVerifyDialog runs.
     */
    private CodeVerifyDialog verifyDialog;
    private ProtocolDialog protocolDialog;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created only in showHint, so showHint must run before startSendCodeCountDown.
     */
    private SendCodeTimer sendCodeTimer;

    //设置焦点控件
    private View focusView;

    /**
     * Reused by every layout pass to receive the visible window frame, so no Rect is allocated per
     * pass.
     */
    private Rect visibleDisplayRect;
    /**
     * LocalBroadcastManager.getInstance returns one instance per application, so this is the same
     * manager as localBroadcastManager, kept under its own name for loginResultReceiver.
     */
    private LocalBroadcastManager localBroadcastManagerReceiver;

    //微信登录
    private LinearLayout wechatLayout;
    private IWXAPI wxApi;
    private LoginPresenter loginPresenter;
    /**
     * Login source from the "loginFrom" extra, -1 when absent; showApplyExperience and
     * showWeekPassPrivilege choose the next screen from it.
     */
    private int loginFrom;
    private String extraName;
    private String extraValue;
    private String buyzzCard;
    private String messageFrom;

    /**
     * Listens for "LGOIN_FORGETPSD_FINISH". showApplyExperience sends that action after a
     * successful login, so this screen also closes itself, as does every other receiver registered
     * for it.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Shared by the username and password fields, so an edit in either one re-evaluates both clear
     * icons.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Show checks run before hide checks, so the hide rules win; for example, emptying a
            // focused username hides both icons even when the password still has text.
            if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
                usernameClearIcon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                passwordClearIcon.setVisibility(View.VISIBLE);
            }
            if (usernameEdit.isFocused() && TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
                usernameClearIcon.setVisibility(View.GONE);
                passwordClearIcon.setVisibility(View.GONE);
            }
            // An empty password only hides its own icon; the username icon stays as the earlier
            // checks left it.
            if (passwordEdit.isFocused() && TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                passwordClearIcon.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Handles the local "login" action: when the "date" extra equals "loginOk", the "code" extra
     * goes to LoginPresenter.loginByCode, and any other value only shows a toast.
     */
    private BroadcastReceiver loginResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("loginOk".equals(intent.getStringExtra("date"))) {
                //访问登录接口
                String code = intent.getStringExtra("code");
                Log.e("done", "onReceive");

                ((LoginPresenter) presenter).loginByCode(code);
            } else {
                ToastUtil.showToast(getApplicationContext(), "");
            }
        }
    };

    /**
     * The stored view is read on every layout pass, so a new target takes effect on the next pass
     * without re-adding a listener.
     */
    private void setFocusView(View view) {
        focusView = view;
    }

    /**
     * Adds a global layout listener to viewRoot and compares the root height with the visible
     * frame. Each call adds another listener, and each listener reads the shared focusView field,
     * so they all scroll to the same target.
     */
    private void keepViewAboveKeyboard(final View viewRoot, final View anchorView) {
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (visibleDisplayRect == null) {
                    visibleDisplayRect = new Rect();
                }

                viewRoot.getWindowVisibleDisplayFrame(visibleDisplayRect);

                // Pixels hidden at the bottom; for example, a root 1920 high with a visible bottom
                // of 1100 gives 820.
                int heightDiff = viewRoot.getRootView().getHeight() - visibleDisplayRect.bottom;

                // A difference over 100 px is taken as the keyboard being open, so small gaps such
                // as a navigation bar still count as closed.
                if (heightDiff > 100) {
                    int[] location = new int[2];
                    focusView.getLocationInWindow(location);
                    // Distance from the bottom of the focus view to the top of the keyboard; for
                    // example, top 1000 plus height 150 minus visible bottom 1100 scrolls the root
                    // up by 50 so the view sits on the keyboard edge.
                    int x = location[1] + focusView.getHeight() - visibleDisplayRect.bottom;
                    if (x != 0)
                        viewRoot.scrollTo(0, x);
                } else {
                    // With the keyboard closed, any earlier scroll is undone.
                    viewRoot.scrollTo(0, 0);
                }
            }
        };
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Runs first in initData, before any view is bound. When both the "name" extra and the value
     * extra are non-empty, a password login starts at once, so loginPresenter must already exist.
     */
    private void readIntentExtras() {
        loginFrom = getIntent().getIntExtra("loginFrom", -1);
        buyzzCard = getIntent().getStringExtra("buyzzcard");
        extraName = getIntent().getStringExtra("name");
        extraValue = getIntent().getStringExtra("");
        if (!TextUtils.isEmpty(extraName) && !TextUtils.isEmpty(extraValue)) {
            loginPresenter.loginWithPassword(extraName, extraValue);
        }
    }

    /**
     * Delegates to createLoginPresenter, so loginPresenter is set as a side effect.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * 显示多人登录时的dialog
     */
    private void showRepeatLoginDialog() {
        // "1" picks the repeat_sign_in message; any other value, including null, picks
        // yes_no_repeat_sign_in.
        messageFrom = getIntent().getStringExtra("mMessageFrom");

        //退出其余Activity，保留LoginActivity
        Stack stack = EduApplication.getInstance().allActivity();
        // Finishes every activity in the application's stack except this one, casting each one to
        // FragmentActivity.
        if (stack != null && stack.size() > 0) {
            for (int index = 0; index < stack.size(); index++) {
                if (stack.get(index) != LoginActivity.this) {
                    ((FragmentActivity) stack.get(index)).finish();
                }
            }
        }
        // Marks the user as logged out in preferences before asking what to do.
        PrefsHelper.putString(this, "islogin", "0");
        final ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitle(getResources().getString(R.string.prompt_information));
        if ("1".equals(messageFrom)) {
            dialog.setMessage(getResources().getString(R.string.repeat_sign_in));
        } else {
            dialog.setMessage(getResources().getString(R.string.yes_no_repeat_sign_in));
        }
        dialog.show();

        // Cancel logs in again using the account and password stored in preferences, passed
        // through loginWithRawPassword.
        dialog.setCancelListener(new ConfirmDialog2.CancelListener() {
            @Override
            public void onCancel() {
                String usernameValue = PrefsHelper.getString(LoginActivity.this, "account", "");
                String passwordValue = PrefsHelper.getString(LoginActivity.this, "password", "");
                loginPresenter.loginWithRawPassword(usernameValue, passwordValue);
            }
        });

        // Confirm clears the saved account and password and empties both login fields; this runs
        // on click, after initData has bound the fields.
        dialog.setConfirmListener(new ConfirmDialog2.ConfirmListener() {

            @Override
            public void onConfirm() {

                UserSession.setAccount("");
                PrefsHelper.putString(LoginActivity.this, "password", "");
                usernameEdit.setText("");
                passwordEdit.setText("");
            }
        });
    }


    /**
     * Creates the IWXAPI client and, only when the app reports it is installed, sends a SendAuth
     * request with scope snsapi_userinfo; otherwise it shows the weixinHint toast.
     */
    private void loginWithWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "");
        if (wxApi.isWXAppInstalled()) {

            // 发送请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            wxApi.sendReq(req);
        } else {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }

    //状态栏颜色
    private void setupStatusBar() {
        // On API 19 and later, sets the translucent status flag on the window before
        // StatusBarHelper makes the bar transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            w.setAttributes(winParams);
        }
        StatusBarHelper statusBarManager = new StatusBarHelper(this);
        statusBarManager.setTranslucent(true);
        statusBarManager.setColor(Color.TRANSPARENT);
    }

    /**
     * requestWindowFeature must come before setContentView, which Android enforces by throwing
     * otherwise, so this order is fixed.
     */
    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupStatusBar();
        setContentView(R.layout.activity_newlogin);
    }

    /**
     * After the base handling, an "isintent" launch also sends TAB_SELECT with page 0 and
     * finishes.
     */
    @Override
    public void back(View view) {
        super.back(view);
        if (getIntent().getBooleanExtra("isintent", false)) {
            Intent intent1 = new Intent("android.intent.action_TAB_SELECT");
            intent1.putExtra("page", 0);
            localBroadcastManager.sendBroadcast(intent1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Wechat: // 微信登录
                loginWithWechat();
                break;
            // The login button always resets registerMode to false, then validates the login
            // fields.
            case R.id.btn_login: // 登录
                registerMode = false;
                if (validateInput(registerMode)) {
                    ActivityUtil.hideSoftInput(this);
                    // When the request URL is empty or the text "null", no request is sent;
                    // otherwise a password login starts with the untrimmed field text.
                    if (TextUtils.isEmpty(ApiRequestHelper.getRequestUrl("")) || "null".equals(ApiRequestHelper.getRequestUrl(""))) {
                        registerMode = false;
                    } else {
                        loginPresenter.loginWithPassword(getUsername(), getPassword());
                    }
                }

                // Runs for this button whether or not validation passed.
                sendActioncode("");
                break;
            case R.id.btn_register: // 注册
                // Validates with the current registerMode, which is true while the register form
                // is shown.
                if (validateInput(registerMode)) {
                    loginPresenter.loginWithCheckCode(registerPhone, registerPassword, registerCode);
                }
                sendActioncode("");
                break;
            case R.id.tv_forget_psw: // 忘记密码
                Intent intent2login = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                intent2login.putExtra("ischenge", "0");
                startActivity(intent2login);
                sendActioncode("");
                break;
            case R.id.tv_send_code: // 发送验证码
                // Once the phone number is valid, shows CodeVerifyDialog for registerPhone unless
                // the request URL is empty or "null", in which case it only sets registerMode.
                if (validatePhone()) {
                    if (TextUtils.isEmpty(ApiRequestHelper.getRequestUrl("")) || "null".equals(ApiRequestHelper.getRequestUrl(""))) {
                        registerMode = true;
                    } else {
                        showVerifyDialog();
                    }
                    ActivityUtil.hideSoftInput(this);
                }

                sendActioncode("");
                break;
            // Starts the first half of the flip, rotating the card from 0 to 90 degrees so it is
            // edge-on; ToRegisterFlipListener then swaps the forms and finishes the turn. The
            // keyboard target moves to the register button first.
            case R.id.tv_register: // 注册开始
                //登录/注册切换键盘适配
                keepViewAboveKeyboard(rootLayout, this.registerButton);
                setFocusView(registerButton);
                registerMode = true;
                float fromDegrees = 0.0f;
                float toDegrees = 90.0f;
                // Rotation centre in pixels; for example, a 600 by 800 card turns about (300,
                // 400), with a depth of 310.
                float centX = axisLayout.getWidth() / 2.0f;
                float centY = axisLayout.getHeight() / 2.0f;
                Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, centX, centY, 310.0f, true);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new ToRegisterFlipListener());
                axisLayout.startAnimation(animation);
                break;
            case R.id.tv_gotologin: // 登录开始
                playFlipAnimation();
                break;
            case R.id.iv_username_delete: // 清除
                // Clearing the username also clears the password, because an account change
                // invalidates it.
                usernameEdit.setText("");
                passwordEdit.setText("");
                usernameClearIcon.setVisibility(View.GONE);
                passwordClearIcon.setVisibility(View.GONE);
                break;
            case R.id.iv_psd_delete: // 清除
                passwordEdit.setText("");
                passwordClearIcon.setVisibility(View.GONE);
                break;
            case R.id.iv_read_protocol: // 同意协议
                // Each tap flips the agreement and swaps the icon between pressed and normal.
                protocolAgreed = !protocolAgreed;
                if (protocolAgreed) {
                    protocolCheckIcon.setBackgroundResource(R.drawable.register_circle_pressed);
                } else {
                    protocolCheckIcon.setBackgroundResource(R.drawable.register_circle_normal);
                }
                break;
            case R.id.tv_protocol: // 协议
                // The protocol dialog is built once and reused on later taps.
                if (protocolDialog == null) {
                    protocolDialog = new ProtocolDialog(this);
                    protocolDialog.show();
                } else {
                    protocolDialog.show();
                }
                break;
        }
    }

    /**
     * With mode true, checks the register fields in order (phone format, password present,
     * password at least 6 characters, code present, protocol agreed) and toasts the first failure;
     * a five-character password such as "12345" fails the length rule. With mode false, it only
     * requires a non-empty account and password. Either way it stores the trimmed values in
     * fields.
     */
    public boolean validateInput(boolean mode) {
        boolean validation = false;
        if (mode) {
            registerPhone = registerPhoneEdit.getText().toString().trim();
            registerPassword = registerPasswordEdit.getText().toString().trim();
            registerCode = registerCodeEdit.getText().toString().trim();
            if (registerPhone.equals("") || registerPhone == null || !CommonUtils.isChinaMobile(registerPhone)) {
                Toast.makeText(this, getResources().getString(R.string.write_phonenum), Toast.LENGTH_SHORT).show();
            } else if (registerPassword.equals("") || registerPassword == null) {
                Toast.makeText(this, getResources().getString(R.string.psd_putin), Toast.LENGTH_SHORT).show();
            } else if (registerPassword.length() < 6) {
                Toast.makeText(this, getResources().getString(R.string.psd_greater_than_or_equal_six), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(registerCode)) {
                showToastMessage(getResources().getString(R.string.sorry_verification_code_no_null));
            } else if (!protocolAgreed) {
                showToastMessage(getResources().getString(R.string.please_read_agreement));
            } else {
                validation = true;
            }
        } else {
            loginAccount = usernameEdit.getText().toString().trim();
            loginPassword = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(loginAccount)) {
                showToastMessage(getResources().getString(R.string.edit_ok_phone_number));
            } else if (TextUtils.isEmpty(loginPassword)) {
                showToastMessage(getResources().getString(R.string.psd_no_null));
            } else {
                validation = true;
            }
        }
        return validation;
    }

    /**
     * Returns raw text including surrounding spaces, unlike the trimmed values that validateInput
     * checks.
     */
    public String getUsername() {
        return usernameEdit.getText().toString();
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * Refreshes registerPhone as a side effect, so the verify dialog opened next gets the number
     * just checked; returns false and shows a toast when CommonUtils.isChinaMobile rejects it.
     */
    public Boolean validatePhone() {
        registerPhone = registerPhoneEdit.getText().toString().trim();
        Boolean validation = true;
        if (!CommonUtils.isChinaMobile(registerPhone)) {
            validation = false;
            Toast.makeText(this, getResources().getString(R.string.write_phonenum), Toast.LENGTH_SHORT).show();
        }
        return validation;
    }

    /**
     * Starts the countdown created by showHint; the timer is null if showHint has not run.
     */
    public void startSendCodeCountDown() {
        sendCodeTimer.start();
    }

    /**
     * First half of the flip back, rotating from 360 to 270 degrees; ToLoginFlipListener completes
     * it. registerMode is left for callers to set.
     */
    private void playFlipAnimation() {
        float fromDegrees = 360.0f;
        float toDegrees = 270.0f;
        float centX = axisLayout.getWidth() / 2.0f;
        float centY = axisLayout.getHeight() / 2.0f;
        Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(fromDegrees, toDegrees, centX, centY, 310.0f, true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new ToLoginFlipListener());
        axisLayout.startAnimation(rotateAnimation);
    }

    /**
     * Subscribes loginResultReceiver to the local "login" action; onDestroy unregisters it.
     */
    private void registerLoginReceiver() {
        localBroadcastManagerReceiver = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("login");
        localBroadcastManagerReceiver.registerReceiver(loginResultReceiver, filter);
    }

    /**
     * Protected so a subclass can supply its own presenter; the result is kept in loginPresenter
     * for the click handlers.
     */
    protected LoginPresenter createLoginPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void showUserId(String basicDataResponse) {
    }

    /**
     * Type "0" swings the image 0 to 90 degrees about its centre, and any other value swings it 0
     * to -90. REVERSE with 1,000,000 repeats of 3000 ms is about 833 hours, so the swing runs for
     * as long as the screen is open. setAnimation starts it when the view is next drawn.
     */
    public void startRotateAnimation(ImageView img, String type) {

        RotateAnimation ra = null;
        if (type.equals("0")) {
            ra = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            ra = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        //设置RotateAnimation的播放模式，这里设置为反转模式
        ra.setRepeatMode(Animation.REVERSE);
        //设置RotateAnimation的播放循环的次数
        ra.setRepeatCount(1000000);
        //设置RotateAnimation的播放时间
        ra.setDuration(3000);
        //用ImageView的setAnimation方法，为该ImageView设置RotateAnimation动画
        img.setAnimation(ra);
    }

    @Override
    public void showSyncing() {

    }

    @Override
    public void goToMain() {

    }

    @Override
    public void showSyncDone() {

    }

    @Override
    public void showSyncError() {
        showToastMessage("");
    }

    @Override
    public void onLoginFailed() {
        showToastMessage("");
    }

    @Override
    public void showUpdate(AppVersion appVersion, Response response) {

    }

    /**
     * 返回错误
     */
    @Override
    public void onTokenError(Response response) {
        // Shows the message carried in the server response.
        showToastMessage(response.getResMsg());
    }

    /**
     * 申请体验卡回调
     */
    @Override
    public void showApplyExperience(String resultCode, String weekPassMessage) {
        //拉取普通消息
        startService(new Intent(this, FeatMessageService.class));

        UserSession.setTempGrade("");

        localBroadcastManager.sendBroadcast(new Intent("com.fennorix.nep.student.home.refresh"));

        if (!TextUtil.isAnyBlank(resultCode) && resultCode != null) {
            Intent clearIntent = new Intent("LGOIN_FORGETPSD_FINISH");
            localBroadcastManager.sendBroadcast(clearIntent);

            ((LoginPresenter) presenter).getWeekPassPrivilege();

            if (loginFrom == 23) {
                startActivity(new Intent(this, BuyDDActivity.class));
                this.finish();
            } else if (loginFrom == 26) {
                if ("1".equals(UserSession.getIsCustomized())) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, ConstitutePlanActivity.class));
                }
                this.finish();
            } else if (loginFrom == 3) {
                setResult(RESULT_OK);
                finish(); // 结束Activity
            } else if ("dangdanghome".equals(fromPage)) {
                finish();
            } else if (loginFrom == 2) {
                this.finish();
            } else if (loginFrom == 100) {
                DeepLinkRouter.getInstance().setResultWithData(context, null);
                this.finish();
            } else if (loginFrom == 101) {
                LoginManager.getInstance().setLoginResult(context, null);
                this.finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("tequan", "1");
                startActivity(intent);
            }


            String trueName = UserSession.getTrueName();
            String nickName = UserSession.getNickname();
            // The greeting name falls back from nickname to true name, and to an empty string when
            // both are empty.
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(trueName)) {
                    nickName = trueName;
                } else {
                    nickName = "";
                }
            }


            Toast.makeText(getApplicationContext(), nickName + getResources().getString(R.string.success_sign_in),Toast.LENGTH_SHORT).show();
            localBroadcastManager.sendBroadcast(new Intent("android.intent.action.GET_SHOPPING_CART_NUM"));
        }
        PrefsHelper.putString(context, "applyExperienceMsg", weekPassMessage);
    }

    /**
     * 按登录来源跳转
     */
    @Override
    public void showWeekPassPrivilege(WeekPassPrivilegeBean bean) {
        Intent intent;

        switch (loginFrom) {
            // For sources 1 and 4, buyzzCard "1" always opens BuyZzFromHtmlActivity. Otherwise,
            // users with basic privilege go to BhWeekPassHomeActivity or WeekPassHomeActivity
            // depending on isSpecialUserType, and users without it go to ActivationCardActivity
            // with loginFrom as "key".
            case 1:
            case 4:
                if (CommonUtils.hasBasicPrivilege()) {
                    if (CommonUtils.isSpecialUserType()) {
                        if (!TextUtils.isEmpty(buyzzCard) && "1".equals(buyzzCard)) {
                            intent = new Intent(this, BuyZzFromHtmlActivity.class);

                        } else {
                            intent = new Intent(this, BhWeekPassHomeActivity.class);
                        }

                    } else {
                        if (!TextUtils.isEmpty(buyzzCard) && "1".equals(buyzzCard)) {
                            intent = new Intent(this, BuyZzFromHtmlActivity.class);

                        } else {
                            intent = new Intent(this, WeekPassHomeActivity.class);
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(buyzzCard) && "1".equals(buyzzCard)) {
                        intent = new Intent(this, BuyZzFromHtmlActivity.class);

                    } else {
                        intent = new Intent(this, ActivationCardActivity.class);
                        intent.putExtra("key", loginFrom);
                    }
                }
                startActivity(intent);
                finish();
                break;
            // Source 2 opens DirectSeedingActivity only with the extended privilege, and otherwise
            // ActivationCardActivity keyed by loginFrom.
            case 2:
                if (CommonUtils.hasExtendedPrivilege()) {
                    intent = new Intent(this, DirectSeedingActivity.class);
                } else {
                    intent = new Intent(this, ActivationCardActivity.class).putExtra("key", loginFrom);
                }
                startActivity(intent);
                finish();
                break;
            // Any source other than 1, 2, 3 or 4 falls through without navigating.
            case 3:
                setResult(RESULT_OK);
                finish(); // 结束Activity
                break;
        }
    }

    @Override
    public void showHint(String code) {
        // Builds a fresh 60-second timer ticking every second, which startSendCodeCountDown
        // starts, then asks the presenter to send a code for the trimmed phone number together
        // with the verify code.
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        loginPresenter.loginByAccountCode(registerPhoneEdit.getText().toString().trim(),
                code);
    }

    @Override
    public void showPrivilegeError(String message) {
        //显示登录页面
        registerPhoneEdit.setText("");
        passwordEdit.setText("");
        registerCodeEdit.setText("");
        playFlipAnimation();
        keepViewAboveKeyboard(rootLayout, loginButton);
        setFocusView(loginButton);
    }

    /**
     * 提交登录
     */
    @Override
    public void checkLoginState() {
        // While the register form is shown, opens the verify dialog; otherwise submits a password
        // login with the raw field text.
        if (registerMode) {
            showVerifyDialog();
        } else {
            loginPresenter.loginWithPassword(getUsername(), getPassword());
        }
    }

    private void showVerifyDialog() {
        // Any existing dialog is cancelled and replaced, so the new one always carries the current
        // registerPhone.
        if (verifyDialog == null) {
            verifyDialog = new CodeVerifyDialog(this, this, registerPhone);
            verifyDialog.show();
        } else {
            verifyDialog.cancel();
            verifyDialog = new CodeVerifyDialog(this, this, registerPhone);
            verifyDialog.show();
        }
    }

    @Override
    public void initData() {
        // Must run before the views below are bound, because it can already start a login.
        readIntentExtras();
        usernameClearIcon = (ImageView) findViewById(R.id.iv_username_delete);
        usernameClearIcon.setOnClickListener(this);
        passwordClearIcon = (ImageView) findViewById(R.id.iv_psd_delete);
        passwordClearIcon.setOnClickListener(this);
        showDialogExtra = getIntent().getStringExtra("isshowdialog");
        // The repeat-login dialog opens before the login fields are bound; its listeners only
        // touch them later, on click.
        if (showDialogExtra != null && "show".equals(showDialogExtra)) {
            showRepeatLoginDialog();
        }
        bigCircleView = (ImageView) findViewById(R.id.iv_big_circle);
        smallCircleView = (ImageView) findViewById(R.id.iv_small_circle);
        startRotateAnimation(bigCircleView, "0");
        startRotateAnimation(smallCircleView, "1");
        usernameEdit = (EditText) findViewById(R.id.et_login_username);
        usernameEdit.addTextChangedListener(inputWatcher);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        passwordEdit = (EditText) findViewById(R.id.et_login_psd);
        passwordEdit.addTextChangedListener(inputWatcher);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_psw);
        forgetPasswordText.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.tv_register);
        registerText.setOnClickListener(this);
        imageLoader = ImageLoader.getInstance();
        axisLayout = (RelativeLayout) findViewById(R.id.rel_axis);
        loginLayout = (LinearLayout) findViewById(R.id.lay_login);
        registerLayout = (LinearLayout) findViewById(R.id.lay_register);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        sendCodeText.setOnClickListener(this);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        protocolText.setOnClickListener(this);
        registerPhoneEdit = (EditText) findViewById(R.id.et_register_username);
        registerPasswordEdit = (EditText) findViewById(R.id.et_lregister_psd);
        registerCodeEdit = (EditText) findViewById(R.id.et_register_code);
        protocolCheckIcon = (ImageView) findViewById(R.id.iv_read_protocol);
        protocolCheckIcon.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        findViewById(R.id.tv_gotologin).setOnClickListener(this);
        fromPage = getIntent().getStringExtra(EXTRA_FROM);
        // Opening from "FORGET_PSD" shows the register form directly, without the flip, and sets
        // registerMode to match.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("FORGET_PSD")) {
            registerLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            registerMode = true;

        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("LGOIN_FORGETPSD_FINISH");
        localBroadcastManager.registerReceiver(finishReceiver, intentFilter);

        //判断是否过token有效时request接口返回的code
        if (TextUtils.equals("200", getIntent().getStringExtra("tokenErrorCode"))) {
            tokenErrorFlag = true;
        } else {
            tokenErrorFlag = false;
        }
        //登录页面手机号码显示本地帐号
        if (!TextUtils.isEmpty(UserSession.getAccount())) {
            usernameEdit.setText(UserSession.getAccount());
        }

        //登录/注册切换键盘适配
        keepViewAboveKeyboard(rootLayout, this.loginButton);
        setFocusView(loginButton);

        //登录页面微信选中监听
        wechatLayout = (LinearLayout) findViewById(R.id.iv_Wechat);
        wechatLayout.setOnClickListener(this);

        registerLoginReceiver();
    }

    /**
     * Disables the send-code text while counting down and shows the remaining whole seconds; for
     * example, 59999 ms left gives 59999 / 1000 = 59. onFinish re-enables it with the
     * get_auth_code label.
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeText.setTextColor(Color.parseColor(""));
            sendCodeText.setText(getResources().getString(R.string.get_auth_code));
            sendCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.setEnabled(false);
            sendCodeText.setText("(" + millisUntilFinished / 1000
                    + getResources().getString(R.string.repeat_send));
            sendCodeText.setTextColor(Color.parseColor(""));
        }
    }

    /**
     * Unregisters both local receivers and stops the image loader; this relies on initData having
     * created both managers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(finishReceiver);
        localBroadcastManagerReceiver.unregisterReceiver(loginResultReceiver);
        imageLoader.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back key comes after a token error or a repeat-login launch, opens MainActivity
        // in a new task and consumes the key. Otherwise it sends the home refresh broadcast and
        // passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果是tokenErrorCode的时候 也进入首页
            if (tokenErrorFlag || !TextUtils.isEmpty(showDialogExtra)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else if (TextUtils.isEmpty(showDialogExtra)) {
                Intent clearIntent = new Intent("com.fennorix.nep.student.home.refresh");
                localBroadcastManager.sendBroadcast(clearIntent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: the register form flips back to login; the login form clears
        // the image loader caches and finishes, first sending TAB_SELECT page 0 for an "isintent"
        // launch. A non-empty fromPage just finishes. True is returned for every key, so the base
        // key-up handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(fromPage)) {
                if (registerMode) {
                    registerMode = false;
                    playFlipAnimation();
                    //登录/注册切换键盘适配
                    keepViewAboveKeyboard(rootLayout, this.loginButton);
                    setFocusView(loginButton);
                } else {
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiskCache();
                    boolean isformqiangdi = getIntent().getBooleanExtra("isintent", false);
                    boolean isopenPer = getIntent().getBooleanExtra("isintent1", false);
                    if (isformqiangdi) {//如果是从菜单机整页跳过来的跳到首页
                        Intent intent1 = new Intent("android.intent.action_TAB_SELECT");
                        intent1.putExtra("page", 0);
                        localBroadcastManager.sendBroadcast(intent1);
                        finish();
                    } else if (isopenPer) {
                        finish();
                    } else {
                        finish();
                    }

                }
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * Second half of the flip to login: while the card is edge-on after the 360 to 270 turn, it
     * swaps the forms so the change is not seen, then turns 90 to 0; fillAfter keeps the card at
     * rest flat.
     */
    class ToLoginFlipListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            float fromDegrees = 90.0f;
            float toDegrees = 0.0f;
            float centX = axisLayout.getWidth() / 2.0f;
            float centY = axisLayout.getHeight() / 2.0f;
            registerLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loginLayout.requestFocus();
            Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(fromDegrees, toDegrees, centX, centY, 310.0f, false);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            axisLayout.startAnimation(rotateAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Second half of the flip to register: at the edge-on point after the 0 to 90 turn, it shows
     * the register form and completes the turn from 270 to 360, which is the same as facing front.
     */
    class ToRegisterFlipListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            float fromDegrees = 270.0f;
            float toDegrees = 360.0f;
            float centX = axisLayout.getWidth() / 2.0f;
            float centY = axisLayout.getHeight() / 2.0f;
            loginLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
            registerLayout.requestFocus();
            Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(fromDegrees, toDegrees, centX, centY, 310.0f, false);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            axisLayout.startAnimation(rotateAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
