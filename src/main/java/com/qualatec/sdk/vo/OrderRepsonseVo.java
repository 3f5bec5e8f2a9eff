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

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPayRequestData() {
		return payRequestData;
	}

	public void setPayRequestData(String payRequestData) {
		this.payRequestData = payRequestData;
	}
}
