/*
 * Game-facing init callback, set through TwPay.initSdk.
 */
package com.tw.velnelin.sdk.callback;

/**
 * Init answer: JSON of an InitSDKResultBean.
 */
public interface TwInitCallback {

	void responseData(String json);
}
