/*
 * Process-wide SDK settings plus a cached request head built from them; requests call getHead to
 * attach it.
 */
package com.tw.velnelin.sdk;

import android.os.Build;

import com.qualatec.sdk.vo.Head;

/**
 * Settings of the SDK, set by init, and the request head made from them.
 */
public class TwPaySetting {

	public static long appId;
	public static String appKey;
	public static long channelId;
	public static final String sdkVersion = "1.0";
	public static boolean isLandScape;

	/**
	 * Built once and kept, so changing appId or channelId later has no effect on requests until
	 * setHead runs again.
	 */
	private static Head head;

	/**
	 * Builds the request head from the settings and the device model. The head carries no imei:
	 * there is no context here.
	 */
	public static void setHead() {
		Head h = new Head();
		h.setAppId(appId);
		h.setChannelId(channelId);
		h.setSdkVersion(sdkVersion);
		h.setModel(Build.MODEL);
		head = h;
	}

	/**
	 * @return the head built by {@link #setHead()}; before that, one built now from the
	 *         current settings, so a request made after a failed init still has a head
	 */
	public static Head getHead() {
		// The first call without a head builds one from whatever settings exist now, which are
		// zeros if init has not run.
		if (head == null) {
			setHead();
		}
		return head;
	}
}
