/*
 * This Application subclass installs patch support and multidex before anything else. In onCreate
 * it publishes itself and its context through static getters, then starts crash reporting, image
 * loading, push messaging and an alarm service. It also pins font scaling to 1 by rewriting the
 * resource configuration. App-wide mutable state is held in static flags and in instance fields
 * reached through getInstance.
 */
package com.fennorix.nep.student.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.fennorix.android.app.EduApplication;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.service.AlarmService;
import com.fennorix.nep.student.utils.CrashHandler;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class GlobalApplication extends EduApplication {

	private static final String BUGLYID = "";
	private static Context context;
	private static GlobalApplication instance;

	/**
	 * These are static, so every reader shares them for the life of the process, and nothing in
	 * this class resets them.
	 */
	public static boolean mIsFirstClickKnowledge = true;
	public static boolean mIsFirstClickChapter = true;
	public static boolean mIsClickKnowledge = false;
	public static boolean mIsClickChapter = false;
	public static int mClickKnowledge = -1;
	public static int mClickChapter = -1;
	public static int mIsFirstLoading = 0;

	public static Context getContext() {
		return context;
	}

	public static GlobalApplication getInstance() {
		return instance;
	}

	private int chattype;
	private String capturePath = null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Both calls run in attachBaseContext, before onCreate, so patched and secondary-dex
		// classes are available from the start.
		Beta.installTinker();
		MultiDex.install(this);
	}

	public int getCHATTYPE() {
		return chattype;
	}

	public String getCapturePath() {
		return capturePath;
	}

	@Override
	public Resources getResources() {
		Resources resourcess = super.getResources();
		Configuration configuration = resourcess.getConfiguration();
		// Any non-default fontScale, such as 1.3 from a large system font, causes the
		// configuration to be replaced by a default one, so text is measured at scale 1.
		if (configuration.fontScale != 1.0f) {// 非默认值
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();// 设置默认
			resourcess.updateConfiguration(newConfig, resourcess.getDisplayMetrics());
		}

		return resourcess;
	}

	public void init() {
		ImageManager.getInstance().init(this); // 初始化图片加载工具
		try {
			File StorageDirectory = new File(StoragePaths.externalDir);
			// If the directory is missing and cannot be created, the path is renamed with the
			// current time appended and the renamed path is deleted. Errors are only printed.
			if (!StorageDirectory.exists() && !StorageDirectory.mkdirs()) {
				File to = new File(StorageDirectory.getAbsolutePath() + System.currentTimeMillis());
				StorageDirectory.renameTo(to);
				to.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Configuration configuration = newConfig;
		if (configuration.fontScale != 1.0f) {
			// This re-applies the font-scale reset before the framework handles the new
			// configuration.
			getResources();
		}

		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// context and instance are set first, so everything started below, and any later
		// getContext or getInstance call, gets non-null values.
		context = getApplicationContext();
		instance = this;

		CrashReport.setIsDevelopmentDevice(context, false);
		Bugly.init(this, BUGLYID, false);

		// 崩溃日志
		CrashHandler crashHandler = new CrashHandler(context);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		instance.init();
		JPushInterface.setDebugMode(false);

		JPushInterface.init(context);

		// 启动定时器服务
		startService(new Intent(context, AlarmService.class));

	}

	public void setCHATTYPE(int value) {
		this.chattype = value;
	}

	public void setCapturePath(String value) {
		this.capturePath = value;
	}

}
