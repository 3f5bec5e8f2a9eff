/*
 * Pay ways reply read by Gson through BaseVo; both fields stay null when the reply lacks them.
 */
package com.qualatec.sdk.vo;

import com.qualatec.sdk.orm.model.AppInfo;
import com.qualatec.sdk.orm.model.PaywayInfo;

import java.util.List;

/**
 * Pay ways reply: the app and the pay ways it offers.
 */
public class AppPayWay extends BaseVo {

	private AppInfo appInfo;
	private List<PaywayInfo> paywayInfos;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public List<PaywayInfo> getPaywayInfos() {
		return paywayInfos;
	}
}
