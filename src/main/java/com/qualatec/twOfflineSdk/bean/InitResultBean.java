/*
 * Answer bean sent as JSON by TwOfflineSDK.init, code only.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 初始化结果：4000 成功，4001 失败
 */
public class InitResultBean {

	public int code;
}
