/*
 * Abstract base for screens. onCreate runs the subclass hooks initView, initData and initListener
 * in that order, then registers the activity on EduApplication's stack, which onDestroy undoes. A
 * touch that lands away from the focused EditText hides the soft keyboard. One loading dialog is
 * held in a static field shared by all instances. Each resumed screen is reported to the analytics
 * Tracker for logged-in users, and finish calls HttpManager.cancelAll with this activity before
 * closing.
 */
package com.fennorix.android.base;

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
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.behaviorlib.piwik.Tracker;
import com.fennorix.core.HttpManager;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseView{

	public Context context;
	/**
	 * Static, so a dialog shown by one activity is also dismissed by any other activity's
	 * cancelLoadingDialog or onDestroy.
	 */
	private static Dialog loadingDialog = null;
	private EduApplication app;


	/**
	 * 初始化视图控件
	 */
	public abstract void initView();

	/**
	 * 设置控件监听
	 */
	public abstract void initListener();

	/**
	 * 初始化数据
	 */
	public abstract void initData();
    /**
	 * 关闭LoadingDialog
	 */
	public void cancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 拦截Touch屏幕事件，关闭键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked for the keyboard, and it then takes the normal Activity
		// dispatch. Other actions go straight to the window and fall back to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here because isTouchOutsideEditText returns true only when the
					// focused view is an EditText.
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
	 * 判断点击位置是否在 EditText 区域之外
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
		boolean isOutsideEditText = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Bounds come from the view's position in the window. Example: left 100, top 200,
			// width 300 and height 50 give right 400 and bottom 250. A touch at (450, 220) is to
			// the right within the row and counts as inside, while (50, 220) counts as outside.
			// The comparisons are strict, so a touch exactly on an edge is outside.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > right && ev.getY() > top && ev.getY() < bottom) {
				isOutsideEditText = false;
			} else if (ev.getX() > left && ev.getX() < right
					&& ev.getY() > top && ev.getY() < bottom) {
				isOutsideEditText = false;
			} else {
				isOutsideEditText = true;
			}
		}
		return isOutsideEditText;
	}

	@Override
	public void finish() {
		// Runs on every finish, including the one that onDestroy triggers, before the framework
		// call.
		HttpManager.getInstance().cancelAll(this);
		super.finish();
	}


	/**
	 * 用于统计APP的页面内容
	 * @param code 以":"分隔的两段统计码
	 */
	public void trackFunction(String code){
		EduApplication.setFunctionStatistics(code, this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hooks run before the activity is pushed onto the application's stack.
		context = this;
		initView();
		initData();
		initListener();

		app = (EduApplication)getApplicationContext();
		app.addActivity(this);
	};
	
	/**
	 * 进度更新
	 */
	public void onProgress(int bytesWritten, int totalSize){}

	/**
	 * Activity被销毁时回调
	 */
	protected void onDestroy(){
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		TopBarHelper.release();
		
		// Removed before finish is called, so the stack no longer lists a destroyed activity.
		app.removeActivity(this);

		finish();
	}; 
	
	/**
	 * 当前Activity被暂停时回调
	 */
	protected void onPause(){
		super.onPause();
	};
	
	/**
	 * 当前Activity被重新启动时回调
	 */
	protected void onRestart(){
		super.onRestart();
	}; 

	/**
	 * 当前Activity被重新启动时回调,在onRestart之后
	 */
	protected void onResume(){
		super.onResume();
		// Screen tracking is skipped when there is no user id or when the identity is "-1". Any
		// exception from the tracker, including one caused by a null Tracker from getTracker, is
		// printed and swallowed.
		if(!TextUtils.isEmpty(UserSession.getUserId())&& !"-1".equals(UserSession.getUserIdentity())){
			try {
				Tracker tracker = ((EduApplication)getApplication()).getTracker();
				tracker.trackScreen("Activity", this.getClass().getSimpleName());
				tracker.setUserId(UserSession.getUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; 

	/**
	 * 开始
	 */
	protected void onStart(){
		super.onStart();
	}; 

	/**
	 * 停止
	 */
	protected void onStop(){
		super.onStop();
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ActivityUtil.handleTouch(this);
		return super.onTouchEvent(event);
	}
	
	/**
	 * 按钮事件
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * 显示LoadingDialog
	 */
	public void showLoadingDialog(String message) {
		// Any existing dialog is dismissed first, which leaves the field null, so a fresh dialog
		// is created each time. A failure in show is printed instead of thrown.
		cancelLoadingDialog();
		if(loadingDialog == null){
			loadingDialog = DialogFactory.createDialog(this);
		}
		try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Toast信息
	 */
	public void showToastMessage(String message) {
		ToastUtil.showToast(getApplication().getApplicationContext(), message);
	}
}
