/*
 * Holds the init result code sent to TwInitCallback as JSON.
 */
package com.tw.velnelin.sdk.bean;

/**
 * Init answer: code "01" success, "02" failure.
 */
public class InitSDKResultBean {

	public String code;
}
