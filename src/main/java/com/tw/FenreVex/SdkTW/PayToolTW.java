/*
 * Channel adapter that implements PayInterFace on top of TwPay and turns each TwPay JSON reply
 * into a short string result code passed to CallBackUtil. initSDK loads the app settings and
 * caches channelId, and every later callback carries that channelId, so initSDK must run first. A
 * successful login stores userId, which pay then uses to fetch order info and tags on every pay
 * result. Pay runs in two stages: GetOrderInfoUtil fetches the order, then TwPay.sdkPay charges
 * it. User center, forum and floating window are reported as absent, and opening them answers
 * "03".
 */
package com.tw.FenreVex.SdkTW;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tw.FenreVex.PayInterFace;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.GetOrderInfoUtil;
import com.tw.FenreVex.tools.Tools;
import com.tw.velnelin.sdk.TwPay;
import com.tw.velnelin.sdk.callback.TwInitCallback;
import com.tw.velnelin.sdk.callback.TwLoginCallback;
import com.tw.velnelin.sdk.callback.TwPayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description TW 支付SDK 接口
 *
 */

public class PayToolTW extends PayInterFace{
	
	/**
	 * Set only by a successful login. Before that, pay requests and pay results carry null.
	 */
	private String userId ;
	/**
	 * Never read or written in the methods here.
	 */
	private String TwChannelSdkId ;
	private String channelId ;
	
	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#initSDK(android.content.Context, java.lang.String, boolean, com.tw.FenreVex.callback.TWCallback)
	 */
	@Override
	public void initSDK(Context context, String appId, 
			boolean isLandScape, TWCallback callback) {
		// Settings must be loaded before the next line, because AppSetBean.getChannelId and the
		// app id and key read in initTWSdk come from them.
		Tools.getAppSetBean(context, appId);
		channelId = AppSetBean.getChannelId();
		initTWSdk(context,isLandScape,callback);
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#loginSDK(android.content.Context, com.tw.FenreVex.callback.TWCallback)
	 */
	@Override
	public void loginSDK(Context context, TWCallback callback) {
		loginTWSdk(context,callback);
	}

	
	
	@Override
	public boolean existUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter(Context context, TWCallback callback) {
		CallBackUtil.sendUserInfoCallBack("03", callback);
	}

	@Override
	public boolean existBbs() {
		return false;
	}

	@Override
	public void openBbs(Context context, TWCallback callback) {
		CallBackUtil.sendUserInfoCallBack("03", callback);
	}

	@Override
	public boolean existFloatingWindow() {
		return false;
	}
	
	@Override
	public void openFloatingWindow(Context context, TWCallback callback) {
		CallBackUtil.sendUserInfoCallBack("03", callback);
	}


	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#pay(android.content.Context, android.content.Intent, com.tw.FenreVex.callback.TWCallback)
	 */
	@Override
	public void pay(Context context, Intent intent, TWCallback callback) {
			payTWSdk(context,intent,callback);
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#redeemGiftPack(android.content.Context, android.content.Intent, com.tw.FenreVex.callback.TWCallback)
	 */
	@Override
	public void redeemGiftPack(Context context, Intent intent,
			TWCallback callback) {
		//TWSDK无此项功能
	}

	@Override
	public boolean existLogoutAccount() {
		return true;
	}
	
	@Override
	public void logoutAccount(Context context, TWCallback callback) {
		logoutTWAccount(context,callback);
	}

	/**
	 * 不需要销毁
	 */
	@Override
	public boolean existDestroySDKWindow() {
		return false;
	}
	
	@Override
	public void destroySDK(Context context, TWCallback callback) {
		// Reports "01" at once without calling into TwPay.
		CallBackUtil.destroyCallBack("01", callback);		
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onCreate(android.content.Context)
	 */
	@Override
	public void onCreate(Context context) {
		
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onPause(android.content.Context)
	 */
	@Override
	public void onPause(Context context) {
		
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onResume(android.content.Context)
	 */
	@Override
	public void onResume(Context context) {
		
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onStop(android.content.Context)
	 */
	@Override
	public void onStop(Context context) {
		
	}

	@Override
	public void onDestroy(Context context) {
		// Terminates the whole process, so nothing after onDestroy in the app's shutdown gets to
		// run.
		System.exit(0);
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onStart(android.content.Context)
	 */
	@Override
	public void onStart(Context context) {
		
	}

	/* (non-Javadoc)
	 * @see com.tw.FenreVex.PayInterFace#onRestart(android.content.Context)
	 */
	@Override
	public void onRestart(Context context) {
		
	}
	
	
	/*==============================接入TW SDK=========================================*/
	private void initTWSdk(final Context context,
			boolean isLandScape, final TWCallback callback) {
		
		// Long.parseLong sits outside the callback's try, so a non-numeric channel app id or
		// channel id throws NumberFormatException to the caller of initSDK, and no init callback
		// is sent.
		TwPay.initSdk(context, Long.parseLong(AppSetBean.getChannelAppId()), AppSetBean.getChannelAppKey(), Long.parseLong(
				channelId),isLandScape, new TwInitCallback() {
			
			@Override
			public void responseData(String message) {				
				try {
					JSONObject jsonObject = new JSONObject(message);
					// Only "01" counts as success. Any other code becomes "02", and an unparsable
					// reply becomes "03".
					if (jsonObject.getString("code").equals("01")) {
						//初始化成功，回调
						CallBackUtil.initCallBack("01", channelId, callback);
					} else {
						//初始化失败
						CallBackUtil.initCallBack("02", channelId, callback);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CallBackUtil.initCallBack("03", channelId, callback);
				}
			}
		});
		
	}

	private void loginTWSdk(final Context context, final TWCallback callback) {
		
		TwPay.loginSdk(context, new TwLoginCallback() {
			
			@Override
			public void responseData(String message) {
				try {
					System.out.println("LoginJson-" + message);
					JSONObject jsonObject = new JSONObject(message);
					String code = jsonObject.getString("code");
					String sessionId = null;
					String userName = null;
					if (code.equals("01")) {
						userId = jsonObject.getString("userId");
						userName = jsonObject.getString("nickName");
						// The session id joins the user id and token with a percent sign, for
						// example userId "123" and token "abc" give "123%abc".
						sessionId = userId + "%" + jsonObject.getString("token");
						CallBackUtil.loginCallBack("01", userId, channelId, sessionId, userName, callback);
					} else {
						//登陆失败				
						CallBackUtil.loginCallBack(code, null, channelId, null, null, callback);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CallBackUtil.loginCallBack("04", null, channelId, null, null, callback);
				}
			}
		});
		
	}
	
	private void payTWSdk(final Context context, final Intent intent,
			final TWCallback callback) {
		try {
			// The empty strings and the stored userId are handed to the order lookup, whose reply
			// arrives asynchronously in responseData.
			GetOrderInfoUtil.getOrderInfo(context, intent, "", userId, "", new MyCallBack() {

				@Override
				public void responseData(Object object) {
					try {
						String jsonString = object.toString();
						System.out.println("payJson--"+jsonString);
						// An empty reply is reported as "02" with the order serial taken from the
						// caller's Intent, and charging is skipped.
						if (jsonString == null || jsonString.length() == 0) {
							//订单信息为空
							CallBackUtil.payCallBack("02", userId, channelId, intent.getStringExtra(PayKey.OrderSerial), callback);
							return;
						}
						JSONObject jsonObject = new JSONObject(jsonString);
						String code = jsonObject.getString("code");
						// "0000" is the only code that leads to a charge. The "content" field
						// holds a JSON object encoded as a string, so it is parsed a second time.
						if (code.equals("0000")) {
							//(返回成功进行计费)
							jsonObject = new JSONObject(jsonObject.getString("content"));
							String productName = jsonObject.getString("goodName");
							String price = jsonObject.getString("orderAmount");
							// The order serial fills both the order id and the product description
							// arguments, so the description TwPay receives equals the order
							// serial.
							twSdkPay(context, intent.getStringExtra(PayKey.OrderSerial), 
									price, 
									productName, 
									intent.getStringExtra(PayKey.OrderSerial), 
									intent.getStringExtra(PayKey.GameBak), channelId, callback);
						} else {
							CallBackUtil.payCallBack("02", userId, channelId, intent.getStringExtra(PayKey.OrderSerial), callback);
						}
					} catch (Exception e) {					
						e.printStackTrace();
						CallBackUtil.payCallBack("06", userId, channelId, intent.getStringExtra(PayKey.OrderSerial), callback);
					}
					
				}
			});
		} catch (JSONException e) {			
			e.printStackTrace();
			CallBackUtil.payCallBack("06", userId, channelId, intent.getStringExtra(PayKey.OrderSerial), callback);
		}
		
	}

	/**
	 * The channelId parameter shadows the field of the same name, while userId is still read from
	 * the field when the reply arrives.
	 */
	private void twSdkPay(final Context context, final String orderSerial, String price, final String productName,
			final String productDes, final String gameBak, final String channelId, final TWCallback callback) {
		
		TwPay.sdkPay(context, getPayIntent(orderSerial, price, productName, productDes, gameBak), new TwPayCallBack() {
			
			@Override
			public void responseData(String message) {
				String code = null;
					try {
						JSONObject jsonObject = new JSONObject(message);
						code = jsonObject.getString("code");
						// 已知的结果码原样回传，其余按 "06" 处理
						if (code.equals("01")) {
							CallBackUtil.payCallBack("01", userId, channelId, orderSerial, callback);
						} else if (code.equals("02")) {
							CallBackUtil.payCallBack("02", userId, channelId, orderSerial, callback);
						}  else if (code.equals("03")) {
							CallBackUtil.payCallBack("03", userId, channelId, orderSerial, callback);
						} else if (code.equals("04")) {
							CallBackUtil.payCallBack("04", userId, channelId, orderSerial, callback);
						} else {
							CallBackUtil.payCallBack("06", userId, channelId, orderSerial, callback);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// An unparsable pay reply is reported as "06", the same code used for
						// unknown result codes.
						CallBackUtil.payCallBack("06", userId, channelId, orderSerial, callback);
					}
			}
		});
		
	}
	
	/**
	 * 获取支付Intent
	 * @param orderSerial 订单号
	 * @param price 支付价格
	 * @param productName 商品名称
	 * @param productDes 商品描述
	 * @param gameBak 游戏备注
	 * @return 支付Intent
	 */
	private Intent getPayIntent(String orderSerial, String price, String productName, String productDes, String gameBak) {
		// The product name is stored under both "requestData" and "goodName". The order serial
		// goes under "orderId" and the price string under "amount".
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderSerial);
		bundle.putString("amount", price);
		bundle.putString("requestData", productName);
		bundle.putString("Description", productDes);
		bundle.putString("goodName", productName);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		return intent;
	}
	
	private void logoutTWAccount(final Context context, final TWCallback callback) {
		try {
			TwPay.logout(context);
			// Success is reported as soon as TwPay.logout returns without throwing. Any exception
			// from it is reported as "03".
			CallBackUtil.logoutCallBack("01", callback);
		} catch (Exception e) {
			CallBackUtil.logoutCallBack("03", callback);
		}
		
	}
}
