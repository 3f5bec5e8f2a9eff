/*
 * Read from the reply JSON by Gson through BaseVo; fields the reply lacks stay null, so check
 * payUrl before use.
 */
package com.qualatec.sdk.vo;

/**
 * Pay request reply: the order serial, the web pay page, or the request data for a client pay.
 */
public class OrderRepsonseVo extends BaseVo {

	private String serialNumber;
	private String payUrl;
	private String payRequestData;

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getPayRequestData() {
		return payRequestData;
	}
}
