/*
 * Static entry point of the offline SDK: the game calls onCreate first, then init, login, pay,
 * exit and the storage and redeem calls, and each result reaches it as a code plus JSON. Shared
 * static state is the activity from onCreate, which later calls use as their context; one channel
 * proxy that gets lifecycle and pay calls; and the settings parsed once from the assets file.
 * Network calls run on a new thread and answer on the main thread.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.tool.Resource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单机SDK入口。设置来自 assets/TwOfflineSdk.json（读一次后缓存），
 * 生命周期与支付交给渠道代理（QualatecProxy）。
 */
public class TwOfflineSDK {

	private static final String SETTINGS_FILE = "TwOfflineSdk.json";
	private static final String PREFS_NAME = "TwOfflineSdk";

	/** onCreate 传入的界面 */
	private static Activity sActivity;
	private static BaseProxy proxy;
	/**
	 * Cached only after a full parse; while reading fails it stays null, so each later call
	 * retries.
	 */
	private static JSONObject settings;

	/**
	 * 保存界面，创建渠道代理（只一次，并 launch），再调代理的 onCreate
	 */
	public static void onCreate(Activity activity) {
		// Stored first: getDeclareMsg, getCarrierPayType and the storage and redeem calls take
		// their context from it.
		sActivity = activity;
		proxy(activity).onCreate(activity);
	}

	/**
	 * 读取设置并初始化渠道：4000 成功，设置读不到 4001
	 */
	public static void init(Activity activity, String channelExtInfo, TwOfflineCallback callback) {
		InitResultBean bean = new InitResultBean();
		// Only a readable settings file turns this into 4000 and lets the proxy init.
		bean.code = 4001;
		if (readSettings(activity) != null) {
			proxy(activity).init(activity, channelExtInfo);
			bean.code = 4000;
		}
		answer(callback, bean.code, bean);
	}

	/**
	 * 登录：3000 带本机用户标识，异常时 3001
	 */
	public static void login(Activity activity, TwOfflineCallback callback) {
		LoginResultBean bean = new LoginResultBean();
		try {
			// Any exception from the library call yields 3001 with a null userId.
			bean.userId = com.tw.velnelin.sdk.tool.Tools.genarateUUID();
			bean.code = 3000;
		} catch (Exception e) {
			LogUtils.w("login failed: " + e);
			bean.userId = null;
			bean.code = 3001;
		}
		answer(callback, bean.code, bean);
	}

	/**
	 * 按计费点支付，结果经 CallbackManager 回调；未知计费点回调 1000
	 */
	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		// Set before the lookup, so the unknown-code answer below also reaches this callback; a
		// new pay replaces one still pending.
		CallbackManager.setPayCallback(callback);
		PayWay payWay = null;
		JSONObject config = readSettings(activity);
		JSONObject payPoints = config == null ? null : config.optJSONObject("payPoints");
		// Any missing step (no settings, no payPoints, a null payCode or no entry) leaves point
		// null; e.g. a payCode absent from payPoints answers 1000.
		JSONObject point = payPoints == null || payCode == null ? null : payPoints.optJSONObject(payCode);
		if (point != null) {
			payWay = (PayWay) Tools.ToObject(point.toString(), PayWay.class);
		}
		if (payWay == null) {
			// The order number fills both orderId and channelOrderId; price is null.
			CallbackManager.onPayCallBack(1000, "unknown pay code", orderNumber, orderNumber, null);
			return;
		}
		proxy(activity).channelPay(payWay, orderNumber, activity);
	}

	/**
	 * @return 声明消息的 JSON 数组文本（[{type, msg}]），没有时 "[]"
	 */
	public static String getDeclareMsg() {
		// Before onCreate this sees only settings cached by init or pay, and otherwise answers
		// "[]".
		JSONObject config = readSettings(sActivity);
		JSONArray declareMsg = config == null ? null : config.optJSONArray("declareMsg");
		return declareMsg == null ? "[]" : declareMsg.toString();
	}

	/**
	 * 确认退出：确定则调代理的 onDestroy 后回调 5000，取消回调 5001
	 */
	public static void destory(final Activity activity, final TwOfflineCallback callback) {
		new AlertDialog.Builder(activity)
				.setTitle(Resource.getString(activity, "exit_title"))
				.setMessage(Resource.getString(activity, "exit_msg"))
				.setPositiveButton(Resource.getString(activity, "ok"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// onDestroy runs before 5000 is sent, so channel cleanup is done by the
						// time the game hears it.
						proxy(activity).onDestroy(activity);
						answerExit(callback, 5000);
					}
				})
				.setNegativeButton(Resource.getString(activity, "cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answerExit(callback, 5001);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The back key also answers 5001, as a plain cancel.
						answerExit(callback, 5001);
					}
				})
				.show();
	}

	/**
	 * @return SIM 卡运营商，从不为 null
	 */
	public static CarrierManager.CarrierType getCarrierPayType() {
		if (sActivity == null) {
			return CarrierManager.CarrierType.UNKNOWN;
		}
		return CarrierManager.getCarrierType(sActivity);
	}

	/**
	 * 存档：服务器的值与本机上次同步的值不同时 onConflict，成功 onSuccess，失败 onError
	 */
	public static void set(final String key, final String value, final TwStorageSetCallBack callback) {
		SharedPreferences prefs = prefs();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("value", value);
		// base is the value this device last synced for key, or "" if there is none or onCreate
		// has not run; the conflict check rests on it.
		params.put("base", prefs == null ? "" : prefs.getString(key, ""));
		post("/storage/set", params, new Reply() {
			@Override
			public void onReply(JSONObject json) {
				// With no callback the reply is dropped and the value is not remembered.
				if (callback == null) {
					return;
				}
				// -1 covers a failed request, since post then gives null, and also a reply without
				// a code.
				int code = json == null ? -1 : json.optInt("code", -1);
				if (code == 0) {
					// Remembered before onSuccess, so a set made inside the callback already sends
					// value as base.
					remember(key, value);
					callback.onSuccess(key);
				} else if (code == 1) {
					callback.onConflict(key, value, json.optString("remote", null));
				} else {
					callback.onError(key, code);
				}
			}
		});
	}

	/**
	 * 读档：onSuccess(key, value)，键不存在或失败 onError
	 */
	public static void get(final String key, final TwStorageGetCallBack callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		post("/storage/get", params, new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (callback == null) {
					return;
				}
				int code = json == null ? -1 : json.optInt("code", -1);
				if (code == 0) {
					// Recorded as last synced, so the next set of this key sends it as base.
					String value = json.optString("value", "");
					remember(key, value);
					callback.onSuccess(key, value);
				} else {
					callback.onError(key, code);
				}
			}
		});
	}

	/**
	 * 兑换码：onSuccess(code, product)，否则 onError(errorCode, msg)
	 */
	public static void redeemCode(final String code, final TwRedeemCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		post("/redeem", params, new Reply() {
			@Override
			public void onReply(JSONObject json) {
				if (callback == null) {
					return;
				}
				if (json == null) {
					callback.onError(-1, "network error");
					return;
				}
				// Any other code, -1 when missing, is an error carrying the server's msg.
				int result = json.optInt("code", -1);
				if (result == 0) {
					callback.onSuccess(code, json.optString("product", ""));
				} else {
					callback.onError(result, json.optString("msg", ""));
				}
			}
		});
	}

	/*============================== 内部 =========================================*/

	/** 服务器应答（失败时 null），在主线程调用 */
	private interface Reply {
		void onReply(JSONObject json);
	}

	/**
	 * 后台线程把 params（加本机 userId）POST 到设置中的 server + path，
	 * 在主线程把解析出的 JSON 对象（任何失败为 null）交给 reply
	 */
	private static void post(final String path, final HashMap<String, String> params, final Reply reply) {
		// Captured now; before onCreate it is null, so unless settings are cached no request is
		// made and the reply is null.
		final Context context = sActivity;
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					JSONObject config = readSettings(context);
					if (config != null) {
						// Changes the caller's map on the worker thread; each public call builds a
						// fresh one.
						params.put("userId", com.tw.velnelin.sdk.tool.Tools.genarateUUID());
						// A missing server key throws and ends as a null reply; the URL is server
						// plus path, e.g. "X" and "/redeem" give "X/redeem".
						String body = new HttpDataNet().post(config.getString("server") + path, params);
						json = new JSONObject(body);
					}
				} catch (Exception e) {
					LogUtils.w(path + " failed: " + e);
				}
				final JSONObject result = json;
				// reply runs on the main thread, with null for any caught failure.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						reply.onReply(result);
					}
				});
			}
		}).start();
	}

	/** 渠道代理，只创建一次 */
	private static synchronized BaseProxy proxy(Activity activity) {
		// synchronized, so one proxy is built and launched with the first caller's Application.
		if (proxy == null) {
			proxy = new QualatecProxy();
			proxy.launch(activity.getApplication());
		}
		return proxy;
	}

	/** 读取并缓存 assets/TwOfflineSdk.json，读不到时 null */
	private static synchronized JSONObject readSettings(Context context) {
		// A null context returns the cache, possibly null, without touching assets.
		if (settings != null || context == null) {
			return settings;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(SETTINGS_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoded only after all chunks are joined, so a UTF-8 character split across two
			// 1024-byte reads stays whole.
			settings = new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			LogUtils.w("cannot read " + SETTINGS_FILE + ": " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return settings;
	}

	private static SharedPreferences prefs() {
		return sActivity == null ? null : sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 记下该 key 上次同步的值 */
	private static void remember(String key, String value) {
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			// commit writes before returning, so the value is stored by the time the callback
			// runs.
			prefs.edit().putString(key, value).commit();
		}
	}

	private static void answerExit(TwOfflineCallback callback, int code) {
		ExitResultBean bean = new ExitResultBean();
		bean.code = code;
		answer(callback, code, bean);
	}

	private static void answer(TwOfflineCallback callback, int code, Object bean) {
		if (callback != null) {
			callback.onResponse(code, com.tw.velnelin.sdk.tool.Tools.ToJson(bean));
		}
	}
}
