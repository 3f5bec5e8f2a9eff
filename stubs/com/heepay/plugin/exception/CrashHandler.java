/*
 * Stand-in for the Heepay payment plugin's crash handler, which can't be had here: it keeps the
 * context and does nothing more.
 */
package com.heepay.plugin.exception;

import android.content.Context;

public class CrashHandler {

	private static CrashHandler instance;

	private Context context;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
