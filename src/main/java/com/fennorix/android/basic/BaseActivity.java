/*
 * Base activity without a presenter. onCreate tracks the screen and registers the activity with
 * the application, and onDestroy unregisters it. Taps outside the focused EditText hide the soft
 * keyboard. It also offers helpers keyed by view id for click listeners, text and visibility.
 * onSaveInstanceState is overridden without calling super, so no state, fragment or view state
 * included, is saved.
 */
package com.fennorix.android.basic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.behaviorlib.piwik.Tracker;

public class BaseActivity extends FragmentActivity implements BaseView {
    private static final String TAG = "BaseActivity";

    private static Toast toast = null;
    /**
     * Static, so one dialog is shared by every BaseActivity. Null when no dialog is showing.
     */
    private static Dialog dialog = null;

    private EduApplication application;

    public void back(View v) {
        finish();
    }

    /**
     * 取消加载对话框
     */
    @Override
    public void cancelLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard. Other actions go to the window first and fall back
        // to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only for an EditText touched outside its window rectangle. Touches to the right of the
     * field, inside its vertical band, count as inside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Example: a field at (0, 40) sized 100x30. A touch at (150, 50) is right of 100 with
            // 40 < 50 < 70, so this returns false.
            if (((event.getX() > right) && event.getY() > top) && event.getY() < bottom) {
                return false;
            } else if (((event.getX() > left) && event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks the screen once per creation, not per resume. It runs only for a non-empty user
        // id whose identity is not "-1", and errors are printed and ignored.
        if(!TextUtils.isEmpty(UserSession.getUserId()) && !"-1".equals(UserSession.getUserIdentity())){
            try{
                Tracker tracker=((EduApplication)getApplication()).getTracker();
                tracker.trackScreen("Activity", getClass().getSimpleName());
                tracker.setUserId(UserSession.getUserId());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // The cast throws ClassCastException if the application is not an EduApplication.
        application = (EduApplication) getApplicationContext();
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the dialog is static, this may dismiss a dialog shown by another BaseActivity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        TopBarHelper.release();
        application.removeActivity(this);
    }

    @Override
    public void onProgress(int total, int current) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtil.handleTouch(this);
        return super.onTouchEvent(event);
    }

    /**
     * 功能性统计
     *
     * @param actioncode
     */
    public void sendActioncode(String actioncode) {
        EduApplication.setFunctionStatistics(actioncode, this);
    }

    /**
     * 设置点击监听<br>
     *
     * @param view   控件id
     * @param listen 监听器
     */
    public void setOnClickListener(int view, View.OnClickListener listen) {
        // Logs a warning instead of throwing when the id has no view in the current layout.
        View view2 = findViewById(view);
        if (view2 == null) {
            Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.no_find_control) + view2);
        } else {
            view2.setOnClickListener(listen);
        }
    }

    /**
     * 设置TextView显示内容<br>
     *
     * @param strTV 控件id
     * @param text  显示文本
     */
    public void setText(int strTV, String text) {
        View tv = findViewById(strTV);
        // instanceof is false for null, so a missing id and a non-TextView both take the warning
        // branch.
        if (tv instanceof TextView) {
            ((TextView) tv).setText(text);
        } else {
            Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.no_sure_type));
        }
    }

    /**
     * 设置是否可见
     *
     * @param view     控件id
     * @param visibity 可见，不可见
     */
    public void setVisibility(int view, int visibity) {
        // Only GONE, VISIBLE and INVISIBLE are applied. Any other int is logged and ignored before
        // the view is looked up.
        if ((visibity != View.GONE) && (visibity != View.VISIBLE) && (visibity != View.INVISIBLE)) {
            Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.parameter_error) + visibity);
        } else {
            View view2 = findViewById(view);
            if (view2 == null) {
                Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.no_find_control) + view2);
            } else {
                view2.setVisibility(visibity);
            }
        }
    }

    /**
     * 显示加载对话框
     *
     * @param message 提示信息
     */
    @Override
    public void showLoadingDialog(String message) {
        // Any exception, including one from show, is printed and swallowed, so callers never see
        // it.
        try {
            // 先注销上一次加载
            cancelLoadingDialog();
            if (TextUtils.isEmpty(message)) {
                EduApplication.getContext().getResources().getString(AppResources.String.loading);
            }
            // A new dialog is created on every call, replacing the static one cancelled above.
            dialog = DialogFactory.createDialog(BaseActivity.this);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示文本<br>
     *
     * @param message 提示信息
     */
    @Override
    public void showToastMessage(String message) {
        RelativeTimeFormatter.showToast(getApplication(), message);
    }

    /**
     * 切换是否可见
     *
     * @param view 控件id<br>
     */
    public void toggleVisible(int view) { // 切换是否可见
        // Hiding also clears focusability and showing restores it. Any state other than VISIBLE,
        // INVISIBLE included, counts as hidden and becomes VISIBLE.
        View tmp = findViewById(view);
        if (tmp == null) {
            Log.w(TAG, EduApplication.getContext().getResources().getString(AppResources.String.no_find_control) + tmp);
        } else if (tmp.getVisibility() == View.VISIBLE) {
            tmp.setVisibility(View.GONE);
            tmp.setFocusable(false);
        } else {
            tmp.setFocusable(true);
            tmp.setVisibility(View.VISIBLE);
        }
    }

}
