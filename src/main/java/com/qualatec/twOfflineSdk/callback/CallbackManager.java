/*
 * Holds at most one pending pay callback. TwOfflineSDK.pay stores it, and the first result
 * reported through onPayCallBack takes and clears it, then sends the result as JSON on the main
 * thread. Results arriving with nothing pending are dropped.
 */
package com.qualatec.twOfflineSdk.callback;

import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.tw.velnelin.sdk.tool.Tools;

/**
 * 保存待回调的支付回调，支付结果到达时回调一次
 */
public class CallbackManager {

	private static TwOfflineCallback payCallback;

	/**
	 * 设置待回调的支付回调（TwOfflineSDK.pay）
	 */
	public static synchronized void setPayCallback(TwOfflineCallback callback) {
		payCallback = callback;
	}

	/**
	 * Take and clear under one lock, so two results arriving together can't both answer the same
	 * pay.
	 */
	private static synchronized TwOfflineCallback takePayCallback() {
		TwOfflineCallback callback = payCallback;
		payCallback = null;
		return callback;
	}

	/**
	 * 在主线程以 PayResultBean 的 JSON 回调待回调的支付回调，然后清除它
	 */
	public static void onPayCallBack(final int code, String msg, String orderId,
			String channelOrderId, String price) {
		final TwOfflineCallback callback = takePayCallback();
		if (callback == null) {
			return;
		}
		PayResultBean bean = new PayResultBean();
		bean.code = code;
		bean.msg = msg;
		bean.orderId = orderId;
		bean.channelOrderId = channelOrderId;
		bean.price = price;
		final String json = Tools.ToJson(bean);
		Runnable answer = new Runnable() {
			@Override
			public void run() {
				callback.onResponse(code, json);
			}
		};
		// On the main thread, as in pay's unknown-code path, it answers at once; otherwise it
		// posts there.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			answer.run();
		} else {
			new Handler(Looper.getMainLooper()).post(answer);
		}
	}
}
