/*
 * Receives channel account-switch, logout and other events, each as a code and message.
 */
package com.tw.FenreVex.callback;

/**
 * 渠道特殊事件回调
 */
public interface ChannelSpecialCallback {

	void switchAccount(int code, String message);

	void otherHandler(int code, String message);

	void logoutAccount(int code, String message);
}
