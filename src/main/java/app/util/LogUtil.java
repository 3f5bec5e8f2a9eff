/*
 * Logs info lines under one tag; null messages print "null".
 */
package app.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	public static void i(String msg) { Log.i("AppPush", String.valueOf(msg)); }
}
