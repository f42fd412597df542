/*
 * Checks three things reached from MainActivity or from outside it: the privacy page behind the
 * privacy button, the promoted apps grid shown when back is pressed on the home screen, and the
 * activities started when a OneSignal notification is opened. Connectivity is switched off through
 * the shadow ConnectivityManager to reach the offline page. The open helper builds a notification
 * result by hand, passes it to OneSignal.notificationOpened and reads what the application starts.
 */
package jim.stylisheditor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy page, the promoted apps and the routing of opened notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPromotedAppsAndNotificationsTest {

	private AnimalPrivacyPolicyActivity openPrivacyPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_privacy).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AnimalPrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(AnimalPrivacyPolicyActivity.class, started).setup().get();
	}

	private static String loadedUrl(AnimalPrivacyPolicyActivity page) {
		// Robolectric's WebView shadow records the last URL passed to loadUrl.
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void privacyPageIsRemoteOnlineAndBundledOffline() {
		AnimalPrivacyPolicyActivity online = openPrivacyPage();
		// With the default network present, the page loads the remote policy.
		assertEquals("http://policy.example/privacy_policy.html", loadedUrl(online));
		// The back control in the page finishes it.
		online.findViewById(R.id.fback).performClick();
		assertTrue(online.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the page falls back to the bundled asset copy and shows a toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		AnimalPrivacyPolicyActivity offline = openPrivacyPage();
		assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(offline));
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnHomeShowsPromotedAppsThatOpenTheirLinks() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back on the home screen opens Gridview instead of closing the app.
		main.onBackPressed();
		Intent started = shadowOf(main).getNextStartedActivity();
		Gridview promo = Robolectric.buildActivity(Gridview.class, started).setup().get();
		GridView grid = (GridView) promo.findViewById(R.id.gv);
		// The grid lists 7 promoted apps.
		assertEquals(7, grid.getAdapter().getCount());

		// The cell is built with no convertView. Its label is prgmNameList[2], and a click on it
		// opens CustomAdapter.Link[2].
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals(Gridview.prgmNameList[2], ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
		cell.performClick();
		Intent link = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(CustomAdapter.Link[2], link.getDataString());

		promo.onBackPressed();
		assertTrue(promo.isFinishing());
	}

	private static Intent open(JSONObject data) {
		// Builds the result OneSignal hands to the app's open handler, with data as the payload's
		// additionalData.
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.action = new OSNotificationAction();
		result.action.actionType = OSNotificationAction.ActionType.Opened;
		result.notification = new OSNotification();
		result.notification.payload = new OSNotificationPayload();
		result.notification.payload.additionalData = data;
		// The activity is read from the application, because the handler starts it from outside
		// any activity.
		OneSignal.notificationOpened(result);
		Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Every routed start needs NEW_TASK, since it is started without an activity, and
		// REORDER_TO_FRONT to bring an open copy forward.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
		return started;
	}

	@Test
	public void openedNotificationsAreRoutedByTheirKey() throws Exception {
		// For a url- key, the rest is a package id made into a Play store details link; for web-,
		// the rest is opened as given. Any other key, or no data at all, starts SplashActivity.
		Intent store = open(new JSONObject().put("customkey", "url-com.example.app"));
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.example.app", store.getDataString());

		Intent web = open(new JSONObject().put("customkey", "web-https://example.org/news"));
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.org/news", web.getDataString());

		String splash = SplashActivity.class.getName();
		assertEquals(splash, open(new JSONObject().put("customkey", "other")).getComponent().getClassName());
		assertEquals(splash, open(null).getComponent().getClassName());
	}
}
