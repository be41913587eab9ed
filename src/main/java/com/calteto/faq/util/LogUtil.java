/*
 * Forwards messages at five Android log levels under one fixed tag, and drops them all while
 * logging is switched off through openLog.
 */
package com.calteto.faq.util;

import android.util.Log;

public class LogUtil {
	/**
	 * Shared by all five methods; logging starts switched on.
	 */
	private static boolean isOpened = true;

	private static final String tag = "Tracker: ";

	public static void openLog(boolean open){
		isOpened = open;
	}
	
	public static void i(String log){
		if (isOpened)
		Log.i(tag, log);
	}
	
	public static void e(String log){
		if (isOpened)
		Log.e(tag, log);
	}
	
	public static void d(String log){
		if (isOpened)
		Log.d(tag, log);
	}
	
	public static void v(String log){
		if (isOpened)
		Log.v(tag, log);
	}
	
	public static void w(String log){
		if (isOpened)
		Log.w(tag, log);
	}

}
