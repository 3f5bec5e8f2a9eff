/*
 * Screen that hands one payment to the Heepay plugin and reports its outcome. onCreate reads the
 * token, agent and order IDs from the launching Intent and starts the plugin. The plugin's result
 * comes back through onActivityResult, which forwards the data and result code to TwPayUtil and
 * closes the activity. The remaining lifecycle methods only log.
 */
package com.tw.velnelin.sdk.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.heepay.plugin.api.HeepayPlugin;
import com.tw.velnelin.sdk.util.TwPayUtil;

public class HeePayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("HeePayActivity onCreate");
		Intent intentHee = getIntent();
		String tokenId = intentHee.getStringExtra("tokenId");
		String aid = intentHee.getStringExtra("agentId");
		String orderNumber = intentHee.getStringExtra("orderNumber");
		// A recreated activity waits for the payment that it started before.
		if (savedInstanceState == null) {
			startHeepayServiceJar(this, tokenId, aid, orderNumber);
		}
	}

	private void startHeepayServiceJar(Activity activity, String tokenId, String aid, String orderNumber) {
		System.out.println("tid is " + tokenId);
		System.out.println("aid is " + aid);
		System.out.println("bn is " + orderNumber);
		// Builds the comma-separated argument the plugin takes: token, agent ID, order number and
		// a fixed fourth field, giving for example "t1,a2,o3,30". A missing extra is appended as
		// the text "null".
		StringBuffer params = new StringBuffer();
		params.append(tokenId).append(",");
		params.append(aid).append(",");
		params.append(orderNumber).append(",");
		params.append("30");
		HeepayPlugin.pay(this, params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Treats every request code the same way, and then finishes so the screen closes after any
		// outcome.
		TwPayUtil.getTwPayUtil(this).setPayResultInfo(data, resultCode);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("HeePayActivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("HeePayActivity onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("HeePayActivity onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("HeePayActivity onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("HeePayActivity onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("HeePayActivity onStop");
	}
}
