/*
 * Sets up push notifications when the process starts and routes taps on them. onCreate stores the
 * instance for getInstance and initialises OneSignal with an open handler. The handler reads
 * "customkey" from the notification's extra data and branches on its prefix: "Url"/"url" opens a
 * Play Store page, "Web"/"web" opens a web address, and anything else, including missing data,
 * opens SplashActivity.
 */
package jim.stylisheditor.manphotoeditor;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		OneSignal.startInit(this)
				.setNotificationOpenedHandler(new NotificationDataOpenedHandler())
				.autoPromptLocation(true)
				.init();

	}

	private class NotificationDataOpenedHandler implements OneSignal.NotificationOpenedHandler {

		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			OSNotificationAction.ActionType actionType = result.action.actionType;
			JSONObject data = result.notification.payload.additionalData;
			// The default "none" fails both prefix checks, so a notification without data falls
			// through to the splash screen.
			String customKey = "none";
			if (data != null) {
				customKey = data.optString("customkey", "none");
			}
			String openURL;
			try {
				if (customKey.startsWith("Url") || customKey.startsWith("url")) {
					// Takes everything after the last hyphen as the package id, so
					// "url-com.example.app" yields "com.example.app"; with no hyphen, lastIndexOf
					// returns -1 and the whole key is used.
					String packname = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length());
					Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packname);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK is needed because an Application context has no task of its own to
					// start an activity in.
					goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
					}
				} else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
					try {
						// Drops the first four characters, the three-letter prefix plus one
						// separator. A key shorter than four characters throws here, and the empty
						// inner catch drops the tap.
						openURL = customKey.substring(4, customKey.length());
						openURL = openURL.trim();
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openURL));
						browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(browserIntent);

					} catch (Exception e) {
					}

				} else {
					Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			} catch (Exception e) {
				// Any other failure is shown as a toast, then the handler falls back to the splash
				// screen.
				Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
				Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		}

	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	private static MyApplication mInstance;
}
