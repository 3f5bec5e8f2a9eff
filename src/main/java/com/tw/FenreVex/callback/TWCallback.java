package com.tw.FenreVex.callback;

/**
 * 网游SDK结果回调
 */
public interface TWCallback {

	/**
	 * @param eventType 事件类型（见 CallBackUtil）
	 * @param params JSON 文本，至少有 "code"
	 */
	void responseData(int eventType, String params);
}
