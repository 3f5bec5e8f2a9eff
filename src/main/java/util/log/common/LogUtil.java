/*
 * Logs an info line under the "Protocol" tag; a null message prints as "null".
 */
package util.log.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	public static void i(String msg) { Log.i("Protocol", String.valueOf(msg)); }
}
