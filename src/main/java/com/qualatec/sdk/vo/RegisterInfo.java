package com.qualatec.sdk.vo;

/**
 * Register request (phone register, or one-key register without phone and SMS code).
 */
public class RegisterInfo extends BaseVo {

	private String phone;
	private String password;
	private String smsVerifyCode;
	private String registerImei;
	private String registerIdfa;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmsVerifyCode() {
		return smsVerifyCode;
	}

	public void setSmsVerifyCode(String smsVerifyCode) {
		this.smsVerifyCode = smsVerifyCode;
	}

	public String getRegisterImei() {
		return registerImei;
	}

	public void setRegisterImei(String registerImei) {
		this.registerImei = registerImei;
	}

	public String getRegisterIdfa() {
		return registerIdfa;
	}

	public void setRegisterIdfa(String registerIdfa) {
		this.registerIdfa = registerIdfa;
	}
}
