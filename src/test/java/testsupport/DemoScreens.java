package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the stand-in server on 127.0.0.1 and the three demo screens, each built under
 * Robolectric and printed with its buttons and their labels.
 */
public class DemoScreens extends SdkTestBase {

	@Test
	public void showScreens() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18765/sdk-api/user/forgetPassword").openConnection();
		// getInputStream throws for an error status such as 404, so a wrong path fails here before
		// the status check. With no appId the page answers "Bad request." with status 200.
		InputStream in = connection.getInputStream();
		in.close();
		assertEquals(200, connection.getResponseCode());
		System.out.println("stand-in server answering on http://127.0.0.1:18765");
		// The three counts are added, so a screen with no buttons still passes as long as another
		// screen shows one.
		int buttons = show(Robolectric.buildActivity(com.test.MainActivity.class).setup().get())
				+ show(Robolectric.buildActivity(com.qualatec.test.MainActivity.class).setup().get())
				+ show(Robolectric.buildActivity(com.tw.velnelin.sdk.ui.MainActivity.class).setup().get());
		assertTrue(buttons > 0);
	}

	private static int show(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		return print(activity.getWindow().getDecorView());
	}

	private static int print(View view) {
		int count = 0;
		// Only the button's own visibility is checked, so a visible button inside a GONE parent is
		// still printed and counted.
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			// A visible button with no id resource makes getResourceEntryName throw, which ends
			// the test.
			System.out.println("  [" + ((Button) view).getText() + "]  (" + view.getResources().getResourceEntryName(view.getId()) + ")");
			count++;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// The counts of the subtrees are summed up the recursion. For example, a layout
				// holding two buttons and a group with one more returns 3.
				count += print(group.getChildAt(i));
			}
		}
		return count;
	}
}
