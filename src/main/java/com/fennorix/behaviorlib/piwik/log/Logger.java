package com.fennorix.behaviorlib.piwik.log;

import android.util.Log;

/**
 * Log output depends on the level:
 * - debug messages are written at 1 or higher
 * - info messages at 0 or higher
 * - warnings (with or without exception) at 0 or higher
 * - errors unless the level is -2
 */
public class Logger {
	
	/**
	 * At the default of -1 only errors are written; 1 or higher writes everything.
	 */
	public static int level = -1;
	
	public static void debug(String tag, String message) {
		if (level >= 1) Log.d(tag, message);
	}
	
	public static void warnWithException(String tag, String message, Throwable t) {
		// Greater than -1 is the same bar as info, so warnings appear at 0 or higher.
		if (level > -1) Log.w(tag, message, t);
	}
	
	public static void info(String tag, String message) {
		if (level >= 0) Log.i(tag, message);
	}
	
	public static void warn(String tag, String message) {
		if (level > -1) Log.w(tag, message);
	}
	
	public static void error(String tag, String message) {
		// Only exactly -2 silences errors; -3 and below still write them.
		if (level != -2) Log.e(tag, message);
	}
}
