/*
 * Hands one result object back; GetOrderInfoUtil passes its reply text here.
 */
package com.tw.FenreVex.callback;

/**
 * 内部通用回调
 */
public interface MyCallBack {

	void responseData(Object object);
}
