/*
 * Writes tagged messages to Android's Logcat, with the enabled flag deciding whether logInfo and
 * logError output anything. When the class loads and external storage is mounted, the static block
 * makes sure the storage directory exists and opens log.txt there for appending; a
 * FileNotFoundException is ignored.
 */
package com.fennorix.nep.student.utils;

import android.os.Environment;
import android.util.Log;

import com.fennorix.android.util.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 日志记录
 * 
 */
public class Logger {
	/**
	 * Public and mutable, so any caller can switch logging on or off at runtime; the tags are
	 * public in the same way.
	 */
	public static boolean enabled = true;
	public static String infoTag = "info";
	public static String errorTag = "error";
	public static String debugTag = "debug";
	private static int counter = 0;
	private static String timeFormat = "yyyy-MM-dd HH:mm:ss";
	private static String logDir;
	private static File logFile;
	private static FileOutputStream logStream;

	static {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
			File fPath = new File(logDir);
			if (!fPath.exists()) {// 目录不存在就创建文件夹
				fPath.mkdirs();
			}
			logFile = new File(new File(logDir), "log.txt");
			try {
				logStream = new FileOutputStream(logFile, true);
				if ("stu_release".equals(UserSession.getAppId())) {
					enabled = false;
				} else {
					enabled = true;
				}
                enabled = true;
            } catch (FileNotFoundException e) {
			}
		}
	}

	/**
	 * 记录information
	 * 
	 * @param msg
	 */
	public static void logInfo(String msg) {
		if (enabled) {
			Log.i(infoTag, msg);
		}
	}

	/**
	 * 记录error
	 * 
	 * @param msg
	 */
	public static void logError(String msg) {
		if (enabled) {
			Log.e(errorTag, msg);
		}
	}

}
