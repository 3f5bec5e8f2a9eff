/*
 * Pay result whose JSON form reaches TwPayCallBack.
 */
package com.tw.velnelin.sdk.bean;

/**
 * Pay answer: code "01" paid, "02" not paid, "04" in progress, "05" closed; serialNumber the
 * order.
 */
public class PayResultBean {

	public String code;
	public String serialNumber;
}
