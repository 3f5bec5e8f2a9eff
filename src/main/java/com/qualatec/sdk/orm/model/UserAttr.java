/*
 * Device and app facts for the logged-in user, set one by one and sent through BaseVo as JSON
 * keyed by these field names.
 */
package com.qualatec.sdk.orm.model;

import com.qualatec.sdk.vo.BaseVo;

/**
 * Attributes of the logged-in user's device and of the app, reported after login.
 */
public class UserAttr extends BaseVo {

	private String userId;
	private String imei;
	private String phone;
	private String operator;
	private String displayMetrics;
	private String programName;
	private String packageName;
	/**
	 * versionCode is an int, so it goes out as a JSON number while the rest are strings; Gson
	 * leaves out strings that were never set.
	 */
	private int versionCode;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setDisplayMetrics(String displayMetrics) {
		this.displayMetrics = displayMetrics;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
