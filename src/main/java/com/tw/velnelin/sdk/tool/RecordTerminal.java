/*
 * Reports the app, channel, SDK version, user id and, if available, the device imei to the
 * record-terminal address. setUserId and setContext must be called before start(), since run reads
 * both fields.
 */
package com.tw.velnelin.sdk.tool;

import android.content.Context;

import com.qualatec.sdk.orm.model.UserTerminal;
import com.qualatec.sdk.util.Des;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.net.HttpUrl;

import java.util.HashMap;

/**
 * Reports the terminal with the logged-in user's id, in its own thread. The reply and any error
 * are ignored.
 */
public class RecordTerminal extends Thread {

	private long userId;
	private Context context;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			UserTerminal ter = new UserTerminal();
			ter.setAppId(TwPaySetting.appId);
			ter.setChannelId(TwPaySetting.channelId);
			ter.setSdkVersion(TwPaySetting.sdkVersion);
			ter.setUserId(userId);
			// Any exception here only leaves the imei out; the report still goes.
			try {
				ter.setImei(Tools.getMoblieImei(context));
			} catch (Exception e) {
				// no phone state permission: report without imei
			}
			String json = ter.toJson();

			HashMap<String, String> param = new HashMap<String, String>();
			// The JSON is sent Des-encrypted, while md5 covers the plain JSON with appKey
			// appended, not the encrypted text.
			param.put("head", TwPaySetting.getHead().encode());
			param.put("userTerminal", Des.encrypt(json));
			param.put("md5", DigestUtil.encodeByMD5(json + TwPaySetting.appKey));
			// Throws, and the error is only printed, if HttpUrl.initSetUrl has not run.
			new HttpDataNet().post(HttpUrl.recordTerminal_url, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
