/*
 * Drives the offline SDK through the buttons of two demo activities, and checks the toasts and
 * callback answers each job produces. Every test starts from OnlineTest.reset, so no SDK state
 * carries over. press clears earlier toasts, and toast waits for the next matching one. Screen 0
 * reuses some button ids for other jobs: its "pay", "getDeclareMsg" and "exit" buttons save, load
 * and redeem, with the "init" and "login" views as key and value fields.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.alipay.standin.AlipayStandIn;
import com.popcap.pvz2cthdtw.R;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.carrier.CarrierManager.CarrierType;
import com.tw.FenreVex.OnlineTest;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.SdkTW.PayToolTW;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.velnelin.sdk.TwPay;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.TwSdkLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SdkTestBase;

/**
 * The offline game SDK, driven from the buttons of the two demo screens.
 */
public class OfflineTest extends SdkTestBase {

	/** Button ids of init, login, pay, declarations, exit: com.test.MainActivity, then com.qualatec.test.MainActivity. */
	private static final String[][] IDS = { { "textView1", "startGameBtn", "accountView", "popupImg", "userIdTxt" },
			{ "init", "login", "pay", "getDeclareMsg", "exit" } };
	private static final int INIT = 0, LOGIN = 1, PAY = 2, DECLARE = 3, EXIT = 4;

	/**
	 * Holds each SDK callback as "code result"; codes() keeps only the part before the first
	 * space.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final TwOfflineCallback callback = new TwOfflineCallback() {
		@Override
		public void onResponse(int code, String result) {
			answers.add(code + " " + result);
		}
	};

	@Before
	public void setUp() {
		OnlineTest.reset();
	}

	@After
	public void tearDown() {
		// The pay result status is static, so a test that sets "9000" is put back to "6001" for
		// the next test.
		AlipayStandIn.resultStatus = "6001";
	}

	private static Activity screen(int which) {
		// 0 picks com.test.MainActivity and any other value picks the second screen. setup takes
		// the activity through create, start and resume.
		Class<? extends Activity> type = which == 0 ? com.test.MainActivity.class : com.qualatec.test.MainActivity.class;
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Presses the button; toasts shown before are forgotten. */
	private static void press(Activity screen, String id) {
		// Reset first, so toast() cannot match a toast left over from an earlier step.
		ShadowToast.reset();
		click(screen.getWindow().getDecorView(), id);
	}

	/** Waits for a toast that starts with the text, and returns it. */
	private static String toast(final String start) throws Exception {
		try {
			// String.valueOf turns a missing toast into "null", so the check is false instead of
			// throwing.
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
		} catch (AssertionError e) {
			// On timeout this fails again, showing the expected start beside the actual text,
			// which reads better than waitFor's own error.
			assertEquals(start, ShadowToast.getTextOfLatestToast());
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fills the key and value fields of com.test.MainActivity and presses one of save (pay), load (getDeclareMsg). */
	private static void storage(Activity screen, String key, String value, String button) {
		((EditText) screen.findViewById(R.id.init)).setText(key);
		((EditText) screen.findViewById(R.id.login)).setText(value);
		press(screen, button);
	}

	/** Job 1 (both screens): init answers 4000 and runs the channel's online init. */
	@Test
	public void initRunsOnlineInit() throws Exception {
		// The second screen runs after the first has already initialised the SDK, and still gets
		// the success toast.
		for (int which = 0; which < 2; which++) {
			Activity screen = screen(which);
			press(screen, IDS[which][INIT]);
			assertEquals("Init game successful", toast("Init"));
			// finishInit runs and closes the init screen that the press started; after that,
			// TwPay.isInit is expected to be true.
			OnlineTest.finishInit(screen);
			assertTrue(TwPay.isInit);
		}
	}

	/** Job 2 (both screens): login answers 3000 with this device's user id. */
	@Test
	public void loginShowsDeviceUser() throws Exception {
		for (int which = 0; which < 2; which++) {
			press(screen(which), IDS[which][LOGIN]);
			// The user id is Tools.genarateUUID, the same on both screens.
			assertEquals("login success--uid===" + Tools.genarateUUID(), toast("login"));
		}
	}

	/**
	 * Job 3: the first pay logs in through the account SDK, then pays good001 in the pay dialog:
	 * unpaid is 1000; paid (the next pay, no second login) is 9999 with the order number.
	 */
	@Test
	public void payThroughOnlineSdk() throws Exception {
		Activity screen = screen(0);
		press(screen, IDS[0][INIT]);
		OnlineTest.finishInit(screen);
		press(screen, IDS[0][PAY]);
		// The first pay has no logged-in user, so it opens the login screen, and OnlineTest.login
		// completes it.
		OnlineTest.login(screen);
		OnlineTest.payByAlipay();
		// With the default status "6001" the payment fails. Waiting for this toast also keeps the
		// next press after it.
		toast("failed error msg is ");
		AlipayStandIn.resultStatus = "9000";
		press(screen, IDS[0][PAY]);
		// No new activity starts: the second pay reuses the login from the first.
		assertNull(shadowOf(screen).getNextStartedActivity());
		OnlineTest.payByAlipay();
		// "successful orderNumber is " has 26 characters, so the order number must be 17
		// characters long.
		assertEquals(26 + 17, toast("successful orderNumber is ").length());
	}

	/**
	 * Pay rules: no network gives the tw_err_network toast and 1000; an unknown pay code 1000;
	 * a failed online login 1000; online codes 1, 5, others map to 9999, 2000, 1000, other events ignored.
	 */
	@Test
	public void payRules() throws Exception {
		Activity screen = screen(0);
		// Runs before any login. A pay code the SDK does not know answers 1000 at once, with the
		// order id repeated as the channel order id.
		TwOfflineSDK.pay("00000000", "o1", screen, callback);
		assertEquals("[1000 {\"code\":1000,\"msg\":\"unknown pay code\",\"orderId\":\"o1\",\"channelOrderId\":\"o1\"}]",
				answers.toString());

		press(screen, IDS[0][PAY]);
		// Destroying the login screen without logging in counts as a failed login, shown as a
		// failure toast.
		next(screen, TwSdkLoginActivity.class).destroy();
		assertEquals("failed error msg is 网游账号登录失败", toast("failed"));

		answers.clear();
		// Marks the proxy as logged in, so the next pays skip the login screen and go straight to
		// the replaced pay interface.
		ReflectionHelpers.setField(ReflectionHelpers.getStaticField(TwOfflineSDK.class, "proxy"), "isLogined", true);
		final String[] code = new String[1];
		// This PayToolTW answers an event 2, then an event 3 carrying the chosen code.
		ReflectionHelpers.setStaticField(TwOnlineSDK.class, "payInterFace", new PayToolTW() {
			@Override
			public void pay(Context context, Intent intent, TWCallback cb) {
				cb.responseData(2, "{\"code\":\"01\"}");
				cb.responseData(3, "{\"code\":\"" + code[0] + "\"}");
			}
		});
		for (String online : new String[] { "01", "05", "02", "06" }) {
			code[0] = online;
			TwOfflineSDK.pay("40010904", "o2", screen, callback);
		}
		// Codes 01, 05, 02 and 06 map to 9999, 2000, 1000 and 1000. Four answers for four pays
		// show that the event 2 answers were ignored.
		assertEquals("[9999, 2000, 1000, 1000]", codes());

		screen = screen(1);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears both the active network and the network list, so the SDK sees no connection at
		// all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).clearAllNetworks();
		press(screen, IDS[1][PAY]);
		// Exactly two toasts: the network error string and the failure message.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.tw_err_network))
				&& ShadowToast.showedToast("failed error msg is 没有网络连接"));
	}

	private String codes() {
		List<String> codes = new ArrayList<String>();
		for (String answer : answers) {
			// Every answer has the form "code result", so the text before the first space is the
			// code.
			codes.add(answer.substring(0, answer.indexOf(' ')));
		}
		return codes.toString();
	}

	/** Carrier rule: the SIM operator gives the carrier; none or an unknown one is UNKNOWN, never null. */
	@Test
	public void carrierFromSimOperator() {
		// Checked right after reset, before any screen exists; the answer is expected to be
		// UNKNOWN, not null.
		assertEquals(CarrierType.UNKNOWN, TwOfflineSDK.getCarrierPayType());
		Activity screen = screen(0);
		String[] operators = { "46001", "46000", "46007", "46003", "31026" };
		CarrierType[] types = { CarrierType.CU, CarrierType.CM, CarrierType.CM, CarrierType.CT, CarrierType.UNKNOWN };
		for (int i = 0; i < operators.length; i++) {
			// Each SIM operator is set in turn on the same screen's telephony service. The
			// assertion message names the operator that failed.
			shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operators[i]);
			assertEquals(operators[i], types[i], TwOfflineSDK.getCarrierPayType());
		}
	}

	/** Job 4 (both screens): one toast for each declaration message of type 1. */
	@Test
	public void declarationsOfTypeOne() throws Exception {
		for (int which = 0; which < 2; which++) {
			press(screen(which), IDS[which][DECLARE]);
			// One toast in all means messages of other types made no toast.
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals("declareMsg is This game contains in-app purchases.", ShadowToast.getTextOfLatestToast());
		}
	}

	/** Job 5: exit asks to confirm; cancel (both screens) shows "User canceled exit"; confirm answers 5000. */
	@Test
	public void exitConfirms() throws Exception {
		for (int which = 0; which < 2; which++) {
			press(screen(which), IDS[which][EXIT]);
			// The latest alert dialog is this screen's exit confirmation; its negative button
			// cancels the exit.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals("User canceled exit ", toast("User"));
		}
		// Called directly with the test callback. Cancelling the dialog answers 5001; the confirm
		// button answers 5000.
		TwOfflineSDK.destory(screen(1), callback);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		TwOfflineSDK.destory(screen(1), callback);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything still queued on the main looper before the answers are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[5001 {\"code\":5001}, 5000 {\"code\":5000}]", answers.toString());
	}

	/** Job 6: save answers onSuccess with the key. */
	@Test
	public void saveStoresValue() throws Exception {
		// A random key, so no value saved by an earlier run is found on the server.
		String key = "save-" + UUID.randomUUID();
		storage(screen(0), key, "v1", "pay");
		assertEquals("onSuccess key is " + key, toast("on"));
	}

	/** Job 7: load answers onSuccess with the saved value; a missing key is onError 2. */
	@Test
	public void loadReadsValue() throws Exception {
		Activity screen = screen(0);
		String key = "load-" + UUID.randomUUID();
		storage(screen, key, "v1", "pay");
		// Waits for the save's toast, so the load starts only after the save has finished.
		toast("onSuccess");
		storage(screen, key, "", "getDeclareMsg");
		assertEquals("onSuccess key is " + key + " value is v1", toast("onSuccess key is " + key + " "));
		storage(screen, key + "-none", "", "getDeclareMsg");
		assertEquals("onError key is " + key + "-none errorCode is 2", toast("onError"));
	}

	/**
	 * Save rules: a server value other than this device's last synced one is a conflict with both values;
	 * a load syncs it, so the next save succeeds; a failure is onError -1.
	 */
	@Test
	public void saveConflictAndError() throws Exception {
		Activity screen = screen(0);
		String key = "conflict-" + UUID.randomUUID();
		storage(screen, key, "v1", "pay");
		toast("onSuccess");
		// Clearing the SDK's preferences forgets the last value synced on this device. The
		// server's v1 then matches nothing the device knows, so saving v2 conflicts.
		app.getSharedPreferences("TwOfflineSdk", Context.MODE_PRIVATE).edit().clear().commit();
		storage(screen, key, "v2", "pay");
		assertEquals("onConflict key is " + key + " localValue is v2 remoteValue is v1", toast("onConflict"));
		// A load fetches v1 and records it as synced, which is why the same v2 save then succeeds.
		storage(screen, key, "", "getDeclareMsg");
		toast("onSuccess key is " + key + " value");
		storage(screen, key, "v2", "pay");
		assertEquals("onSuccess key is " + key, toast("onSuccess key is " + key));
		// Points the settings at port 1 on the loopback address, where nothing answers, to get
		// errorCode -1.
		ReflectionHelpers.setStaticField(TwOfflineSDK.class, "settings", new JSONObject("{\"server\":\"http://127.0.0.1:1\"}"));
		storage(screen, key, "v3", "pay");
		assertEquals("onError key is " + key + " errorCode is -1", toast("onError"));
	}

	/** Job 8: redeem gives the code's product the first time, onError 3 after. */
	@Test
	public void redeemOnce() throws Exception {
		Activity screen = screen(0);
		// On screen 0 the "exit" button redeems a fixed code.
		press(screen, "exit");
		assertEquals("onSuccess code 012000169489 product is Starter pack", toast("onSuccess"));
		press(screen, "exit");
		assertTrue(toast("onError").endsWith(" errorCode is 3 errorMsg:code already used"));
	}
}
