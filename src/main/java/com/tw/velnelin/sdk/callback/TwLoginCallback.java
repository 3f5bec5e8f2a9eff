/*
 * Game-facing login callback, set through TwPay.loginSdk.
 */
package com.tw.velnelin.sdk.callback;

/**
 * Login answer: JSON of a LoginResultBean.
 */
public interface TwLoginCallback {

	void responseData(String json);
}
