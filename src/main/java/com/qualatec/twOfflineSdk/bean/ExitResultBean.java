/*
 * Answer bean that TwOfflineSDK.destory sends as JSON to the game.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 退出结果：5000 退出，5001 取消
 */
public class ExitResultBean {

	public int code;
}
