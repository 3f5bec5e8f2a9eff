/*
 * Terminal report filled by setters and sent through BaseVo as JSON.
 */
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
	/**
	 * A long defaulting to 0, so a report made before any setUserId carries 0.
	 */
	private long userId;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
