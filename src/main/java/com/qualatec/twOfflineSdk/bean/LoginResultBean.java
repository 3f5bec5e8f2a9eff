/*
 * Sent as JSON by TwOfflineSDK.login; userId is null on failure.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录结果：3000 成功（带 userId），3001 失败
 */
public class LoginResultBean {

	public int code;
	public String userId;
}
