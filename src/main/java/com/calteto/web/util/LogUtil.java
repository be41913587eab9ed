package com.calteto.web.util;

import android.util.Log;

/**
 * Log output of the web pages, all under one tag.
 */
public class LogUtil {

	private static final String tag = "IndraWeb: ";

	public static void e(String log){
		Log.e(tag, log);
	}

	public static void d(String log){
		Log.d(tag, log);
	}

}
