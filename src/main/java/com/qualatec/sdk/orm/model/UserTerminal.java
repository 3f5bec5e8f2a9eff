package com.qualatec.sdk.orm.model;

import com.qualatec.sdk.vo.BaseVo;

/**
 * Terminal report: app, channel, SDK version, device, and the user once logged in (0 before).
 */
public class UserTerminal extends BaseVo {

	private long appId;
	private long channelId;
	private String sdkVersion;
	private String imei;
	private long userId;

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
