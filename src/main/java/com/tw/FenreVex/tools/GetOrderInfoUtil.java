/*
 * Asks the order server about one purchase. The request fields are gathered on the caller's thread
 * and posted from a new thread through HttpDataNet. The reply text is then delivered on the main
 * thread.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.velnelin.sdk.net.HttpDataNet;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 
 * @Description 向订单服务器查询商品订单信息
 *
 */
public class GetOrderInfoUtil {

	/**
	 * 后台线程 POST 到 AppSetBean 的订单地址（goodId、orderSerial、userId、appId），
	 * 在主线程回调返回的文本；任何失败回调 ""。
	 * @param context 上下文
	 * @param intent 带 PayKey.GoodId、PayKey.OrderSerial
	 * @param reserved1 未使用
	 * @param userId 用户标识（null 不发送）
	 * @param reserved2 未使用
	 * @param callBack 结果回调
	 */
	public static void getOrderInfo(Context context, Intent intent, String reserved1,
			String userId, String reserved2, final MyCallBack callBack) throws JSONException {
		// The address and app id are read now, so a later Tools.getAppSetBean call does not change
		// a request already started.
		final String url = AppSetBean.getOrderUrl();
		final HashMap<String, String> params = new HashMap<String, String>();
		// A missing extra or a null userId becomes a null value, which HttpDataNet leaves out of
		// the form.
		params.put("goodId", intent.getStringExtra(PayKey.GoodId));
		params.put("orderSerial", intent.getStringExtra(PayKey.OrderSerial));
		params.put("userId", userId);
		params.put("appId", AppSetBean.getChannelAppId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					if (url != null && url.length() > 0) {
						body = new HttpDataNet().post(url, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null or empty address, a non-200 reply and a network error all end here as an
				// empty string, so the callback can't tell them apart.
				final String result = body == null ? "" : body;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							callBack.responseData(result);
						}
					}
				});
			}
		}).start();
	}
}
