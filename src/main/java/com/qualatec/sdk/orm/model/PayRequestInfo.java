/*
 * Order data for one pay. Setters fill it, and BaseVo writes it as JSON named after the fields,
 * then as Des text for the wire.
 */
package com.qualatec.sdk.orm.model;

import com.qualatec.sdk.vo.BaseVo;

import java.math.BigDecimal;

/**
 * Pay request: an order of the app for the chosen pay way.
 */
public class PayRequestInfo extends BaseVo {

	/**
	 * These names are the JSON keys, since Gson uses them as declared; renaming a field changes
	 * the request.
	 */
	private int appId;
	private int channelId;
	private int payWayId;
	/**
	 * Gson writes the BigDecimal as a JSON number with its exact digits, e.g. 6.00 stays 6.00.
	 */
	private BigDecimal amount;
	private String channelOrderCode;
	private String imei;
	private String sdkVersion;
	private String requestdata;
	private String userId;
	private String memo;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(int payWayId) {
		this.payWayId = payWayId;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getChannelOrderCode() {
		return channelOrderCode;
	}

	public void setChannelOrderCode(String channelOrderCode) {
		this.channelOrderCode = channelOrderCode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setRequestdata(String requestdata) {
		this.requestdata = requestdata;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
