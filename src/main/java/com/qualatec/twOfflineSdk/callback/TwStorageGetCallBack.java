/*
 * Called on the main thread by TwOfflineSDK.get; the returned strings are ignored.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 读档结果回调
 */
public interface TwStorageGetCallBack {

	String onSuccess(String key, String value);

	String onError(String key, int errorCode);
}
