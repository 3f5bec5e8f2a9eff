/*
 * Turns each SDK event into a flat JSON object of strings and passes it to a TWCallback together
 * with an event number from 1 to 6. Every public method names its keys and hands name-value pairs
 * to send. send skips null values and does nothing at all when the callback is null.
 */
package com.tw.FenreVex.tools;

import com.tw.FenreVex.callback.TWCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 按事件类型组装 JSON 并回调 TWCallback
 *
 */
public class CallBackUtil {

	/**
	 * Event numbers passed as the first argument of TWCallback.responseData.
	 */
	public static final int INIT = 1;
	public static final int LOGIN = 2;
	public static final int PAY = 3;
	public static final int LOGOUT = 4;
	public static final int DESTROY = 5;
	public static final int USER_INFO = 6;

	public static void initCallBack(String code, String channelId, TWCallback callback) {
		send(INIT, callback, "code", code, "channelId", channelId);
	}

	public static void loginCallBack(String code, String userId, String channelId,
			String sessionId, String userName, TWCallback callback) {
		send(LOGIN, callback, "code", code, "userId", userId, "channelId", channelId,
				"sessionId", sessionId, "userName", userName);
	}

	public static void payCallBack(String code, String userId, String channelId,
			String orderSerial, TWCallback callback) {
		send(PAY, callback, "code", code, "userId", userId, "channelId", channelId,
				"orderSerial", orderSerial);
	}

	public static void logoutCallBack(String code, TWCallback callback) {
		send(LOGOUT, callback, "code", code);
	}

	public static void destroyCallBack(String code, TWCallback callback) {
		send(DESTROY, callback, "code", code);
	}

	public static void sendUserInfoCallBack(String code, TWCallback callback) {
		send(USER_INFO, callback, "code", code);
	}

	/**
	 * @param keyValues 名称、值交替；值为 null 的项不写入
	 */
	private static void send(int eventType, TWCallback callback, String... keyValues) {
		if (callback == null) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			// Pairs are read two at a time, and a trailing name without a value is ignored because
			// i + 1 must stay inside the array. For example, loginCallBack with a null sessionId
			// yields only code, userId, channelId and userName.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (keyValues[i + 1] != null) {
					json.put(keyValues[i], keyValues[i + 1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.responseData(eventType, json.toString());
	}
}
