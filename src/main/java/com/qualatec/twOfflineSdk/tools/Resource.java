/*
 * Forwards to the library's lookup by resource name, so both give the same string.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

/**
 * 按名称取资源，同 com.tw.velnelin.sdk.tool.Resource
 */
public class Resource {

	public static String getString(Context context, String name) {
		return com.tw.velnelin.sdk.tool.Resource.getString(context, name);
	}
}
