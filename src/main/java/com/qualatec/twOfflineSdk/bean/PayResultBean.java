/*
 * Built by CallbackManager.onPayCallBack and sent to the pay callback as JSON.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付结果：9999 成功，2000 取消，1000 失败
 */
public class PayResultBean {

	public int code;
	public String msg;
	public String orderId;
	public String channelOrderId;
	public String price;
}
