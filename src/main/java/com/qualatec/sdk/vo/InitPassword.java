/*
 * Sent through BaseVo as JSON; password must already be hashed, for example with
 * DigestUtil.encodeByMD5.
 */
package com.qualatec.sdk.vo;

/**
 * New password request after a one-key register; the password is an MD5 hex.
 */
public class InitPassword extends BaseVo {

	private long userId;
	private String password;
	private String token;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
