/*
 * Tests the account SDK end to end under Robolectric. The demo MainActivity starts the init
 * screen, then the login screen, whose dialogs talk to the test server over HTTP, and the demo
 * shows each answer as a "loginResult:" alert. Helpers drive this chain: runInit times the init
 * screen, startLogin opens the login dialog, typeAndClick fills fields by id name, finishLogin
 * waits for the screen to close, and post sends value objects the way the SDK does. Every test
 * starts with no saved user file, and server, app, next, click and waitFor are inherited from
 * SdkTestBase.
 */
package com.tw.velnelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.util.DigestUtil;
import com.qualatec.sdk.vo.BaseVo;
import com.qualatec.sdk.vo.Head;
import com.qualatec.sdk.vo.Login;
import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.callback.TwInitCallback;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.net.HttpUrl;
import com.tw.velnelin.sdk.tool.FilePath;
import com.tw.velnelin.sdk.tool.FileUtil;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.MainActivity;
import com.tw.velnelin.sdk.ui.TwSdkInitActivity;
import com.tw.velnelin.sdk.ui.TwSdkLoginActivity;
import com.tw.velnelin.sdk.ui.WebActivity;
import com.tw.velnelin.sdk.util.PopupWindowUtil;
import com.tw.velnelin.sdk.util.TwWebUtil;
import com.tw.velnelin.sdk.widget.MyEditTextPwd;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SdkTestBase;

/**
 * The account SDK's jobs from the demo screen through the init and login screens, the login,
 * register and web dialogs and the floating button, against the stand-in server; and the rules
 * they rest on.
 */
public class AccountTest extends SdkTestBase {

	private static final String PHONE = "13800000000", PWD = "123456";
	/**
	 * The demo activity of the current test, set by startLogin or by the init test. The
	 * floating-button and logout tests read it after logging in.
	 */
	private MainActivity demo;

	@Before
	public void clearSavedUser() {
		// Without a saved user, the login screen shows its login dialog instead of logging the
		// saved user in at once.
		new File(FilePath.User_Path).delete();
	}

	/** Init: the init screen sets the settings, closes after 2 s, answers "01"; the demo opens login. */
	@Test
	public void initAnswersAndDemoOpensLogin() throws Exception {
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Wraps the demo's own init callback, so the answer is recorded and the demo still reacts
		// to it by opening login.
		final TwInitCallback demoCallback = TwSdkInitActivity.twInitCallback;
		final List<String> got = new ArrayList<String>();
		TwSdkInitActivity.twInitCallback = json -> {
			got.add(json);
			demoCallback.responseData(json);
		};
		runInit(demo);
		assertEquals("[{\"code\":\"01\"}]", got.toString());
		assertTrue(TwPay.isInit);
		assertEquals(9999999, TwPaySetting.appId);
		assertEquals(10001, TwPaySetting.channelId);
		assertEquals("YOUR_APP_KEY", TwPaySetting.appKey);
		// The login URL points at the loopback test server, on whatever port it got.
		assertTrue(HttpUrl.login_url, HttpUrl.login_url.matches("http://127\\.0\\.0\\.1:\\d+/sdk-api/user/login"));
		// next is expected to find the login screen that the demo started after the init answer.
		next(demo, TwSdkLoginActivity.class);
	}

	/** Init rule: a zero app id or channel id, or an empty key, answers "02". */
	@Test
	public void initRefusesMissingSettings() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Each row is app id, app key and channel id: a zero app id, an empty key, a null key, and
		// a zero channel id.
		Object[][] cases = { { 0L, "YOUR_APP_KEY", 10001L }, { 9999999L, "", 10001L }, { 9999999L, null, 10001L },
				{ 9999999L, "YOUR_APP_KEY", 0L } };
		for (Object[] c : cases) {
			final List<String> got = new ArrayList<String>();
			// Each case reinitialises on the same host with its own recording callback, and must
			// leave isInit false.
			TwPay.initSdk(host, (Long) c[0], (String) c[1], (Long) c[2], false, json -> got.add(json));
			runInit(host);
			assertEquals("[{\"code\":\"02\"}]", got.toString());
			assertFalse(TwPay.isInit);
		}
	}

	/** Login: password login answers "01" with the user, saves it (file and preferences), shows the demo's buttons. */
	@Test
	public void passwordLoginAnswersAndSavesUser() throws Exception {
		logIn(PHONE, PWD);
		JSONObject answer = demoAnswer();
		assertEquals("01", answer.getString("code"));
		assertEquals("10001", answer.getString("userId"));
		assertEquals("Tester", answer.getString("nickName"));
		assertEquals("token10001", answer.getString("token"));
		UserBean saved = Tools.getLoginUserBean(app);
		// The saved phone gains the +86 prefix, and the password is kept as its MD5, not as typed.
		assertEquals("10001 token10001 +8613800000000 " + DigestUtil.encodeByMD5(PWD),
				saved.userId + " " + saved.token + " " + saved.phone + " " + saved.userPwd);
		assertTrue(new File(FilePath.User_Path).isFile());
		// The user is stored in two places: the file at FilePath.User_Path and the "desUserStr"
		// preference.
		assertTrue(app.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE).contains("desUserStr"));
		assertTrue(Tools.getLogined(app));
		assertEquals(View.VISIBLE, demo.findViewById(id("payBtn")).getVisibility());
		assertEquals(View.VISIBLE, demo.findViewById(id("logoutBtn")).getVisibility());
	}

	/** Login: empty fields and a wrong password (also with the saved user's token) show their messages, find password opens its page, closing brings back start, leaving answers "02". */
	@Test
	public void loginRefusalsFindPasswordCloseAndLeave() throws Exception {
		ActivityController<TwSdkLoginActivity> screen = startLogin();
		View start = screen.get().findViewById(id("startGameBtn"));
		// Start game stays hidden while the login dialog is up, and comes back when the dialog
		// closes.
		assertEquals(View.GONE, start.getVisibility());
		Dialog login = ShadowDialog.getLatestDialog();
		View dialog = dialogRoot();
		assertEquals("Account Password", hint(dialog, "userNameTxt") + " " + hint(dialog, "userPwdTxt"));
		// An empty account with a password is refused at once, with no waiting, with
		// login_msg_null.
		typeAndClick(dialog, "loginBtn", "userNameTxt", "", "userPwdTxt", PWD);
		assertEquals(text("login_msg_null"), ShadowToast.getTextOfLatestToast());
		typeAndClick(dialog, "loginBtn", "userNameTxt", PHONE, "userPwdTxt", "wrong1");
		// A wrong password is refused by the server, so its message arrives later and is polled.
		waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// A saved user with a valid token still does not let a wrong password through.
		Tools.setLoginUserBean(app, new UserBean("10001", "token10001", DigestUtil.encodeByMD5(PWD), "Tester", "+86" + PHONE));
		typeAndClick(dialog, "loginBtn", "userNameTxt", PHONE, "userPwdTxt", "wrong2");
		waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves the login screen open.
		assertFalse(screen.get().isFinishing());
		click(dialog, "findPwdTxt");
		WebActivity web = next(screen.get(), WebActivity.class).get();
		assertEquals(text("findPassword"), ((TextView) web.findViewById(id("titleTxt"))).getText().toString());
		String url = shadowOf((WebView) web.findViewById(id("webView"))).getLastLoadedUrl();
		assertTrue(url, url.startsWith(HttpUrl.web_url + "/sdk-api/user/forgetPassword?"));
		assertTrue(get(url).contains("can't be reset"));
		WebView page = web.findViewById(id("webView"));
		// With history, back goes back in the page and keeps the activity open; without history,
		// back finishes WebActivity.
		shadowOf(page).setCanGoBack(true);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadowOf(page).setCanGoBack(false);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
		click(dialog, "closeImg");
		assertFalse(login.isShowing());
		assertEquals(View.VISIBLE, start.getVisibility());
		// Destroying the login screen without a login answers "02" to the demo and leaves no
		// logged-in flag.
		screen.pause().stop().destroy();
		assertEquals("02", demoAnswer().getString("code"));
		assertFalse(Tools.getLogined(app));
	}

	/** Login: where the server asks for an identify code, the identify-code dialog takes it and the login goes on. */
	@Test
	public void identifyCodeLogin() throws Exception {
		ActivityController<TwSdkLoginActivity> screen = startLogin();
		// This number, unlike PHONE, makes the server ask for an identify code before it accepts
		// the login.
		typeAndClick(dialogRoot(), "loginBtn", "userNameTxt", "13900000000", "userPwdTxt", PWD);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(id("identifyCodeEdt")) != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Identify code sent for 13900000000", shadowOf(ask).getTitle().toString());
		((EditText) ask.findViewById(id("identifyCodeEdt"))).setText(server.sentCode("13900000000"));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		finishLogin(screen);
		assertEquals("10002", demoAnswer().getString("userId"));
	}

	/** Login: one-key register shows the new id and password; start game answers "01" and sets a new password (6 or more) on the server. */
	@Test
	public void oneKeyRegisterWithNewPassword() throws Exception {
		ActivityController<TwSdkLoginActivity> screen = startLogin();
		click(dialogRoot(), "oneKeyRegBtn");
		// find returns null for hidden views, so this waits until the registered account panel
		// shows.
		waitFor(() -> find(dialogRoot(), "checkPwdView") != null);
		View dialog = dialogRoot();
		String userId = ((TextView) find(dialog, "accountNameTxt")).getText().toString();
		String shown = ((TextView) find(dialog, "accountPwdTxt")).getText().toString();
		// The generated password that is shown is six digits.
		assertTrue(shown, shown.matches("\\d{6}"));
		click(dialog, "changePwdTxt");
		assertEquals(View.VISIBLE, find(dialog, "newPwdEdt").getVisibility());
		// Five characters are refused at once with pwdToShort.
		typeAndClick(dialog, "startGameBtn", "newPwdEdt", "12345");
		assertEquals(text("pwdToShort"), ShadowToast.getTextOfLatestToast());
		typeAndClick(dialog, "startGameBtn", "newPwdEdt", "newpass1");
		finishLogin(screen);
		assertEquals(userId, demoAnswer().getString("userId"));
		assertEquals(DigestUtil.encodeByMD5("newpass1"), Tools.getLoginUserBean(app).userPwd);
		// The server accepts the new password (0000) and refuses the generated one (0002), which
		// shows that start game changed it.
		assertEquals("0000", post("/sdk-api/user/login", "login", login(userId, "newpass1")).resultCode);
		assertEquals("0002", post("/sdk-api/user/login", "login", login(userId, shown)).resultCode);
	}

	/** Login: phone register sends an SMS code and counts down; register with phone, password and code answers "01". */
	@Test
	public void phoneRegister() throws Exception {
		ActivityController<TwSdkLoginActivity> screen = startLogin();
		View dialog = regDialog();
		// A fresh 11-digit number each run, so the server has not seen it; for example, a nanoTime
		// ending in 42 gives 13700000042.
		final String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		final TextView codeBtn = (TextView) find(dialog, "verifyCodeBtn");
		typeAndClick(dialog, "verifyCodeBtn", "userEdt", phone);
		// The code button stops taking clicks while its countdown runs.
		assertFalse(codeBtn.isClickable());
		// Waits for the server to hold a code and for the button to show the seconds left, such as
		// 59s or 9s.
		waitFor(() -> server.sentCode(phone) != null && codeBtn.getText().toString().matches("[1-6]?\\ds"));
		typeAndClick(dialog, "regBtn", "pwdEdt", "secret1", "verifyCodeEdt", server.sentCode(phone));
		finishLogin(screen);
		String left = codeBtn.getText().toString();
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is gone, and 1.1 s later the button text has not changed, so the countdown
		// stopped.
		assertEquals("countdown ends with the dialog", left, codeBtn.getText().toString());
		assertEquals("+86" + phone, Tools.getLoginUserBean(app).phone);
		assertEquals("0000", post("/sdk-api/user/login", "login", login(phone, "secret1")).resultCode);
	}

	/** Phone and password checks: a bad phone, a short password, an empty field or a wrong code each show their message. */
	@Test
	public void phoneRegisterRefusals() throws Exception {
		assertTrue(Tools.checkPhone(PHONE));
		// Ten digits, twelve digits, a leading 2, a +86 prefix, a letter and null all fail.
		for (String bad : new String[] { "1380000000", "138000000001", "23800000000", "+8613800000000", "1380000000a", null }) {
			assertFalse(bad, Tools.checkPhone(bad));
		}
		startLogin();
		View dialog = regDialog();
		// A five-digit phone is refused before sending. The button stays clickable because no
		// countdown began.
		typeAndClick(dialog, "verifyCodeBtn", "userEdt", "12345");
		assertEquals(text("error_phone"), ShadowToast.getTextOfLatestToast());
		assertTrue(find(dialog, "verifyCodeBtn").isClickable());
		// Fields keep their text between calls. The phone here is still "12345", but the empty
		// code is reported first.
		typeAndClick(dialog, "regBtn", "pwdEdt", "secret1", "verifyCodeEdt", "");
		assertEquals(text("login_msg_null"), ShadowToast.getTextOfLatestToast());
		// With every field filled, the bad phone is reported next.
		typeAndClick(dialog, "regBtn", "verifyCodeEdt", "1234");
		assertEquals(text("error_phone"), ShadowToast.getTextOfLatestToast());
		// A valid phone moves the check on to the five-character password.
		typeAndClick(dialog, "regBtn", "userEdt", "13612345678", "pwdEdt", "12345");
		assertEquals(text("pwdToShort"), ShadowToast.getTextOfLatestToast());
		typeAndClick(dialog, "regBtn", "pwdEdt", "123456");
		// Only the server can reject the made-up code, so its message is polled.
		waitFor(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Floating button: after "01" it shows; opening it and choosing the user center opens that page. */
	@Test
	public void floatingButtonOpensUserCenter() throws Exception {
		logIn(PHONE, PWD);
		// The floating button's root view is the private mView field of the demo's
		// PopupWindowUtil.
		View popup = ReflectionHelpers.getField(PopupWindowUtil.getPopupWindowUtil(demo), "mView");
		assertTrue(popup.isAttachedToWindow());
		View img = find(popup, "popupImg");
		// A down and an up at the same point, with no move between them, opens the menu.
		img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.VISIBLE, find(popup, "userCenterTxt2").getVisibility());
		click(popup, "userCenterTxt2");
		WebActivity web = next(demo, WebActivity.class).get();
		assertEquals(text("userCenter"), ((TextView) web.findViewById(id("titleTxt"))).getText().toString());
		String url = shadowOf((WebView) web.findViewById(id("webView"))).getLastLoadedUrl();
		assertTrue(url, url.startsWith(HttpUrl.web_url + "/sdk-api/user/openUserCenter?"));
		// The fetched page names the logged-in user.
		assertTrue(get(url).contains("User 10001, Tester"));
	}

	/** Logout (switch account): not logged in, floating button hidden; the next login screen logs the saved user in at once. */
	@Test
	public void logoutThenSavedUserLogsInAtOnce() throws Exception {
		// This account has no phone, so its nick NoPhone shows on the next login screen.
		logIn("10003", PWD);
		View popup = ReflectionHelpers.getField(PopupWindowUtil.getPopupWindowUtil(demo), "mView");
		assertTrue(popup.isAttachedToWindow());
		click(demo.getWindow().getDecorView(), "logoutBtn");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Tools.getLogined(app));
		// Logout removes the floating button from the window.
		assertFalse(popup.isAttachedToWindow());
		click(demo.getWindow().getDecorView(), "loginBtn");
		ActivityController<TwSdkLoginActivity> screen = next(demo, TwSdkLoginActivity.class);
		assertEquals("NoPhone", ((TextView) screen.get().findViewById(id("userIdTxt"))).getText().toString());
		// With a saved user, start game logs in directly, with no dialog.
		click(screen.get().getWindow().getDecorView(), "startGameBtn");
		finishLogin(screen);
		assertEquals("10003", demoAnswer().getString("userId"));
		assertTrue(Tools.getLogined(app));
		// The same popup view is attached again after the new login.
		assertTrue(popup.isAttachedToWindow());
	}

	/** Web dialog: shows the title, loads the URL; closing answers "02"; after a paid page "01" alone, also from a new screen. */
	@Test
	public void webDialogShowsPageAndAnswersOnClose() throws Exception {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		Activity host = first.get();
		final List<Object> got = new ArrayList<Object>();
		TwWebUtil.getWebUtil(host).doWebDialog("http://127.0.0.1/page", "Some page", o -> got.add(o));
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialogRoot();
		assertTrue(dialog.isShowing());
		assertEquals("Some page", ((TextView) find(root, "titleTxt")).getText().toString());
		assertEquals("http://127.0.0.1/page", shadowOf((WebView) find(root, "webView")).getLastLoadedUrl());
		// Neither backView nor close is shown in this dialog, so find gives null for both.
		assertNull(find(root, "backView"));
		assertNull(find(root, "close"));
		assertTrue(got.isEmpty());
		click(root, "closeImg");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Closing without reaching a payment page answers "02".
		assertEquals("[02]", got.toString());
		// The first host is destroyed, so the next call must bind the web dialog to the new
		// activity.
		first.pause().stop().destroy();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		TwWebUtil.getWebUtil(host).doWebDialog("http://127.0.0.1/pay", "Pay", o -> got.add(o));
		dialog = ShadowDialog.getLatestDialog();
		// The dialog is built on the new host, not on the destroyed one.
		assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() == host);
		WebView page = (WebView) find(dialogRoot(), "webView");
		// Feeds the client a URL ending in cardspaysuccess.jsp, as if the page had navigated
		// there.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/cardspaysuccess.jsp");
		click(dialogRoot(), "closeImg");
		shadowOf(Looper.getMainLooper()).idle();
		// After that page, closing answers "01" only: one new entry after the earlier "02".
		assertEquals("[02, 01]", got.toString());
	}

	/** Wire rules: Des and the value objects round trip, MD5 is hex, and the server reads and answers them. */
	@Test
	public void wireRoundTrips() throws Exception {
		String text = "{\"nick\":\"玩家 +/=\"}";
		String des = Des.encrypt(text);
		// Des output uses only the Base64 alphabet, with = padding.
		assertTrue(des.matches("[A-Za-z0-9+/]+=*"));
		assertEquals(text, Des.decrypt(des));
		// A long input still gives one unbroken line of output.
		assertFalse(Des.encrypt(text + text + text + text + text + text).contains("\n"));
		try {
			// Text that is not Des output must throw.
			Des.decrypt("bm90IGRlcyB0ZXh0");
			fail("decrypted plain text");
		} catch (Exception expected) {
			// not Des text
		}
		// A Login that is encoded and decoded keeps the phone and the MD5 password.
		Login back = (Login) new Login().decode(login(PHONE, PWD).encode());
		assertEquals("{\"phone\":\"" + PHONE + "\",\"password\":\"" + DigestUtil.encodeByMD5(PWD) + "\"}", back.toJson());
		assertEquals("{\"resultCode\":\"0086\",\"content\":\"x\"}", new ReturnObject("0086", "x").toJson());
		// The tool DigestUtil gives lowercase hex.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", com.tw.velnelin.sdk.tool.DigestUtil.encodeByMD5(PWD));
		ReturnObject reply = post("/sdk-api/user/login", "login", login("10003", PWD));
		assertEquals("0000", reply.getResultCode());
		// The reply content is Des text of the user's JSON.
		JSONObject user = new JSONObject(Des.decrypt(reply.getContent()));
		assertEquals("10003 NoPhone token10003 ", user.getString("userId") + " " + user.getString("userNick") + " "
				+ user.getString("token") + " " + user.getString("phone"));
		// For a wrong password the content is the plain message, not Des text.
		assertEquals("wrong account or password", post("/sdk-api/user/login", "login", login("10003", "x")).content);
	}

	/** Saved user: read back from the file or, without it, from the preferences; none without id, token or password. */
	@Test
	public void savedUserReadsBack() throws Exception {
		assertNull(Tools.getLoginUserBean(app));
		UserBean user = new UserBean("10009", "tok", "md5pwd", "Nick", "+8613612345678");
		Tools.setLoginUserBean(app, user);
		// The file holds the Des text of the user's toString.
		assertEquals(user.toString(), Des.decrypt(new FileUtil().readSDFile(FilePath.User_Path)));
		// With the preference cleared, the user is read from the file.
		app.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals(user.toString(), Tools.getLoginUserBean(app).toString());
		Tools.setLoginUserBean(app, user);
		// With the file deleted, the user is read from the preference.
		new File(FilePath.User_Path).delete();
		assertEquals(user.toString(), Tools.getLoginUserBean(app).toString());
		// An empty token, as here, or a null password, as below, makes the saved user read back as
		// null.
		Tools.setLoginUserBean(app, new UserBean("10009", "", "md5pwd", "Nick", ""));
		assertNull(Tools.getLoginUserBean(app));
		Tools.setLoginUserBean(app, new UserBean("10009", "tok", null, "Nick", ""));
		assertNull(Tools.getLoginUserBean(app));
	}

	/** Runs the init screen that the host started to its close after 2 s and destroys it. */
	private static void runInit(Activity host) {
		ActivityController<TwSdkInitActivity> init = next(host, TwSdkInitActivity.class);
		// 1.9 s is not enough and 2.1 s is, so the screen closes at about 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(init.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(init.get().isFinishing());
		// Pauses and stops before destroying, in the order the system uses.
		init.pause().stop().destroy();
	}

	/** Builds the demo, runs its init, and presses start game on the login screen it opens (no saved user: the dialog). */
	private ActivityController<TwSdkLoginActivity> startLogin() {
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		runInit(demo);
		ActivityController<TwSdkLoginActivity> screen = next(demo, TwSdkLoginActivity.class);
		click(screen.get().getWindow().getDecorView(), "startGameBtn");
		// No saved user, so start game opens the login dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	private void logIn(String user, String pwd) throws Exception {
		ActivityController<TwSdkLoginActivity> screen = startLogin();
		typeAndClick(dialogRoot(), "loginBtn", "userNameTxt", user, "userPwdTxt", pwd);
		finishLogin(screen);
	}

	/** Waits for the login screen to close on its answer and destroys it, as the system would. */
	private static void finishLogin(final ActivityController<TwSdkLoginActivity> screen) throws Exception {
		waitFor(() -> screen.get().isFinishing());
		screen.pause().stop().destroy();
		// Idles the main looper, so work posted when the screen closes, such as the demo's answer
		// dialog, has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View regDialog() {
		// Switches the login dialog to its phone register panel.
		click(dialogRoot(), "moblieRegBtn");
		View dialog = dialogRoot();
		assertEquals(View.VISIBLE, find(dialog, "regView").getVisibility());
		return dialog;
	}

	/** The demo's answer dialog ("loginResult:" + JSON). */
	private static JSONObject demoAnswer() throws Exception {
		// The latest alert dialog is the demo's answer; the text after the prefix is JSON.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("loginResult:"));
		return new JSONObject(message.substring("loginResult:".length()));
	}

	private static View dialogRoot() {
		// Always the most recent dialog, so after a dialog switch it returns the new one.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Types each (id, text) pair into its field, then clicks the button. */
	private static void typeAndClick(View root, String button, String... fields) {
		for (int i = 0; i < fields.length; i += 2) {
			View field = find(root, fields[i]);
			// MyEditTextPwd fields take text through that class's setText; the others are plain
			// EditTexts. The list must hold ids and texts in pairs.
			if (field instanceof MyEditTextPwd) {
				((MyEditTextPwd) field).setText(fields[i + 1]);
			} else {
				((EditText) field).setText(fields[i + 1]);
			}
		}
		click(root, button);
	}

	private static View find(View root, String name) {
		View view = root.findViewById(id(name));
		// Hidden views count as absent, so tests can wait for a panel to appear.
		return view != null && view.isShown() ? view : null;
	}

	private static String hint(View root, String name) {
		// The hint lives on the inner EditText of MyEditTextPwd.
		return ((MyEditTextPwd) find(root, name)).getEditText().getHint().toString();
	}

	private static int id(String name) {
		// Resolved by name in the app's resources.
		return Resource.getId(RuntimeEnvironment.getApplication(), name);
	}

	private static String text(String name) {
		return Resource.getString(RuntimeEnvironment.getApplication(), name);
	}

	private static Login login(String user, String pwd) {
		Login login = new Login();
		login.setPhone(user);
		// The password is sent as its MD5, the same form the saved user keeps.
		login.setPassword(DigestUtil.encodeByMD5(pwd));
		return login;
	}

	/** Posts one value object to the server as the SDK does (head, data, md5) and decodes the reply. */
	private static ReturnObject post(String path, String name, BaseVo data) throws Exception {
		// Reads TWPayUrl.xml first, so HttpUrl.server_url is set even when no init has run.
		HttpUrl.initSetUrl(RuntimeEnvironment.getApplication(), "TWPayUrl.xml");
		Head head = new Head();
		// The same app and channel ids that the init test expects.
		head.setAppId(9999999);
		head.setChannelId(10001);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("head", head.encode());
		params.put(name, data.encode());
		// The md5 field signs the data's JSON with the app key appended.
		params.put("md5", DigestUtil.encodeByMD5(data.toJson() + "YOUR_APP_KEY"));
		return (ReturnObject) new ReturnObject().decode(new HttpDataNet().post(HttpUrl.server_url + path, params));
	}

	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			// The \A delimiter makes next return the whole body as one token.
			return s.useDelimiter("\\A").next();
		}
	}
}
