/*
 * Server addresses held in static fields. initSetUrl reads the base addresses from an assets file
 * and derives every request address from server_url, and urlOf maps HttpAsyncTask's type numbers
 * onto them. initSetUrl must run before any request, since until then the addresses are null and
 * HttpDataNet throws.
 */
package com.tw.velnelin.sdk.net;

import android.content.Context;

import com.tw.velnelin.sdk.tool.Tools;

/**
 * Server addresses, read from an assets file (server_url and web_url elements).
 */
public class HttpUrl {

	/** Base of the web pages (forget password, user center, web pay). */
	public static String web_url;
	/** Base of the requests. */
	public static String server_url;

	public static String recordTerminal_url;
	public static String login_url;
	public static String register_url;
	public static String oneKeyRegister_url;
	public static String sendSms_url;
	public static String payWays_url;
	public static String payRequest_url;
	public static String initPassword_url;
	public static String userAttr_url;

	/**
	 * Reads the server addresses from the assets file and builds the request addresses.
	 * @throws Exception if the file names no server_url
	 */
	public static void initSetUrl(Context context, String file) throws Exception {
		String server = Tools.getValueFromAssetsByParamName(context, file, "server_url");
		// On failure nothing is changed, so earlier addresses, or nulls on a first call, stay in
		// place.
		if (server == null) {
			throw new Exception("no server_url in " + file);
		}
		server_url = server;
		// web_url is optional here and stays null when absent.
		web_url = Tools.getValueFromAssetsByParamName(context, file, "web_url");
		// Paths are appended as plain text: if server_url is S, login_url is S +
		// "/sdk-api/user/login". An S that ends in a slash therefore gives a double slash.
		recordTerminal_url = server + "/sdk-api/terminal/record";
		login_url = server + "/sdk-api/user/login";
		register_url = server + "/sdk-api/user/register";
		oneKeyRegister_url = server + "/sdk-api/user/oneKeyRegister";
		sendSms_url = server + "/sdk-api/sms/send";
		payWays_url = server + "/sdk-api/pay/payWays";
		payRequest_url = server + "/sdk-api/pay/request";
		initPassword_url = server + "/sdk-api/user/initPassword";
		userAttr_url = server + "/sdk-api/user/attr";
	}

	/**
	 * Address of a request type of {@link HttpAsyncTask}: 0 record terminal, 1 login, 2 register,
	 * 3 one-key register, 4 SMS code, 5 pay ways, 6 pay request.
	 * @return the address, null for an unknown type
	 */
	static String urlOf(int type) {
		// initPassword_url and userAttr_url have no type number; HttpDataNet.initNewPwd and
		// RecordTerminalByUserInfo post to them directly.
		switch (type) {
		case 0:
			return recordTerminal_url;
		case 1:
			return login_url;
		case 2:
			return register_url;
		case 3:
			return oneKeyRegister_url;
		case 4:
			return sendSms_url;
		case 5:
			return payWays_url;
		case 6:
			return payRequest_url;
		default:
			return null;
		}
	}
}
