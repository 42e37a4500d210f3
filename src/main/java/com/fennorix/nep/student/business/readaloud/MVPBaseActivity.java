/*
 * Base activity for the MVP screens. In onCreate it creates the presenter and attaches this view
 * to it, then runs initView and then initData, and registers with the application; onDestroy
 * undoes these steps. One static loading dialog is shared by every instance, so showing it from
 * one screen replaces a dialog shown from another. On each ACTION_DOWN, touch dispatch hides the
 * soft keyboard when the tap falls outside the focused EditText. finish asks HttpManager to cancel
 * everything keyed to this activity. onResume reports the screen to the tracker once a user is
 * signed in.
 */
package com.fennorix.nep.student.business.readaloud;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.behaviorlib.piwik.Tracker;
import com.fennorix.core.HttpManager;

/**
 * Activity基类, 提供公共行为
 */

public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity
        implements View.OnClickListener, BaseView   {
    /**
     * Static, so it outlives any one activity; the code that shows, cancels or destroys a screen
     * clears it for every instance.
     */
    private static Dialog loadingDialog = null;
    public Context context;
    protected P presenter;
    private EduApplication application;

    /**
     * 创建presenter对象
     */
    protected abstract P createPresenter();

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The instanceof test is false for null, so a missing focus or a non-EditText focus
        // reaches the final return false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at left 100, top 200, 300 wide and 50 high gives right 400 and
            // bottom 250. A tap at (450, 220) is to its right and keeps the keyboard. A tap at
            // (200, 220) is inside it and keeps the keyboard. A tap at (50, 220) or (200, 300)
            // returns true. The tests are strict, so a tap exactly on an edge counts as outside.
            if(event.getX() > right &&  event.getY() > top && event.getY() < bottom){
                // 点击EditText的右侧区域
                return false;
            }else if(event.getX() > left && event.getX() < right&& event.getY() > top && event.getY() < bottom){
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // Reached for any tap left of, above or below the field.
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }


    public void back(View view){
        finish();
    }


    /**
     * 初始化视图
     */
    public abstract void initView();
    /**
     * 初始化数据
     */
    protected abstract void initData();
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture decides whether the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        } else {
            // Later events of the gesture go straight to the window and fall back to onTouchEvent
            // when it does not consume them, skipping Activity.dispatchTouchEvent.
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        // Requests are cancelled before the activity is finished.
        HttpManager.getInstance().cancelAll(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before createPresenter, so the presenter and both init methods can use context.
        context = this;
        // A null presenter is allowed; attach and detach are both guarded.
        presenter = createPresenter();
        if(presenter != null){
            presenter.attachView(this);
        }
        // initView must run before initData, which needs the views it creates.
        initView();

        initData();
        // Assumes the application class is EduApplication; removeActivity in onDestroy depends on
        // this field being set here.
        application = (EduApplication) getApplicationContext();
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog even if another instance showed it.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(presenter != null){
            presenter.detachView();
        }
        TopBarHelper.release();
        application.removeActivity(this);
        // Calls finish again, so HttpManager.cancelAll runs once more for this activity.
        this.finish();
    }

    @Override
    public void onProgress(int what, int percent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // No tracking without a user id, or when the user identity is "-1".
        if (TextUtils.isEmpty(UserSession.getUserId()) || "-1".equals(UserSession.getUserIdentity()))
            return;
        // Any tracker failure is printed and swallowed, so onResume still completes.
        try {
            Tracker tracker = ((EduApplication) getApplication()).getTracker();
            tracker.a("Activity",getClass().getSimpleName());
            tracker.a(UserSession.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtil.handleTouch(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Cancelling first sets the field to null, so every call builds and shows a new dialog.
        this.cancelLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
        }
        try {
            // An exception thrown by show is printed and swallowed.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        // The application context is used, so the toast does not hold a reference to this
        // activity.
        RelativeTimeFormatter.showToast(getApplication().getApplicationContext(),
                msg);
    }
}
