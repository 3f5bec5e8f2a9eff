/*
 * Read by Gson from pay replies; appName stays null if absent.
 */
package com.qualatec.sdk.orm.model;

import com.qualatec.sdk.vo.BaseVo;

/**
 * The app as the pay server knows it.
 */
public class AppInfo extends BaseVo {

	private String appName;

	public String getAppName() {
		return appName;
	}
}
