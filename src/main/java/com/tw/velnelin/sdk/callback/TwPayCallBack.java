/*
 * Game-facing pay callback, passed to TwPay.sdkPay.
 */
package com.tw.velnelin.sdk.callback;

/**
 * Pay answer: JSON of a PayResultBean.
 */
public interface TwPayCallBack {

	void responseData(String json);
}
