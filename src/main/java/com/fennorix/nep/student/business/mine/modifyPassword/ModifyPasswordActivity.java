/*
 * Validates a password change form. initData binds the three text fields and registers both
 * buttons with this activity. The confirm button runs checkInput and the cancel button closes the
 * screen. checkInput marks each empty field with an inline error and a toast, toasts on a mismatch
 * between new and confirm, and reports whether the input is unusable.
 */
package com.fennorix.nep.student.business.mine.modifyPassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    private EditText oldPassword;  // 旧密码
    private EditText newPassword; // 新密码
    private EditText confirmPassword; // 确认密码
    private Button sureButton; // 确定
    private Button cancelButton; // 取消

    // 输入有误时返回 true
    private boolean checkInput() {
        // Starts as invalid and is cleared only by the final branch, so every failing path leaves
        // it true.
        boolean result = true;

        // 旧密码为空
        if (TextUtils.isEmpty(oldPassword.getText())) {
            oldPassword.setError("旧密码不能为空");
            showToastMessage("旧密码不能为空");
        }

        // 新密码为空
        if (TextUtils.isEmpty(newPassword.getText())) {
            newPassword.setError("新密码不能为空");
            showToastMessage("新密码不能为空");
        }

        // 确认密码为空
        if (TextUtils.isEmpty(confirmPassword.getText())){
            confirmPassword.setError("确认密码不能为空");
            showToastMessage("确认密码不能为空");
        }

        // 新密码和确认密码不一致
        if (!newPassword.getText().toString()
                .equals(confirmPassword.getText().toString())) {
            // A mismatch only toasts, with no inline error, and skips the non-empty test below, so
            // the result stays true.
            showToastMessage("新密码和确认密码不一致");
        }

        // 旧密码, 新密码, 确认密码都不为空
        else if (!TextUtils.isEmpty(oldPassword.getText())
                && !TextUtils.isEmpty(newPassword.getText())
                && !TextUtils.isEmpty(confirmPassword.getText())) {
            // Reached only when new and confirm match and all three fields are non-empty. For
            // example, an empty old password with new and confirm both "abc" passes the match test
            // but fails this one, so the result stays true.
            result = false;
        }

        return result;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    public void initData() {
        TopBarHelper.bind(this).setTitle("");
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        confirmPassword = (EditText) findViewById(R.id.et_ensure_password);
        cancelButton = (Button) findViewById(R.id.btn_cancel_modify);
        sureButton = (Button) findViewById(R.id.btn_sure_modify);

        // Both buttons are handled by this activity's onClick, which switches on the view id.
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_modify:
                // checkInput returns true when the input is rejected.
                if (checkInput()) {
                }
                break;

            case R.id.btn_cancel_modify:
                finish();
                break;

            default:
                break;
        }
    }
}
