package com.tw.velnelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.standin.AlipayStandIn;
import com.heepay.plugin.api.HeepayStandInActivity;
import com.qualatec.sdk.orm.model.PayRequestInfo;
import com.qualatec.sdk.util.Des;
import com.sun.net.httpserver.HttpServer;
import com.tw.velnelin.sdk.alipay.AlipayTool;
import com.tw.velnelin.sdk.alisdkpay.AliSdkPayTool;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.callback.TwPayCallBack;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.net.HttpUrl;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.MainActivity;
import com.tw.velnelin.sdk.ui.TwSdkInitActivity;
import com.tw.velnelin.sdk.ui.TwSdkLoginActivity;
import com.tw.velnelin.sdk.ui.WebActivity;
import com.tw.velnelin.sdk.util.DeviceUtil;
import com.tw.velnelin.sdk.wxpay.HeePayActivity;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SdkTestBase;

/**
 * Issue 4: the pay dialog (TwPayUtil through TwPay.sdkPay) and HeePayActivity.
 */
public class PayTest extends SdkTestBase {

	private final List<String> answers = new ArrayList<String>();
	/**
	 * Copy-on-write because the recorder's handler adds orders on the server's thread while the
	 * test thread reads them.
	 */
	private final List<PayRequestInfo> sent = new CopyOnWriteArrayList<PayRequestInfo>();
	private HttpServer recorder;
	private ActivityController<Activity> hostScreen;
	private Activity host;
	private Dialog dialog;
	private String orderId;
	private Intent plugin;

	/** The SDK initialised and user 10001 saved, as after login; a plain activity hosts the dialog. */
	@Before
	public void logIn() throws Exception {
		TwPaySetting.appId = 9999999;
		TwPaySetting.appKey = "YOUR_APP_KEY";
		TwPaySetting.channelId = 10001;
		TwPaySetting.setHead();
		HttpUrl.initSetUrl(app, "TWPayUrl.xml");
		Tools.setLoginUserBean(app, new UserBean("10001", "token10001", "e14fcd72fc01736928c70c08a0328de5", "Tester", "+8613800000000"));
		Tools.setLogined(app, true);
		hostScreen = Robolectric.buildActivity(Activity.class).setup();
		host = hostScreen.get();
	}

	@After
	public void restore() throws Exception {
		// The recorder is only created by tests that call recordOrders(), so it may be null here.
		if (recorder != null) {
			recorder.stop(0);
		}
		// Reloading the URLs undoes the payRequest_url that recordOrders() and
		// failedOrderAnswersUnpaid() overwrite.
		HttpUrl.initSetUrl(app, "TWPayUrl.xml");
		AlipayStandIn.resultStatus = "6001";
		HeepayStandInActivity.respCode = "-1";
		// Clears the fake tool singletons that eachWayRoutesToItsPayment installs, so later tests
		// don't reuse them.
		ReflectionHelpers.setStaticField(AlipayTool.class, "instance", null);
		ReflectionHelpers.setStaticField(AliSdkPayTool.class, "instance", null);
	}

	/** Job 1: after login the demo's pay button shows the amount, the app name, the user id and the pay ways. */
	@Test
	public void payButtonShowsAmountAppAndUserAndWays() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		next(demo, TwSdkInitActivity.class).destroy();
		final ActivityController<TwSdkLoginActivity> login = next(demo, TwSdkLoginActivity.class);
		click(login.get().getWindow().getDecorView(), "startGameBtn");
		// The login screen must finish before the pay button is clicked.
		waitFor(() -> login.get().isFinishing());
		login.destroy();
		click(demo.getWindow().getDecorView(), "payBtn");
		GridView grid = dialogGrid();
		// The optional space in the pattern accepts the amount label with or without a space after
		// the colon.
		assertTrue(text("orderAmount"), text("orderAmount").matches("Amount \\(yuan\\): ?0\\.1"));
		assertEquals("Stand-in Game", text("payAppName"));
		assertEquals("10001", text("payUserId"));
		assertFalse(dialog.findViewById(Resource.getId(app, "moblieRegBtn")).isShown());
		StringBuilder ways = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView item = (TextView) grid.getAdapter().getView(i, null, grid);
			ways.append(item.getText()).append(';');
		}
		// The trailing semicolon comes from the loop, which appends one after every label
		// including the last.
		assertEquals("Web pay;Alipay;Alipay SDK;Heepay;Unknown way;", ways.toString());
	}

	/** Job 2: web pay sends the order and opens its pay page; reaching the success page answers paid. */
	@Test
	public void webPaySendsOrderAndSuccessPageAnswersPaid() throws Exception {
		recordOrders();
		choose(pay("0.1", "hao"), 0);
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		PayRequestInfo order = sent.get(0);
		assertEquals(1, order.getPayWayId());
		// compareTo ignores scale, so a server value such as 0.10 still matches 0.1, which
		// equals() would reject.
		assertEquals(0, new BigDecimal("0.1").compareTo(order.getAmount()));
		assertEquals(orderId, order.getChannelOrderCode());
		assertEquals("10001", order.getUserId());
		assertEquals("hao", order.getMemo());
		ActivityController<WebActivity> web = next(host, WebActivity.class);
		final TwCallback payUtil = WebActivity.twCallback;
		final List<Object> reported = new ArrayList<Object>();
		// Wraps the callback that WebActivity got from the dialog, so each result it reports is
		// recorded and still passed on.
		WebActivity.twCallback = o -> { reported.add(o); payUtil.responseData(o); };
		WebView page = (WebView) web.get().findViewById(Resource.getId(app, "webView"));
		String url = shadowOf(page).getLastLoadedUrl();
		// Pretends the page navigated to the success page by swapping the path of the loaded pay
		// URL.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url.replace("/web?", "/cardspaysuccess.jsp?"));
		JSONObject paid = answer();
		assertEquals("01", paid.getString("code"));
		assertEquals(HttpUrl.web_url + "/sdk-api/pay/web?serial=" + paid.getString("serialNumber"), url);
		assertTrue(web.get().isFinishing());
		web.destroy();
		// Gives queued work a chance to run after the destroy, so a late second answer would show
		// up in answers.
		waitFor(() -> true);
		assertTrue("answered once", answers.isEmpty());
		assertEquals("[01]", reported.toString());
	}

	/** Job 2, Heepay: the memo carries ip, good name and description; HeePayActivity calls the plugin and hands its result on. */
	@Test
	public void heepaySendsMemoAndHandsPluginResultOn() throws Exception {
		recordOrders();
		HeepayStandInActivity.respCode = "01";
		HeePayActivity hee = heepay(pay("0.1", "big \"gem\" pack"), false);
		// The Heepay memo is DES-encrypted JSON; the check on description shows the quotes from
		// the input are removed.
		JSONObject memo = new JSONObject(Des.decrypt(sent.get(0).getMemo()));
		// String.valueOf keeps the comparison working when no local address is found and the call
		// gives null.
		assertEquals(String.valueOf(DeviceUtil.getLocalIpAddress()), memo.getString("ip"));
		assertEquals("Gems", memo.getString("goodName"));
		assertEquals("big gem pack", memo.getString("description"));
		Intent in = hee.getIntent();
		// Expected plugin params: token id, "standin", order number and 30, joined by commas.
		assertEquals(in.getStringExtra("tokenId") + ",standin," + in.getStringExtra("orderNumber") + ",30",
				plugin.getStringExtra("params"));
		JSONObject paid = answer();
		assertEquals("01", paid.getString("code"));
		assertEquals(in.getStringExtra("orderNumber"), paid.getString("serialNumber"));
		assertTrue(hee.isFinishing());
	}

	/** Job 3: the callback gets code and serial: unpaid from the stand-in way (server serial), closed (order id). */
	@Test
	public void payCallbackAnswersCodeAndSerial() throws Exception {
		choose(pay("0.1", "hao"), 1);
		JSONObject unpaid = answer();
		assertEquals("02", unpaid.getString("code"));
		assertTrue(unpaid.getString("serialNumber").startsWith("SN"));
		pay("0.1", "hao");
		// Closing an unpaid dialog answers "05" with the caller's order id as the serial.
		click(dialog.getWindow().getDecorView(), "closeImg");
		JSONObject closed = answer();
		assertEquals("05", closed.getString("code"));
		assertEquals(orderId, closed.getString("serialNumber"));
		assertFalse(dialog.isShowing());
		// After the first host is destroyed, a new dialog must be shown on the new host rather
		// than on the old one.
		hostScreen.pause().stop().destroy();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		pay("0.1", "hao");
		assertTrue(dialog.isShowing());
		assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() == host);
	}

	/** Rule: each pay style and type goes to its way; an unknown way is refused with a toast, no order, unpaid. */
	@Test
	public void eachWayRoutesToItsPayment() throws Exception {
		final List<String> tools = new ArrayList<String>();
		ReflectionHelpers.setStaticField(AlipayTool.class, "instance", new AlipayTool() {
			@Override
			public void alipayPay(String data, TwCallback callback) {
				tools.add("alipay " + data);
				callback.responseData("01");
			}
		});
		ReflectionHelpers.setStaticField(AliSdkPayTool.class, "instance", new AliSdkPayTool() {
			@Override
			public void alipayPay(String data, TwCallback callback) {
				tools.add("sdk " + data);
				callback.responseData("01");
			}
		});
		recordOrders();
		// Expected prefixes per grid position: an activity class name for web pay and Heepay, and
		// the recorded tool data for the two Alipay ways.
		String[] ways = { WebActivity.class.getName(), "alipay out_trade_no=SN", "sdk out_trade_no=SN", HeePayActivity.class.getName() };
		for (int i = 0; i < ways.length; i++) {
			choose(pay("0.1", "hao"), i);
			waitFor(() -> !tools.isEmpty() || shadowOf(host).peekNextStartedActivity() != null);
			// getNextStartedActivity consumes the started intent, so the next round's peek does
			// not see it again.
			String way = tools.isEmpty() ? shadowOf(host).getNextStartedActivity().getComponent().getClassName() : tools.remove(0);
			assertTrue(way, way.startsWith(ways[i]));
			if (dialog.isShowing()) {
				click(dialog.getWindow().getDecorView(), "closeImg");
			}
			// Takes the one answer each round produces, so the queue is empty when the next way is
			// tried.
			answer();
		}
		choose(pay("0.1", "hao"), 4);
		// The unknown way shows this toast text and leaves the dialog open.
		assertEquals("支付方式不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("02", answer().getString("code"));
		// Only the four known ways reached the server; the unknown one sent no order.
		assertEquals(4, sent.size());
	}

	/** Rule: Alipay statuses and Heepay result codes map to paid "01", in progress "04", unpaid "02". */
	@Test
	public void paidInProgressAndUnpaidCodes() throws Exception {
		String[][] alipay = { { "9000", "01" }, { "8000", "04" } };
		for (String[] status : alipay) {
			AlipayStandIn.resultStatus = status[0];
			choose(pay("0.1", "hao"), 1);
			assertEquals(status[0], status[1], answer().getString("code"));
		}
		// The third column is either the expected code or "cancel", which stands for a canceled
		// plugin result that must answer "02" whatever the plugin's code.
		String[][] heepay = { { "00", "04" }, { "-1", "02" }, { "01", "cancel" } };
		for (String[] code : heepay) {
			HeepayStandInActivity.respCode = code[0];
			heepay(pay("0.1", "hao"), code[1].equals("cancel"));
			assertEquals(code[0], code[1].equals("cancel") ? "02" : code[1], answer().getString("code"));
		}
	}

	/** Rule: a failed server answer to the order (refused, or no server) answers unpaid, the serial the order id. */
	@Test
	public void failedOrderAnswersUnpaid() throws Exception {
		// An amount of 0 is refused by the server, so the answer is unpaid and carries the
		// caller's order id.
		choose(pay("0", "hao"), 1);
		JSONObject refused = answer();
		assertEquals("02", refused.getString("code"));
		assertEquals(orderId, refused.getString("serialNumber"));
		// Nothing listens on port 1, so the order request fails to connect.
		HttpUrl.payRequest_url = "http://127.0.0.1:1/pay";
		choose(pay("0.1", "hao"), 1);
		assertEquals("02", answer().getString("code"));
		assertFalse(dialog.isShowing());
	}

	/** Opens the pay dialog with the extras the demo builds and waits for the pay ways. */
	private GridView pay(String amount, String description) throws Exception {
		// nanoTime makes each call's order id distinct, so tests can tell one pay from the next.
		orderId = "O" + System.nanoTime();
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("amount", amount)
				.putExtra("requestData", "weqewq").putExtra("goodName", "Gems").putExtra("Description", description);
		TwPay.sdkPay(host, intent, new TwPayCallBack() {
			@Override
			public void responseData(String json) {
				answers.add(json);
			}
		});
		return dialogGrid();
	}

	private GridView dialogGrid() throws Exception {
		// Stores the dialog in the field for text(), choose() and the close clicks to use.
		dialog = ShadowDialog.getLatestDialog();
		final GridView grid = dialog.findViewById(Resource.getId(app, "payGridView"));
		// The adapter appears only once the pay ways have been loaded, so callers must wait for it
		// before reading items.
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	private String text(String id) {
		return ((TextView) dialog.findViewById(Resource.getId(app, id))).getText().toString();
	}

	private static void choose(GridView grid, int position) {
		// The position is passed as the item id too.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Waits for the pay callback's next answer. */
	private JSONObject answer() throws Exception {
		waitFor(() -> !answers.isEmpty());
		return new JSONObject(answers.remove(0));
	}

	/** Chooses Heepay, builds HeePayActivity and the plugin it starts, and hands the plugin's answer (or a cancel) back. */
	private HeePayActivity heepay(GridView grid, boolean cancel) throws Exception {
		choose(grid, 3);
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		ActivityController<HeePayActivity> screen = next(host, HeePayActivity.class);
		Activity standIn = next(screen.get(), HeepayStandInActivity.class).get();
		// Recreating the activity before the result arrives checks that it keeps its state and
		// does not start the plugin again.
		HeePayActivity hee = screen.recreate().get();
		assertTrue("no second payment", shadowOf(hee).getNextStartedActivity() == null);
		plugin = standIn.getIntent();
		if (cancel) {
			shadowOf(hee).receiveResult(plugin, Activity.RESULT_CANCELED, null);
		} else {
			shadowOf(hee).receiveResult(plugin, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
		}
		return hee;
	}

	/** Sends the pay requests through a recorder that keeps each order and passes it on to the stand-in. */
	private void recordOrders() throws Exception {
		// Keeps the real endpoint before it is replaced below, so the handler can forward orders
		// to it.
		final String target = HttpUrl.payRequest_url;
		// Port 0 lets the system pick a free port, read back after start().
		recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		recorder.createContext("/", ex -> {
			HashMap<String, String> form = new HashMap<String, String>();
			// The body is a URL-encoded form of name=value pairs joined by "&".
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			try {
				sent.add((PayRequestInfo) new PayRequestInfo().decode(form.get("payRequest")));
			} catch (Exception e) {
				// The handler may only throw IOException, so a failed decode is wrapped in one.
				throw new java.io.IOException(e);
			}
			// Forwards the same form to the real endpoint and returns its answer unchanged, so the
			// SDK sees the real server's reply.
			byte[] body = new HttpDataNet().post(target, form).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		recorder.start();
		HttpUrl.payRequest_url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/pay";
	}
}
