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
	private int versionCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDisplayMetrics() {
		return displayMetrics;
	}

	public void setDisplayMetrics(String displayMetrics) {
		this.displayMetrics = displayMetrics;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
