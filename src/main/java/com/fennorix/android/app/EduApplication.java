/*
 * Application subclass that exposes itself and its context statically, keeps a stack of open
 * FragmentActivity screens, and lazily builds one analytics Tracker. BaseActivity pushes each
 * screen onto that stack in onCreate via addActivity and takes it off in onDestroy via
 * removeActivity. The finish and returnToMain helpers then act on that shared stack. getInstance
 * and getContext return null until onCreate has run. setFunctionStatistics reports a two-part code
 * to both the Tracker and StatService.
 */
package com.fennorix.android.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.behaviorlib.piwik.Tracker;
import com.fennorix.behaviorlib.piwik.TrackerFactory;
import com.fennorix.core.HttpManager;
import com.tencent.stat.StatService;

import java.net.MalformedURLException;
import java.util.Properties;
import java.util.Stack;

import org.litepal.LitePalApplication;

public class EduApplication extends LitePalApplication {
	
	private static Context context = null;
	
	private static EduApplication instance;


	/**
	 * Created lazily by addActivity. currentActivity, finishActivity() and finishActivity(Class)
	 * dereference it directly, so they need at least one addActivity call first; the other helpers
	 * check for null.
	 */
	private Stack<FragmentActivity> activityStack;
	
	private Tracker mPiwikTracker;
	
	public static EduApplication getInstance(){
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 用于统计APP的页面内容
	 * @param code 以":"分隔的两段统计码
	 * @param activity 当前Activity
	 */
	public static void setFunctionStatistics(String code, Activity activity){
		// Reports only when a user id is known and an Activity is given. The code is split on ':'
		// and its first two pieces are used. For "home:open" the Tracker gets "actionCode", "home"
		// and "open", and StatService gets event id "home" with "open" as the property value.
		if(!TextUtils.isEmpty(UserSession.getUserId()) && activity != null){
			Tracker tracker = EduApplication.getInstance().getTracker();
			if(!TextUtils.isEmpty(code) && code.contains(":") && tracker != null){
				tracker.trackEvent("actionCode", code.split(":")[0], code.split(":")[1]);
				tracker.setUserId(UserSession.getUserId());
				Properties properties = new Properties();
				properties.setProperty("", code.split(":")[1]);//这里可以追加数据
				StatService.trackCustomKVEvent(activity, code.split(":")[0], properties);
			}
		}
	}
	public void addActivity(FragmentActivity activity) {
		if(activityStack == null) {
			activityStack = new Stack<FragmentActivity>();
		}
		activityStack.add(activity);
	}
	
	/**
	 * 获取所有活动的Activity
	 */
	public Stack<FragmentActivity> allActivity() {
		return  activityStack ;

	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public FragmentActivity currentActivity() {
		// Throws NoSuchElementException when the stack is empty, because lastElement does not
		// return null.
		return activityStack.lastElement();
	}

	/**
	 * 退出应用程序
	 */
	public void exit() {
		try {
			finishAllActivity();
			// Every tracked screen is finished first, then this process is killed.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 结束当前Activity（堆栈中最后一个压入的）
	 */
	public void finishActivity() {
		FragmentActivity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	/**
	 * 结束指定活动
	 * 
	 * @param activity
	 */
	public void finishActivity(FragmentActivity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}



	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Matches are gathered into a separate stack first. finishActivity removes entries from
		// activityStack, and removing while iterating it would throw
		// ConcurrentModificationException. Only the exact class matches; subclasses are left
		// alone.
		Stack<FragmentActivity> stack = new Stack<>();
		for (FragmentActivity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				stack.add(activity);
			}
		}
		for (FragmentActivity activity : stack) {
			finishActivity(activity);
		}
	}


	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack != null) {
			// Finishes each screen by index and clears the stack once at the end instead of
			// removing per item. The later removeActivity calls from BaseActivity.onDestroy then
			// find nothing to remove.
			for (int i = 0, size = activityStack.size(); i < size; i++) {
				if (null != activityStack.get(i)) {
					activityStack.get(i).finish();
				}
			}
			activityStack.clear();
		}
	}
	
	/**
	 * 回到主界面：结束堆栈中除最底部（主界面）以外的所有Activity
	 */
	public void returnToMain() {
		if (activityStack != null) {
			// Pops from the top until one entry remains, so the earliest added screen survives.
			// With one or zero entries nothing happens.
			while (activityStack.size() > 1) {
				FragmentActivity activity = activityStack.pop();
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 获取Tracker
     */
	public synchronized Tracker getTracker(){
		// Synchronized, so concurrent callers build at most one Tracker. If the URL is malformed
		// the field stays null, null is returned, and the next call tries again.
		if (mPiwikTracker != null) {
			return mPiwikTracker;
		}
		
		try {
			mPiwikTracker = TrackerFactory.create(this).newTracker(ApiRequestHelper.getRequestUrl(""), 2);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return mPiwikTracker;
	}
	
	/**
	 *判断堆栈Activity是否为空
	 */
	public boolean hasNoAnyActivityStack(){
		if (activityStack == null || activityStack.isEmpty()){
			return true;
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any Activity is created, so the static getters are
		// filled by the time screens use them.
		context = getApplicationContext();
		instance = this;
		HttpManager.getInstance().setContext(this);
	}

	/**
	 * 移除Activity
	 * 
	 * @param activity
	 */
	public void removeActivity(FragmentActivity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}
}
