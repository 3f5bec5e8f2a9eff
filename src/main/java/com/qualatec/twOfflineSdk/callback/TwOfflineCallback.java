package com.qualatec.twOfflineSdk.callback;

/**
 * 单机SDK结果回调
 */
public interface TwOfflineCallback {

	/**
	 * @param code 结果码（与 result 中的 code 相同）
	 * @param result 结果 JSON
	 */
	void onResponse(int code, String result);
}
