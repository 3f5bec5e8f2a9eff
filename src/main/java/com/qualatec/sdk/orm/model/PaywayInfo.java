/*
 * One pay way read by Gson from the pay ways reply; payStyle and payType are strings, so compare
 * them as text, e.g. "1".
 */
package com.qualatec.sdk.orm.model;

import com.qualatec.sdk.vo.BaseVo;

/**
 * One pay way. payStyle "1" is a web page; "2" a client pay whose kind is payType
 * ("1" Alipay, "2" none here, "3" Alipay SDK, "4" Heepay).
 */
public class PaywayInfo extends BaseVo {

	private int payWayId;
	private String payWayName;
	private String payStyle;
	private String payType;

	public int getPayWayId() {
		return payWayId;
	}

	public String getPayWayName() {
		return payWayName;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public String getPayType() {
		return payType;
	}
}
