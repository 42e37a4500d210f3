/*
 * Base activity for the presenter pattern. onCreate builds the presenter through createPresenter
 * and attaches this activity as its view. It then runs initView and initData, in that order, and
 * registers the activity with the application. onDestroy reverses this: it detaches the presenter
 * and unregisters the activity. dispatchTouchEvent screens each touch so that a tap outside the
 * focused EditText hides the soft keyboard. finish cancels the HTTP requests registered under this
 * activity before closing.
 */
package com.fennorix.android.base.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.behaviorlib.piwik.Tracker;
import com.fennorix.core.HttpManager;

public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends FragmentActivity implements View.OnClickListener, BaseView{

    /**
     * Static, so one dialog is shared by every MVPBaseActivity instance, and showing or cancelling
     * it from one activity affects a dialog left by another. Null means no dialog is showing.
     */
    private static Dialog loadingDialog = null;
    protected P presenter;
    public Context context;
    private EduApplication application;

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle. A
     * touch to the right of the field, within its vertical band, also returns false. Example: a
     * field at left 10, top 100, sized 200x50. A touch at (300, 120) is right of 210 and between
     * 100 and 150, so the keyboard stays.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            else if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            else {
                return true;
            }
        }
        return false;
    }

    public abstract void initView();

    protected abstract void initData();

    public void back(View v) {
        finish();
    }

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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard, and the event is then dispatched normally. Other
        // actions go to the window first and fall back to onTouchEvent when nothing consumed them.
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
     * 功能性统计
     *
     * @param actioncode
     */
    public void sendActioncode(String actioncode) {
        EduApplication.setFunctionStatistics(actioncode, this);
    }

    @Override
    public void finish() {
        // Cancels requests registered under this activity before the activity closes.
        HttpManager.getInstance().cancelAll(this);
        super.finish();
    }

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The presenter exists before initView and initData run, so both may use it. The cast to V
        // relies on the subclass implementing V.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initView();
        initData();

        // The application context is cast to EduApplication, so this throws ClassCastException if
        // the app is not declared with that class.
        application = (EduApplication) getApplicationContext();
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared static dialog, which may have been shown by another instance.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != presenter) {
            presenter.detachView();
        }
        TopBarHelper.release();
        application.removeActivity(this);
        finish();
    }

    @Override
    public void onProgress(int progress, int size) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking is skipped for an empty user id or a user identity of "-1". Tracker
        // failures are only printed, so resume always completes.
        if(TextUtils.isEmpty(UserSession.getUserId()) || "-1".equals(UserSession.getUserIdentity())){
            return;
        }
        try{
            Tracker tracker=((EduApplication)getApplication()).getTracker();
            tracker.trackScreen("Activity", getClass().getSimpleName());
            tracker.setUserId(UserSession.getUserId());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtil.handleTouch(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void showLoadingDialog(String message) {
        // Cancelling first leaves the field null, so the check below always creates a fresh
        // dialog.
        cancelLoadingDialog();
        if(loadingDialog==null){
            loadingDialog=DialogFactory.createDialog(this);
        }
        try{
            // Any exception from show is printed and swallowed.
            loadingDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showToastMessage(String message) {
        RelativeTimeFormatter.showToast(getApplication().getApplicationContext(), message);
    }
}
