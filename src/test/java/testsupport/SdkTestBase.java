/*
 * Base for the Robolectric tests. It starts one StandInServer on port 18765, which the subclasses
 * share through a static field, and gives each test a fresh application with READ_PHONE_STATE
 * granted and three SDK singletons cleared. Its helpers drive a screen flow: click presses a view
 * found by its id name, waitFor pumps the main looper until background work shows a result, and
 * next builds the activity that was just started.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Runs the tests under Robolectric against the stand-in server on the port that the assets name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	protected static StandInServer server;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// The server is started only while the field is null, so later test classes reuse the
			// running server. If the port is taken, the bind fails and every test in the class
			// errors.
			server = StandInServer.start(18765);
		}
	}

	@Before
	public void grantAndReset() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a fresh application, so the permission has to be granted
		// again before every test.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The SDK keeps its dialogs' context in singletons: each test starts from its own activity.
		ReflectionHelpers.setStaticField(com.tw.velnelin.sdk.util.TwPayUtil.class, "twPayUtil", null);
		// setStaticField works by field name through reflection, so renaming one of these fields
		// fails only at run time.
		ReflectionHelpers.setStaticField(com.tw.velnelin.sdk.util.PopupWindowUtil.class, "popupWindowUtil", null);
		ReflectionHelpers.setStaticField(com.tw.velnelin.sdk.util.TwWebUtil.class, "twWebUtil", null);
	}

	/** Runs the main looper until the condition holds, the background threads having up to 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each round runs the tasks posted to the main looper and then checks the condition.
			// The 20 ms sleep lets the background threads move on, so there are at most about 500
			// rounds before the 10 s deadline.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		// fail throws an AssertionError, so the caller never continues after a timeout.
		fail("timed out");
	}

	/** Builds the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Robolectric takes this intent off its record of started activities, so each start can be
		// built only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("did not start " + type.getSimpleName() + ": " + intent);
		}
		// The started intent is passed on so the new activity sees its extras. setup runs it
		// through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup();
	}

	protected static void click(View root, String idName) {
		// An unknown name gives identifier 0, which matches no view with an id, so the check below
		// fails the test.
		View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
		if (view == null) {
			fail("no view " + idName);
		}
		// performClick calls the listener at once. Anything it posts or runs on another thread
		// still needs waitFor.
		view.performClick();
	}
}
