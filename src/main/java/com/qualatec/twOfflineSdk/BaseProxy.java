/*
 * Base of a channel proxy that TwOfflineSDK creates once and drives: launch with the Application
 * at creation, init with the activity and channel info, then the lifecycle calls and channelPay.
 * launch and init only store their arguments in the protected fields, for subclasses to use later.
 * A channelPay must end in CallbackManager.onPayCallBack, or the game's pay callback is not
 * answered.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;

/**
 * 渠道代理：TwOfflineSDK 把生命周期与支付交给它
 */
public abstract class BaseProxy {

	protected Application application;
	protected Activity activity;
	protected String channelExtInfo;

	/**
	 * 应用启动时调用一次，保存 application
	 */
	public void launch(Application application) {
		this.application = application;
	}

	/**
	 * 初始化，保存 activity 与渠道信息
	 */
	public void init(Activity activity, String channelExtInfo) {
		this.activity = activity;
		this.channelExtInfo = channelExtInfo;
	}

	/**
	 * 渠道支付，结果经 CallbackManager.onPayCallBack 回调
	 */
	public abstract void channelPay(PayWay payWay, String orderNumber, Activity activity);

	public abstract void onCreate(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
