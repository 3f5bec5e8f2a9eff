/*
 * Public entry of the account SDK. Init and login each open their own activity after storing the
 * caller's callback in a static field of that activity. Pay is handed to TwPayUtil, and logout
 * only changes the stored login flag and the floating button. A later init or login call replaces
 * the callback left by an earlier one.
 */
package com.tw.velnelin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.callback.TwInitCallback;
import com.tw.velnelin.sdk.callback.TwLoginCallback;
import com.tw.velnelin.sdk.callback.TwPayCallBack;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.TwSdkInitActivity;
import com.tw.velnelin.sdk.ui.TwSdkLoginActivity;
import com.tw.velnelin.sdk.util.PopupWindowUtil;
import com.tw.velnelin.sdk.util.TwPayUtil;

/**
 * Entry of the account SDK: init, login, pay, logout.
 */
public class TwPay {

	/** True once init has succeeded. */
	public static boolean isInit;

	/**
	 * Initialises the SDK. The answer ({"code":"01"} on success, "02" otherwise) goes to the
	 * callback when the init screen closes.
	 */
	public static void initSdk(Context context, long appId, String appKey, long channelId,
			boolean isLandScape, TwInitCallback callback) {
		// Set before the activity starts, so it is in place when the init screen opens.
		TwPaySetting.isLandScape = isLandScape;
		TwSdkInitActivity.twInitCallback = callback;
		Intent intent = new Intent(context, TwSdkInitActivity.class);
		intent.putExtra("appId", appId);
		intent.putExtra("appKey", appKey);
		intent.putExtra("channelId", channelId);
		// Starting an activity from a context that is not an Activity, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows the login screen. The answer is the JSON of a LoginResultBean; on success the
	 * floating button is shown.
	 */
	public static void loginSdk(final Context context, TwLoginCallback callback) {
		TwSdkLoginActivity.loginCallback = callback;
		// The popup callback keeps the given context and shows the floating button only when it
		// receives the string "01"; any other value leaves the button hidden.
		TwSdkLoginActivity.popupCallback = new TwCallback() {
			@Override
			public void responseData(Object object) {
				if ("01".equals(object)) {
					PopupWindowUtil.getPopupWindowUtil(context).showPopupWindow();
				}
			}
		};
		Intent intent = new Intent(context, TwSdkLoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows the pay dialog for the order in the intent (orderId, amount, requestData, goodName,
	 * Description). The answer is the JSON of a PayResultBean.
	 */
	public static void sdkPay(Context context, Intent intent, TwPayCallBack callback) {
		TwPayUtil.getTwPayUtil(context).doPayDialog(intent, callback);
	}

	/**
	 * Switches the account off: not logged in, floating button hidden. The saved user stays, so
	 * the login screen still offers it.
	 */
	public static void logout(Context context) {
		Tools.setLogined(context, false);
		PopupWindowUtil.getPopupWindowUtil(context).hidePopupWindow();
	}
}
