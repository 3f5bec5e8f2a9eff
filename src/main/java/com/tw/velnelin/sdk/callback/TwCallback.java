/*
 * Internal answer: AlipayTool passes a code string, and HttpAsyncTask passes a ReturnObject or
 * null.
 */
package com.tw.velnelin.sdk.callback;

/**
 * Internal answer of a request or dialog.
 */
public interface TwCallback {

	void responseData(Object object);
}
