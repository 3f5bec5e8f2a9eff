/*
 * Stand-in for the Heepay payment plugin, which can't be had here: pay opens
 * HeepayStandInActivity, which answers like the plugin (result 4128 with a respCode extra).
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class HeepayPlugin {

	/**
	 * Starts the payment for result.
	 * @param params "tokenId,agentId,orderNumber,30"
	 */
	public static void pay(Activity activity, String params) {
		Intent intent = new Intent(activity, HeepayStandInActivity.class);
		intent.putExtra("params", params);
		// request code 1
		activity.startActivityForResult(intent, 1);
	}
}
