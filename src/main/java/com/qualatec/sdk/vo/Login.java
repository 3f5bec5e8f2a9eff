/*
 * Login request sent as JSON through BaseVo; Gson writes only the fields that were set, so a token
 * login carries no phone or password keys.
 */
package com.qualatec.sdk.vo;

/**
 * Login request: by phone (or user id) and password, or by token; indentifyCode answers an
 * identify code request ("0086").
 */
public class Login extends BaseVo {

	private String phone;
	private String token;
	private String password;
	private String indentifyCode;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIndentifyCode(String indentifyCode) {
		this.indentifyCode = indentifyCode;
	}
}
