/*
 * Collects user, app and device attributes on the caller's thread, where the context is used. It
 * then sends them from a new thread in the same head, Des and md5 form as RecordTerminal.
 */
package com.tw.velnelin.sdk.tool;

import android.content.Context;

import com.qualatec.sdk.orm.model.UserAttr;
import com.qualatec.sdk.util.Des;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.net.HttpUrl;

import java.util.HashMap;

/**
 * Reports the logged-in user's device and app attributes.
 */
public class RecordTerminalByUserInfo {

	/**
	 * Reads the attributes here and posts them in a background thread; the reply and any error
	 * are ignored.
	 */
	public void recordUserAttr(Context context) {
		final UserAttr attr = new UserAttr();
		try {
			UserBean user = Tools.getLoginUserBean(context);
			// Without a logged-in user the attributes are still sent, only without a user id.
			if (user != null) {
				attr.setUserId(user.userId);
			}
			attr.setProgramName(Tools.getProgramName(context));
			attr.setPackageName(Tools.getPackageName(context));
			attr.setVersionCode(Tools.getCurrentVersionCode(context));
			attr.setDisplayMetrics(Tools.getDisplayMetrics(context));
			attr.setOperator(Tools.getOperatorSign(context));
			attr.setImei(Tools.getMoblieImei(context));
			attr.setPhone(Tools.getPhone(context));
		} catch (Exception e) {
			// a missing permission leaves the device attributes that follow out
			e.printStackTrace();
		}

		new Thread() {
			@Override
			public void run() {
				try {
					// Serialised inside the thread after collection has finished, so a partly
					// filled attr is sent as it is.
					String json = attr.toJson();
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("head", TwPaySetting.getHead().encode());
					param.put("userAttr", Des.encrypt(json));
					// md5 is the MD5 hex of the plain JSON with appKey appended.
					param.put("md5", DigestUtil.encodeByMD5(json + TwPaySetting.appKey));
					new HttpDataNet().post(HttpUrl.userAttr_url, param);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
