/*
 * Small device checks: network state through the library and screen orientation from the current
 * configuration.
 */
package com.qualatec.twOfflineSdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.tw.velnelin.sdk.tool.Tools;

/**
 * 设备工具
 */
public class DeviceUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean haveInternet(Context context) {
		return Tools.isNetworkAvailable(context);
	}

	/**
	 * 当前是否横屏
	 */
	public static boolean isLandScape(Activity activity) {
		// Reads the configuration at call time; portrait or undefined gives false.
		return activity.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}
}
