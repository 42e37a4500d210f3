/*
 * Base fragment offering a loading dialog and toast messages without a presenter. The loading
 * dialog field is static, so every BaseFragment shares one dialog, which cancel, show and
 * onDestroy all dismiss. The toast is per instance and is always replaced on the UI thread.
 */
package com.fennorix.android.basic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.view.dialog.DialogFactory;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements BaseView {

    private static Dialog loadingDialog = null;
    private Toast toast = null;

    /**
     * 取消加载对话框
     */
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onProgress(int total, int current) {
    }

    /**
     * 显示加载对话框
     *
     * @param message 提示信息
     */
    @Override
    public void showLoadingDialog(String message) {
        // Cancels any shared dialog, then builds a fresh one on the host activity. Any exception
        // is printed and swallowed.
        try {
            // 先注销上一次加载
            cancelLoadingDialog();
            if (TextUtils.isEmpty(message)) {
                EduApplication.getContext(). getResources().getString(AppResources.String.loading);
            }
            loadingDialog = DialogFactory.createDialog(getActivity());
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示文本
     *
     * @param text
     */
    @Override
    public void showToastMessage(final String text) {
        // Without a host activity there is no UI thread to post to, so the message is dropped.
        if (getActivity() == null) {
            return;
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancels this fragment's previous toast so rapid calls show only the latest
                    // message.
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                    toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

}
