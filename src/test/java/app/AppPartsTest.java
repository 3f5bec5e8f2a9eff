/*
 * Tests several app parts: the push protocol against the test server, a protocol that fails,
 * PushConfig parsing, the download button's pressed state and the built-in images. The protocol
 * tests share one listener that stores whichever callback arrives. waitFor polls until one of the
 * two fields is set.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import java.util.TreeMap;

import net.protocol.listener.ProtocolListener;

import org.json.JSONObject;
import org.junit.Test;

import app.images.ImageAssets;
import app.push.PushConfig;
import app.push.crack.GetCrackGamePushMsgProtocol;
import app.ui.DownloadButtonView;
import core.net.protocol.BaseProtocol;
import testsupport.SdkTestBase;

public class AppPartsTest extends SdkTestBase {

	/**
	 * Set by the listener on the main thread. A test reads them only after waitFor has seen one of
	 * them become non-null.
	 */
	private Object result;
	private String failure;

	private final ProtocolListener listener = new ProtocolListener() {
		public void onSuccess(Object r) {
			result = r;
		}

		public void onFailure(String error) {
			failure = error;
		}
	};

	/** The push protocol sends its action and hands the listener the server's config. */
	@Test
	public void pushProtocolGetsConfig() throws Exception {
		new GetCrackGamePushMsgProtocol(app, listener).request();
		waitFor(() -> result != null || failure != null);
		// Later list entries carry earlier times, so the first bean's time is the larger of the
		// two.
		PushConfig config = (PushConfig) result;
		assertTrue(config.intervalTime > 0);
		assertEquals(2, config.beanList.size());
		assertTrue(config.beanList.get(0).time > config.beanList.get(1).time);
	}

	/** An action the server doesn't answer reaches the listener as a failure. */
	@Test
	public void unansweredActionIsFailure() throws Exception {
		new BaseProtocol(app, listener) {
			{
				// The instance initializer sets the action before request reads it. With no
				// parameters, only the action is sent.
				mActionName = "v3.content.none";
			}

			public Object parseResult(JSONObject json) {
				return json;
			}

			public void setupKeyValues(TreeMap kvDict) {
			}
		}.request();
		waitFor(() -> result != null || failure != null);
		assertNull(result);
		assertNotNull(failure);
	}

	/** PushConfig: a missing list is empty; a skipped entry still takes its 10 ms slot. */
	@Test
	public void pushConfigRules() throws Exception {
		assertTrue(new PushConfig(new JSONObject("{\"intervalTime\":5}")).beanList.isEmpty());
		long before = System.currentTimeMillis();
		// The first list item is a number, not an object, so it is dropped. The kept item is
		// second in the list, so its time lands 20 ms before the clock, and the bounds taken on
		// either side of construction check that.
		PushConfig config = new PushConfig(new JSONObject("{\"pushMsgList\":[1,{\"id\":2}]}"));
		assertEquals(1, config.beanList.size());
		long time = config.beanList.get(0).time;
		assertTrue(time <= System.currentTimeMillis() - 20 && time >= before - 20);
	}

	/** The download button wears the nine-patch background, darkened while pressed. */
	@Test
	public void downloadButtonDarkensWhilePressed() {
		DownloadButtonView button = new DownloadButtonView(app);
		NinePatchDrawable background = (NinePatchDrawable) button.getBackground();
		button.setPressed(true);
		// Pressing adds a color filter to the drawable's paint; releasing removes it.
		assertNotNull(background.getPaint().getColorFilter());
		button.setPressed(false);
		assertNull(background.getPaint().getColorFilter());
	}

	/** The four built-in images decode at density 320. */
	@Test
	public void imagesDecodeAtDensity320() {
		for (Bitmap bitmap : new Bitmap[] { ImageAssets.getLOGO(), ImageAssets.getCcPlay(), ImageAssets.getNOTICE(),
				ImageAssets.getDownloadBtnBg() }) {
			assertTrue(bitmap.getWidth() > 0);
			assertEquals(320, bitmap.getDensity());
		}
	}
}
