/*
 * Routes offline pay requests to the online SDK and reports payment outcomes through
 * CallbackManager.onPayCallBack with codes 9999, 2000 or 1000. init must run first so the online
 * SDK is set up. channelPay then checks connectivity, logs in through loginSDK when needed, and
 * only afterwards calls pay, which wraps the fee code and order number in an intent. The isLogined
 * flag carries the login state between those steps. launch installs a crash handler, while the
 * lifecycle overrides and the channel special callback do nothing.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.heepay.plugin.exception.CrashHandler;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.JsonStrTool;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QualatecProxy extends BaseProxy{
	/**
	 * Set only after loginSDK answers with code "01". Nothing here resets it, so once it is true
	 * every later payment goes straight to pay.
	 */
	private boolean isLogined;
	
	// 渠道特殊回调监听
	private ChannelSpecialCallback channelSpecialCallback = new ChannelSpecialCallback() {
		
		@Override
		public void switchAccount(int code, String message) {
		}
		
		@Override
		public void otherHandler(int code, String message) {
		}
		
		@Override
		public void logoutAccount(int code, String message) {
		}
	};

	@Override
	public void channelPay(final PayWay payWay, final String orderNumber, final Activity activity) {
		LogUtils.i("进行渠道支付");
		// Without a network the user sees a toast on the UI thread and the caller gets failure
		// 1000 at once; no login or payment is attempted.
		if (DeviceUtil.haveInternet(activity)) {
			if (!isLogined) {
				TwOnlineSDK.loginSDK(activity, new TWCallback() {
					@Override
					public void responseData(int eventType, String params) {
						LogUtils.i("网游初始化返回结果:"+params);
						Map<String, String> map = JsonStrTool.toMap(params);
						// Any code other than "01" fails the payment with 1000. The order number
						// fills both id arguments, as in every pay callback here.
						if(map.get("code").equals("01")){
							isLogined = true;
							// The payment starts inside the login callback, so it begins only
							// after login has succeeded.
							QualatecProxy.this.pay(activity, payWay.getFeeCode(), orderNumber, payWay.getRealPrice());
						}else {
							LogUtils.w("网游账号登录失败");
							CallbackManager.onPayCallBack(1000, "网游账号登录失败", orderNumber, orderNumber,payWay.getRealPrice());
						}
					}
				});
			}else {
				pay(activity, payWay.getFeeCode(), orderNumber, payWay.getRealPrice());
			}
		}else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
				}
			});
			LogUtils.w("没有网络连接");
			CallbackManager.onPayCallBack(1000, "没有网络连接", orderNumber, orderNumber,payWay.getRealPrice());
		}
	}
	
	private void pay(final Context context,String goodsCode, final String orderNumber, final String price) {
		LogUtils.i("goodsCode----"+goodsCode+"---orderNumber---"+orderNumber);
		TwOnlineSDK.pay(context, getRechargeIntent(goodsCode, orderNumber,context),new TWCallback() {
			@Override
			public void responseData(int eventType, String params) {
				// Only the pay event is handled as the payment result. Other events produce no pay
				// callback.
				if(eventType == CallBackUtil.PAY){
					try {
						JSONObject object = new JSONObject(params);
						System.out.println("message "+params);
						// The code arrives as a string and is parsed to an int. "1" maps to 9999
						// success, "5" maps to 2000 cancel, and any other number maps to 1000
						// failure.
						int returnCode = Integer.parseInt(object.getString("code"));
						switch (returnCode) {
							case 1:
								LogUtils.i("支付成功");
								CallbackManager.onPayCallBack(9999, "支付成功", orderNumber, orderNumber,
										price);
								break;
							case 5:
								LogUtils.i("支付取消");
								CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber,
										price);
								break;
							default:
								LogUtils.i("支付失败");
								CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber,
									price);
								break;
						}
					} catch (JSONException e) {
						// An unparsable response or a missing code key is still reported as
						// failure 1000, so the caller always gets an answer for a pay event.
						LogUtils.i("支付失败:"+e.getMessage());
						CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber,
								price);
					}
				}
			}
		});
	}

	/**
	 * The intent targets the caller's own class and carries only the good id and order serial,
	 * stored as extras under the PayKey names.
	 */
	private Intent getRechargeIntent(String goodId,String orderSerial,Context context) {
		Bundle bundle = new Bundle();
		bundle.putString(PayKey.GoodId, goodId);
		bundle.putString(PayKey.OrderSerial, orderSerial);
		Intent intent = new Intent(context, context.getClass());
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {}

	@Override
	public void onStop(Activity activity) {}

	@Override
	public void onResume(Activity activity) {}

	@Override
	public void onPause(Activity activity) {}

	@Override
	public void onDestroy(Activity activity) {}

	@Override
	public void onRestart(Activity activity) {}

	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	@Override
	public void init(Activity activity,String channelExtInfo) {
		super.init(activity,channelExtInfo);
		// Catching NoClassDefFoundError lets init finish when the online SDK classes are not
		// present; the failure is only printed. The init callback just logs its result.
		try {
			TwOnlineSDK.initSDK(activity, channelExtInfo, DeviceUtil.isLandScape(activity), new TWCallback() {
				@Override
				public void responseData(int eventType, String params) {
					LogUtils.i("网游初始化返回结果:"+params);
				}
			},channelSpecialCallback);
			System.err.println("使用网游SDK初始化成功！----------");
		} catch (Exception | NoClassDefFoundError e) {
			e.printStackTrace();
			System.err.println("没有发现类com.tw.FenreVex.TwOnlineSDK");
		}
	}
	
	@Override
	public void launch(Application application) {
		super.launch(application);
		// The crash handler is installed at application launch, after the base proxy's own launch
		// has run.
		CrashHandler.getInstance().init(application);
		System.out.println("汇付宝初始化");
	}
}
