/*
 * Loads the channel configuration for one app id from an XML asset into AppSetBean, walking the
 * file with a pull parser in a single pass.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.util.Xml;

import com.tw.FenreVex.bean.AppSetBean;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * @Description 网游SDK工具
 *
 */
public class Tools {

	/**
	 * 渠道配置文件（assets）
	 */
	private static final String APP_SET_FILE = "TwOnlineAppSet.xml";

	/**
	 * 读取 assets/TwOnlineAppSet.xml 中 id 为 appId 的 app 及 order_url，填入 AppSetBean。
	 * 找不到该 app 时渠道各项为 null。
	 * @param context 上下文
	 * @param appId app 的 id 属性
	 */
	public static void getAppSetBean(Context context, String appId) {
		// Clearing first means nothing from an earlier app id survives. If the asset is missing or
		// malformed, the fields stay null or keep whatever was read before the error.
		AppSetBean.setChannelId(null);
		AppSetBean.setChannelAppId(null);
		AppSetBean.setChannelAppKey(null);
		AppSetBean.setOrderUrl(null);
		InputStream in = null;
		try {
			in = context.getAssets().open(APP_SET_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			boolean inApp = false;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// order_url is taken wherever it appears, inside or outside any app element,
					// and a later occurrence overwrites an earlier one.
					if ("order_url".equals(name)) {
						AppSetBean.setOrderUrl(parser.nextText().trim());
					} else if ("app".equals(name)) {
						// For example, with appId "7" an app element whose id is "7" turns
						// matching on, and its channelId, channelAppId and channelAppKey children
						// are read. A null appId never matches.
						inApp = appId != null && appId.equals(parser.getAttributeValue(null, "id"));
					} else if (inApp && "channelId".equals(name)) {
						AppSetBean.setChannelId(parser.nextText().trim());
					} else if (inApp && "channelAppId".equals(name)) {
						AppSetBean.setChannelAppId(parser.nextText().trim());
					} else if (inApp && "channelAppKey".equals(name)) {
						AppSetBean.setChannelAppKey(parser.nextText().trim());
					}
				} else if (event == XmlPullParser.END_TAG && "app".equals(parser.getName())) {
					inApp = false;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
