/*
 * Saved user record with plain public fields, turned into JSON by toString and back by toBean.
 */
package com.tw.velnelin.sdk.bean;

import com.google.gson.Gson;
import com.tw.velnelin.sdk.tool.Tools;

/**
 * The saved user: id, token, password (MD5 hex), nick name and phone ("" if none).
 */
public class UserBean {

	public String userId;
	public String token;
	public String userPwd;
	public String userNick;
	public String phone;

	/**
	 * The no-argument constructor lets Gson create instances in toBean.
	 */
	public UserBean() {
	}

	public UserBean(String userId, String token, String userPwd, String userNick, String phone) {
		this.userId = userId;
		this.token = token;
		this.userPwd = userPwd;
		this.userNick = userNick;
		this.phone = phone;
	}

	/**
	 * @return a user read from JSON made by {@link #toString()}
	 */
	public UserBean toBean(String json) {
		// Returns a new object built from the JSON and leaves this one untouched, so callers must
		// use the return value.
		return new Gson().fromJson(json, UserBean.class);
	}

	/**
	 * @return this user as JSON
	 */
	@Override
	public String toString() {
		return Tools.ToJson(this);
	}
}
