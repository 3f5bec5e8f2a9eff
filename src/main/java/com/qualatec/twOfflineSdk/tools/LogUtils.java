/*
 * Info and warning logs under one fixed tag; a null message logs as "null".
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

/**
 * 单机SDK日志
 */
public class LogUtils {

	private static final String TAG = "TwOfflineSdk";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
