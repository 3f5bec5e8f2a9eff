/*
 * Called on the main thread by TwOfflineSDK.redeemCode; the returned strings are ignored.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 兑换码结果回调
 */
public interface TwRedeemCallback {

	String onSuccess(String code, String product);

	String onError(int errorCode, String errorMsg);
}
