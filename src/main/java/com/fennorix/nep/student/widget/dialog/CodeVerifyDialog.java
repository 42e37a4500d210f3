/*
 * Shows a four-character verification code prompt on top of GenericDialog. The constructor swaps
 * in its own layout, loads the code image from a URL built by ApiRequestHelper with the user id,
 * or the device id when no user is signed in, and makes this dialog the click listener for the
 * refresh, close and confirm views. On confirm, onClick runs initViews to check the typed code
 * and, if it passes, hands the code to the LoginView callback and dismisses. Refresh rebuilds the
 * same parameters and reloads the image into the same ImageView.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginView;
import com.fennorix.nep.student.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class CodeVerifyDialog extends GenericDialog {

    private Context context;

    private EditText codeInput;
    private ImageView codeImage;
    private ImageView refreshButton;
    private ImageView dismissButton;
    private Button confirmButton;
    private ImageService imageHelper;
    /**
     * Trimmed text from the last initViews call; the confirm branch of onClick reads it after the
     * check passes.
     */
    private String inputCode;
    private int freshCount = 0;
    private String account;
    private LoginView loginCallback;


    public CodeVerifyDialog(Context context, LoginView loginCallback, String account) {
        super(context);
        this.context = context;
        this.loginCallback = loginCallback;
        this.account = account;
        imageHelper = ImageManager.getInstance();


        // Replaces the layout set by the GenericDialog constructor, so the views looked up below
        // come from dialog_code.
        setContentView(R.layout.dialog_code);
        codeInput = (EditText) findViewById(R.id.et_code_intput);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        Map<String, String> params = new HashMap<>();
        // The userId parameter falls back to the device id when the session holds no user id, for
        // example before login.
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            params.put("userId", UserSession.getDeviceId());
        } else {
            params.put("userId", UserSession.getUserId());
        }
        Logger.logInfo("验证码图片地址==" + ApiRequestHelper.buildRequestUrl("", params));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", params), codeImage);
        refreshButton = (ImageView) findViewById(R.id.iv_fresh_code);
        refreshButton.setOnClickListener(this);
        dismissButton = (ImageView) findViewById(R.id.iv_dialog_dismiss);
        dismissButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Checks the input rather than building views. It trims the text, stores it in inputCode,
     * shows a toast and returns false when the text is empty or not exactly four characters long.
     * For example, "12345" fails and "a1b2" passes.
     */
    public boolean initViews() {
        boolean result = false;
        inputCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputCode)) {
            Toast.makeText(context, context.getResources().getString(R.string.sorry_verification_code_no_null), Toast.LENGTH_SHORT).show();
        } else if (inputCode.length() != 4) {
            Toast.makeText(context, context.getResources().getString(R.string.edit_correct_format), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (initViews()) {
                    // The field is cleared before showHint, but inputCode still holds the checked
                    // value that is passed on.
                    codeInput.setText("");
                    loginCallback.showHint(inputCode);
                    dismiss();
                }
                break;
            case R.id.iv_fresh_code:
                freshCount++;
                Map<String, String> params = new HashMap<>();
                if (TextUtils.isEmpty(UserSession.getUserId())) {
                    params.put("userId", UserSession.getDeviceId());
                } else {
                    params.put("userId", UserSession.getUserId());
                }
                // Reloads the image with parameters built the same way as in the constructor.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", params), codeImage);
                break;
            case R.id.iv_dialog_dismiss:
                dismiss();
                codeInput.setText("");
                break;
            default:
                break;
        }
        // Passes the click on to GenericDialog, whose switch only acts on its own close and button
        // ids.
        super.onClick(v);
    }
}
