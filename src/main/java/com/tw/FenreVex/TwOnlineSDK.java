/*
 * Static facade of the online SDK: each call goes to one PayInterFace, a PayToolTW built on first
 * use, so the channel keeps its state across init, login and pay.
 */
package com.tw.FenreVex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.SdkTW.PayToolTW;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;

/**
 * 
 * @Description 网游SDK入口，每个调用交给渠道的 PayInterFace（PayToolTW）
 *
 */
public class TwOnlineSDK {

	private static PayInterFace payInterFace;

	/**
	 * 渠道接口只创建一次
	 */
	private static synchronized PayInterFace getPayInterFace() {
		// synchronized, so calls from several threads still share one instance.
		if (payInterFace == null) {
			payInterFace = new PayToolTW();
		}
		return payInterFace;
	}

	/**
	 * 初始化
	 * @param activity 当前界面
	 * @param appId 应用标识
	 * @param isLandScape 是否横屏
	 * @param callback 结果回调
	 * @param specialCallback 渠道特殊回调（本渠道没有特殊事件）
	 */
	public static void initSDK(Activity activity, String appId, boolean isLandScape,
			TWCallback callback, ChannelSpecialCallback specialCallback) {
		// The activity goes to the channel as its Context.
		getPayInterFace().initSDK(activity, appId, isLandScape, callback);
	}

	/**
	 * 登录
	 */
	public static void loginSDK(Context context, TWCallback callback) {
		getPayInterFace().loginSDK(context, callback);
	}

	/**
	 * 支付
	 * @param intent 带 PayKey.GoodId、PayKey.OrderSerial 等
	 */
	public static void pay(Context context, Intent intent, TWCallback callback) {
		getPayInterFace().pay(context, intent, callback);
	}
}
