/*
 * Runs one Alipay payment on a background thread and reports a short result code to a TwCallback
 * on the main thread.
 */
package com.tw.velnelin.sdk.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.standin.AlipayStandIn;
import com.tw.velnelin.sdk.callback.TwCallback;

/**
 * Pays an order through Alipay (its stand-in here).
 */
public class AlipayTool {

	/**
	 * One shared instance, made on the first getInstance call.
	 */
	private static AlipayTool instance;

	protected AlipayTool() {
	}

	public static AlipayTool getInstance(Context context) {
		if (instance == null) {
			instance = new AlipayTool();
		}
		return instance;
	}

	/**
	 * Pays off the main thread and answers on the main thread: "01" paid, "04" in progress, "02"
	 * otherwise.
	 * @param payRequestData the order's request data from the pay server
	 */
	public void alipayPay(final String payRequestData, final TwCallback callback) {
		// The handler is bound to the main looper, so the answer reaches the main thread whichever
		// thread called alipayPay.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String status;
				try {
					status = AlipayStandIn.pay(payRequestData);
				} catch (Exception e) {
					e.printStackTrace();
					status = null;
				}
				final String code;
				// A status of "9000" maps to "01" and "8000" maps to "04". Anything else,
				// including an exception that leaves status null, maps to "02".
				if ("9000".equals(status)) {
					code = "01";
				} else if ("8000".equals(status)) {
					code = "04";
				} else {
					code = "02";
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.responseData(code);
					}
				});
			}
		}.start();
	}
}
