/*
 * Contract that one channel implements for the online SDK; TwOnlineSDK creates a single PayToolTW
 * as its implementation and forwards init, login and pay to it. Optional features come in pairs:
 * an exist method saying whether the channel offers the feature, and a method that performs it.
 * Results of the actions go to the TWCallback passed in, while the lifecycle hooks take only a
 * Context.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.callback.TWCallback;

/**
 * 
 * @Description 渠道SDK接口，每个渠道实现一次
 *
 */
public abstract class PayInterFace {

	/**
	 * 初始化渠道SDK
	 * @param context 上下文
	 * @param appId 应用标识（TwOnlineAppSet.xml 中 app 的 id）
	 * @param isLandScape 是否横屏
	 * @param callback 结果回调
	 */
	public abstract void initSDK(Context context, String appId, boolean isLandScape, TWCallback callback);

	/**
	 * 登录
	 */
	public abstract void loginSDK(Context context, TWCallback callback);

	/**
	 * 是否有用户中心
	 */
	public abstract boolean existUserCenter();

	public abstract void openUserCenter(Context context, TWCallback callback);

	/**
	 * 是否有论坛
	 */
	public abstract boolean existBbs();

	public abstract void openBbs(Context context, TWCallback callback);

	/**
	 * 是否有悬浮窗
	 */
	public abstract boolean existFloatingWindow();

	public abstract void openFloatingWindow(Context context, TWCallback callback);

	/**
	 * 支付，intent 中带 PayKey 的各项
	 */
	public abstract void pay(Context context, Intent intent, TWCallback callback);

	/**
	 * 兑换礼包
	 */
	public abstract void redeemGiftPack(Context context, Intent intent, TWCallback callback);

	/**
	 * 是否支持注销账号
	 */
	public abstract boolean existLogoutAccount();

	public abstract void logoutAccount(Context context, TWCallback callback);

	/**
	 * 是否需要销毁窗口
	 */
	public abstract boolean existDestroySDKWindow();

	public abstract void destroySDK(Context context, TWCallback callback);

	/**
	 * Lifecycle hooks, one per activity callback of the same name, with no result callback.
	 */
	public abstract void onCreate(Context context);

	public abstract void onPause(Context context);

	public abstract void onResume(Context context);

	public abstract void onStop(Context context);

	public abstract void onDestroy(Context context);

	public abstract void onStart(Context context);

	public abstract void onRestart(Context context);
}
