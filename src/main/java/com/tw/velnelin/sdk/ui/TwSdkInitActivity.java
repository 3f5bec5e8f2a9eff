/*
 * Short splash screen that validates the host's init parameters, stores them in TwPaySetting,
 * sends a device terminal report to the server, and closes itself after two seconds. onStart runs
 * the work and a delayed handler message finishes the activity. onDestroy then turns the stored
 * result code into TwPay.isInit and a JSON reply to the static twInitCallback, which must be set
 * before this activity starts.
 */
package com.tw.velnelin.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.qualatec.sdk.orm.model.UserTerminal;
import com.qualatec.sdk.util.Des;
import com.tw.velnelin.sdk.TwPay;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.InitSDKResultBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.callback.TwInitCallback;
import com.tw.velnelin.sdk.net.HttpAsyncTask;
import com.tw.velnelin.sdk.net.HttpUrl;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;

import java.util.HashMap;

public class TwSdkInitActivity extends Activity {
	private Context context = TwSdkInitActivity.this;
	/**
	 * Any message finishes the screen; it serves only as the two-second delay.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			finish();
		};
	};
	
	/**
	 * The server's reply to the terminal report is ignored.
	 */
	private TwCallback twCallback = new TwCallback() { 
		@Override
		public void responseData(Object returnObject) {
			
		}
	};
	private InitSDKResultBean initSDKResultBean;		//初始化返回对象
	/**
	 * Static so the starter can set it before launch; onDestroy always calls it, so it must be
	 * non-null by then.
	 */
	public static TwInitCallback twInitCallback = null;	//回调接口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.setSDKScreen(TwSdkInitActivity.this, 
				Resource.getLayout(context, "activity_init"), 
				Resource.getLayout(context, "activity_init_land"));
		// Cleared at creation, so a failed re-initialization cannot keep an earlier success flag.
		TwPay.isInit = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so returning to this screen repeats the validation, the delayed
		// finish and the terminal report.
		init(); // oncreat后再跑
	}

	private void init() {
		getIntentStrAndSetTwPaySetting(); // 解析接入方请求值
		recordTerminal(); // 上报终端信息
	}

	/**
	 * 解析请求，初始化sdk所需要的参数
	 */
	private void getIntentStrAndSetTwPaySetting() {
		Intent in = getIntent();
		// 获取接入方传入值
		long appId = in.getLongExtra("appId", 0);
		String appKey = in.getStringExtra("appKey");
		long channelId = in.getLongExtra("channelId", 0);
		
		initSDKResultBean = new InitSDKResultBean(); // sdk初始化信息实体类
		try {
			// Code "01" needs appId and channelId non-zero and appKey non-empty. A missing value,
			// or an exception from the URL setup, gives "02".
			HttpUrl.initSetUrl(context, "TWPayUrl.xml");
			// 是否为空判断
			if (appId != 0 && appKey != null && !appKey.equals("") && channelId != 0) {
				// 设置公共参数
				TwPaySetting.appId = appId;
				TwPaySetting.appKey = appKey;
				TwPaySetting.channelId = channelId;
				TwPaySetting.setHead();
				initSDKResultBean.code = "01";
				
			} else {
				initSDKResultBean.code = "02";
			}
		} catch (Exception e) {
			e.printStackTrace();
			initSDKResultBean.code = "02";
		}
		// The close is scheduled whatever the result, so the screen always ends after about two
		// seconds.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * 请求记录UserTerminal数据
	 */
	private void recordTerminal() {
		UserTerminal ter = new UserTerminal();
		// Reads TwPaySetting after the step above; after a failed validation the report carries
		// whatever values those fields already held.
		ter.setAppId(TwPaySetting.appId);
		ter.setChannelId(TwPaySetting.channelId);
		ter.setSdkVersion(TwPaySetting.sdkVersion);
		ter.setImei(Tools.getMoblieImei(context));
		String json = ter.toJson();
		
		// The md5 covers the plain JSON with appKey appended, not the encrypted form that is
		// actually sent.
		String md5 = DigestUtil.encodeByMD5(json + TwPaySetting.appKey);
		String userTerminal = "";
		try {
			// If encryption fails, the field is sent as the empty string.
			userTerminal = Des.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取请求参数
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("head", TwPaySetting.getHead().encode());
		param.put("userTerminal", userTerminal);
		param.put("md5", md5);
		
		HttpAsyncTask httpAsyncTask = new HttpAsyncTask(twCallback, param);
		httpAsyncTask.execute(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back also just closes the screen, so the current result is still reported through
		// onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only "01" sets the init flag; the JSON reply goes to the callback for both outcomes.
		if (initSDKResultBean.code.equals("01")) { // 只有成功才记录sdk初始化状态
			TwPay.isInit = true;
		}
		twInitCallback.responseData(Tools.ToJson(initSDKResultBean));
	}
}
