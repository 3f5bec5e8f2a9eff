/*
 * Login result whose JSON form is what TwLoginCallback receives; the fields after code are filled
 * on success.
 */
package com.tw.velnelin.sdk.bean;

/**
 * Login answer: code "01" success (with user id, nick name, token), "02" failure, "04" server
 * or network trouble, "05" closed by the user.
 */
public class LoginResultBean {

	public String code;
	public String userId;
	public String nickName;
	public String token;
}
