/*
 * Request head set field by field and sent as JSON keyed by these names; ids are longs, and unset
 * strings are omitted.
 */
package com.qualatec.sdk.vo;

/**
 * Head sent with every request: which app and channel, SDK version and device.
 */
public class Head extends BaseVo {

	private long appId;
	private long channelId;
	private String sdkVersion;
	private String model;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
