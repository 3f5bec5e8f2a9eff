/*
 * Tests TwOnlineSDK's channel layer, which runs on top of the account SDK. It collects every
 * callback as "event json" and checks the codes for each event. The static helpers reset both
 * SDKs' static fields, run the account SDK's init screen, log in through the login dialog and pick
 * a pay way in the pay dialog, so OfflineTest drives the same screens with them. Event numbers
 * seen here are 1 init, 2 login, 3 pay, 4 logout, 5 destroy, and 6 for the optional features.
 */
package com.tw.FenreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.standin.AlipayStandIn;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.tw.FenreVex.SdkTW.PayToolTW;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.velnelin.sdk.TwPay;
import com.tw.velnelin.sdk.tool.FilePath;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.TwSdkInitActivity;
import com.tw.velnelin.sdk.ui.TwSdkLoginActivity;
import com.tw.velnelin.sdk.util.TwPayUtil;
import com.tw.velnelin.sdk.widget.MyEditTextPwd;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SdkTestBase;

/**
 * The online channel SDK: TwOnlineSDK over PayToolTW on the account SDK.
 * Its static helpers (reset, init, login, pay dialog) serve the offline tests too.
 */
public class OnlineTest extends SdkTestBase {

	/** Keeps every answer as "event json". */
	static class Answers implements TWCallback {
		/**
		 * Answers are kept in arrival order, so a test can pick an event by its index.
		 */
		final List<String> all = new ArrayList<String>();

		@Override
		public void responseData(int eventType, String params) {
			all.add(eventType + " " + params);
		}
	}

	private final Answers answers = new Answers();
	private Activity activity;

	@Before
	public void setUp() {
		reset();
		// Each test gets a fresh plain Activity as the host for the SDK calls.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		AlipayStandIn.resultStatus = "6001";
	}

	/** Clears the static state of both SDKs and the saved user. */
	public static void reset() {
		// Static fields survive between tests in one run, so they are nulled by reflection.
		// Deleting the saved user file stops a login from an earlier test from being reused.
		ReflectionHelpers.setStaticField(TwOnlineSDK.class, "payInterFace", null);
		ReflectionHelpers.setStaticField(TwOfflineSDK.class, "sActivity", null);
		ReflectionHelpers.setStaticField(TwOfflineSDK.class, "proxy", null);
		ReflectionHelpers.setStaticField(TwOfflineSDK.class, "settings", null);
		CallbackManager.setPayCallback(null);
		new File(FilePath.User_Path).delete();
	}

	/** Runs the init screen that the activity started, and closes it (which answers). */
	public static void finishInit(Activity from) {
		ActivityController<TwSdkInitActivity> init = next(from, TwSdkInitActivity.class);
		// Two seconds of main-looper time let the init screen's timed close run before the screen
		// is destroyed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		init.destroy();
	}

	/** Logs 13800000000 in through the login screen that the activity started. */
	public static void login(Activity from) throws Exception {
		final ActivityController<TwSdkLoginActivity> screen = next(from, TwSdkLoginActivity.class);
		// With no saved user, start game opens the login dialog, which then is the latest dialog.
		click(screen.get().getWindow().getDecorView(), "startGameBtn");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((MyEditTextPwd) find(dialog, "userNameTxt")).setText("13800000000");
		((MyEditTextPwd) find(dialog, "userPwdTxt")).setText("123456");
		click(dialog.getWindow().getDecorView(), "loginBtn");
		// Login finishes the screen only once the server answers, so it is polled instead of
		// checked once.
		waitFor(() -> screen.get().isFinishing());
		screen.destroy();
	}

	/** Waits for the pay dialog's pay ways, then picks the Alipay one. */
	public static void payByAlipay() throws Exception {
		waitFor(() -> payWays() != null && payWays().getCount() > 0);
		// Picks the second pay way in the grid: position 1, id 1.
		payWays().performItemClick(null, 1, 1);
	}

	/** The pay ways of the showing pay dialog, or null. */
	static GridView payWays() {
		Dialog dialog = payDialog();
		// Null while the dialog is missing or hidden, so waitFor can poll this until the grid
		// appears.
		return dialog == null || !dialog.isShowing() ? null : (GridView) find(dialog, "payGridView");
	}

	static Dialog payDialog() {
		// The pay dialog is a private field of TwPayUtil's static twPayUtil instance, read by
		// reflection. Before any pay, that instance is null.
		Object util = ReflectionHelpers.getStaticField(TwPayUtil.class, "twPayUtil");
		return util == null ? null : (Dialog) ReflectionHelpers.getField(util, "dialog");
	}

	static View find(Dialog dialog, String id) {
		// Looks the id up by its name in the dialog's own package.
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
	}

	private void init() {
		// Initialises with channel id "109" and runs the init screen, which leaves one event 1
		// answer at index 0.
		TwOnlineSDK.initSDK(activity, "109", false, answers, null);
		finishInit(activity);
	}

	private void pay(String good, String serial) {
		Intent intent = new Intent();
		intent.putExtra(PayKey.GoodId, good);
		intent.putExtra(PayKey.OrderSerial, serial);
		TwOnlineSDK.pay(activity, intent, answers);
	}

	private void waitAnswers(final int count) throws Exception {
		waitFor(() -> answers.all.size() >= count);
	}

	/** Job 1: init reads the app's channel settings, runs the account SDK's init and answers "01". */
	@Test
	public void initAnswersInitEvent() {
		init();
		// The answer carries channelId 10001, although init was given "109".
		assertEquals("[1 {\"code\":\"01\",\"channelId\":\"10001\"}]", answers.all.toString());
		assertEquals("9999999", AppSetBean.getChannelAppId());
		assertTrue(TwPay.isInit);
	}

	/** Init codes: the account SDK's other codes give "02", an unreadable answer "03". */
	@Test
	public void initCodes() {
		init();
		// Calls the account SDK's init callback directly, to feed it codes a real init does not
		// give here.
		TwSdkInitActivity.twInitCallback.responseData("{\"code\":\"02\"}");
		TwSdkInitActivity.twInitCallback.responseData("garbage");
		assertEquals("[1 {\"code\":\"01\",\"channelId\":\"10001\"}, 1 {\"code\":\"02\",\"channelId\":\"10001\"},"
				+ " 1 {\"code\":\"03\",\"channelId\":\"10001\"}]", answers.all.toString());
	}

	/** Job 2: login through the account SDK answers user id, session id userId%token and user name. */
	@Test
	public void loginAnswersSession() throws Exception {
		init();
		TwOnlineSDK.loginSDK(activity, answers);
		login(activity);
		// Index 1, because the init answer comes first. The session id joins the user id and the
		// token with %.
		assertEquals("2 {\"code\":\"01\",\"userId\":\"10001\",\"channelId\":\"10001\",\"sessionId\":\"10001%token10001\","
				+ "\"userName\":\"Tester\"}", answers.all.get(1));
	}

	/** Login codes: leaving the login screen passes the account SDK's "02" on; an unreadable answer is "04". */
	@Test
	public void loginCodes() {
		init();
		TwOnlineSDK.loginSDK(activity, answers);
		// Closing the login screen without logging in gives "02". Answers 1 and 2 follow the init
		// answer.
		next(activity, TwSdkLoginActivity.class).destroy();
		TwSdkLoginActivity.loginCallback.responseData("garbage");
		assertEquals("[2 {\"code\":\"02\",\"channelId\":\"10001\"}, 2 {\"code\":\"04\",\"channelId\":\"10001\"}]",
				answers.all.subList(1, 3).toString());
	}

	/** Job 3: pay gets the good's order, shows its amount in the pay dialog and answers the pay's code. */
	@Test
	public void payAnswersPayEvent() throws Exception {
		init();
		TwOnlineSDK.loginSDK(activity, answers);
		login(activity);
		AlipayStandIn.resultStatus = "9000";
		pay("good001", "serial-1");
		payByAlipay();
		// The pay dialog shows the order's amount; for good001 it ends in 0.1.
		assertTrue(((TextView) find(payDialog(), "orderAmount")).getText().toString().endsWith("0.1"));
		// Three answers: init, login and pay. The pay answer, at index 2, carries the order
		// serial.
		waitAnswers(3);
		assertEquals("3 {\"code\":\"01\",\"userId\":\"10001\",\"channelId\":\"10001\",\"orderSerial\":\"serial-1\"}",
				answers.all.get(2));
	}

	/** Pay codes: an unknown good or no answer from the order server is "02"; a closed pay dialog ("05") is "06". */
	@Test
	public void payCodes() throws Exception {
		init();
		// These failures need no login: an unknown good answers 02 before any dialog.
		pay("good999", "serial-2");
		waitAnswers(2);
		// Port 1 on the loopback address gives no answer from the order server, which also answers
		// 02.
		AppSetBean.setOrderUrl("http://127.0.0.1:1/online/order");
		pay("good001", "serial-3");
		waitAnswers(3);
		// A second init comes before serial-4 and takes answer index 3. The pay dialog then shows
		// again, and its close is answer index 4.
		init();
		pay("good001", "serial-4");
		waitFor(() -> payDialog() != null && payDialog().isShowing());
		click(payDialog().getWindow().getDecorView(), "closeImg");
		waitAnswers(5);
		assertEquals("[3 {\"code\":\"02\",\"channelId\":\"10001\",\"orderSerial\":\"serial-2\"},"
				+ " 3 {\"code\":\"02\",\"channelId\":\"10001\",\"orderSerial\":\"serial-3\"}]", answers.all.subList(1, 3).toString());
		assertEquals("3 {\"code\":\"06\",\"channelId\":\"10001\",\"orderSerial\":\"serial-4\"}", answers.all.get(4));
	}

	/** Job 4: logout "01" (logged out), destroy "01", user center, forum and floating window "03". */
	@Test
	public void otherAnswers() {
		// getPayInterFace is private and static; its result is expected to be the PayToolTW
		// channel.
		PayInterFace channel = ReflectionHelpers.callStaticMethod(TwOnlineSDK.class, "getPayInterFace");
		assertTrue(channel instanceof PayToolTW);
		Tools.setLogined(app, true);
		channel.logoutAccount(activity, answers);
		// Logout clears the flag that was set just before.
		assertFalse(Tools.getLogined(app));
		channel.destroySDK(activity, answers);
		channel.openUserCenter(activity, answers);
		channel.openBbs(activity, answers);
		channel.openFloatingWindow(activity, answers);
		assertEquals("[4 {\"code\":\"01\"}, 5 {\"code\":\"01\"}, 6 {\"code\":\"03\"}, 6 {\"code\":\"03\"}, 6 {\"code\":\"03\"}]",
				answers.all.toString());
		// Only logout is offered: user center, forum, floating window and destroy window all
		// report false.
		assertTrue(channel.existLogoutAccount());
		assertFalse(channel.existUserCenter() || channel.existBbs() || channel.existFloatingWindow() || channel.existDestroySDKWindow());
	}
}
