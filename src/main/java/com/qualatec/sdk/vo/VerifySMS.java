/*
 * SMS code request sent as JSON through BaseVo; smsType takes a VerifySMSType constant.
 */
package com.qualatec.sdk.vo;

/**
 * SMS code request: the phone to send to and what the code is for ({@link VerifySMSType}).
 */
public class VerifySMS extends BaseVo {

	private String phone;
	private String smsType;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
}
