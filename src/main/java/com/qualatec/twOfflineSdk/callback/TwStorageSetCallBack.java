/*
 * Called on the main thread by TwOfflineSDK.set; onConflict carries the server's value.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 存档结果回调
 */
public interface TwStorageSetCallBack {

	String onSuccess(String key);

	String onError(String key, int errorCode);

	String onConflict(String key, String localValue, String remoteValue);
}
