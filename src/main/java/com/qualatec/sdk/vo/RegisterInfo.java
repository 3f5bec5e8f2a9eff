/*
 * Register request sent as JSON through BaseVo; a one-key register leaves phone and smsVerifyCode
 * unset, and Gson then omits those keys.
 */
package com.qualatec.sdk.vo;

/**
 * Register request (phone register, or one-key register without phone and SMS code).
 */
public class RegisterInfo extends BaseVo {

	private String phone;
	private String password;
	private String smsVerifyCode;
	private String registerImei;
	/**
	 * registerImei and registerIdfa each go out only when set.
	 */
	private String registerIdfa;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSmsVerifyCode(String smsVerifyCode) {
		this.smsVerifyCode = smsVerifyCode;
	}

	public void setRegisterImei(String registerImei) {
		this.registerImei = registerImei;
	}

	public void setRegisterIdfa(String registerIdfa) {
		this.registerIdfa = registerIdfa;
	}
}
