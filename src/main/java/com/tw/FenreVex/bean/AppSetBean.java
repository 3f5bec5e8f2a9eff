/*
 * Holds one process-wide channel configuration in static fields, so every caller sees the last
 * values written. Tools.getAppSetBean clears all four and then fills them from the assets file.
 * GetOrderInfoUtil reads the order address and channel app id from here when it builds its
 * request.
 */
package com.tw.FenreVex.bean;

/**
 * 
 * @Description 渠道配置（来自 assets/TwOnlineAppSet.xml），由 Tools.getAppSetBean 填写
 *
 */
public class AppSetBean {

	private static String channelId;
	private static String channelAppId;
	private static String channelAppKey;
	private static String orderUrl;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		AppSetBean.channelId = channelId;
	}

	public static String getChannelAppId() {
		return channelAppId;
	}

	public static void setChannelAppId(String channelAppId) {
		AppSetBean.channelAppId = channelAppId;
	}

	public static String getChannelAppKey() {
		return channelAppKey;
	}

	public static void setChannelAppKey(String channelAppKey) {
		AppSetBean.channelAppKey = channelAppKey;
	}

	public static String getOrderUrl() {
		return orderUrl;
	}

	public static void setOrderUrl(String orderUrl) {
		AppSetBean.orderUrl = orderUrl;
	}
}
