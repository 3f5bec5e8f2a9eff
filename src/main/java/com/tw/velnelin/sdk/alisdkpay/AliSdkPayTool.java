/*
 * Reuses AlipayTool's payment flow unchanged under its own singleton.
 */
package com.tw.velnelin.sdk.alisdkpay;

import android.content.Context;

import com.tw.velnelin.sdk.alipay.AlipayTool;

/**
 * Pays an order through the Alipay SDK way; the same job as {@link AlipayTool}.
 */
public class AliSdkPayTool extends AlipayTool {

	/**
	 * Kept apart from AlipayTool's instance, so AliSdkPayTool.getInstance always returns an
	 * AliSdkPayTool.
	 */
	private static AliSdkPayTool instance;

	protected AliSdkPayTool() {
	}

	public static AliSdkPayTool getInstance(Context context) {
		if (instance == null) {
			instance = new AliSdkPayTool();
		}
		return instance;
	}
}
