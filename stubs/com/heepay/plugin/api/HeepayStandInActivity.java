/*
 * Stand-in for the Heepay payment plugin's screen, which can't be had here: answers at once with
 * result 4128 and respCode (unpaid "-1" unless a test sets it; "01" paid, "00" in progress).
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HeepayStandInActivity extends Activity {

	/** The answer. Only a test sets it. */
	public static String respCode = "-1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("respCode", respCode);
		setResult(4128, data);
		finish();
	}
}
