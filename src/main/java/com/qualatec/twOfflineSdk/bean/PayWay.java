/*
 * Filled by Gson from a payPoints entry; its JSON keys must match feeCode and realPrice.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 计费点（assets/TwOfflineSdk.json 的 payPoints 中一项）
 */
public class PayWay {

	private String feeCode;
	private String realPrice;

	public String getFeeCode() {
		return feeCode;
	}

	public String getRealPrice() {
		return realPrice;
	}
}
