/*
 * Shows the privacy policy in a full-screen WebView that keeps the screen on, with a back image
 * that acts like the system back key. onCreate builds a non-cancelable progress dialog and
 * attaches a WebViewClient that dismisses the dialog when a page finishes and toasts any load
 * error. It then picks the page: a remote one when AnimalAppStatus reports the device online,
 * otherwise a bundled asset page plus a toast asking the user to connect.
 */
package jim.stylisheditor.manphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class AnimalPrivacyPolicyActivity extends AppCompatActivity {

	WebView web;
	ProgressDialog pd;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_privacy_policy_animal);

		// The dialog is not cancelable, so only onPageFinished can close it; this depends on the
		// client being set before either load call.
		pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

		pd.setMessage("Please wait...");
		pd.setCancelable(false);

		back = (ImageView) findViewById(R.id.fback);

		web = (WebView) findViewById(R.id.webView1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Captured so the anonymous client has a Context for its Toast.
		final Activity activity = this;
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
				super.onPageFinished(view, url);
			}
		});

		if (AnimalAppStatus.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
			pd.show();
			web.loadUrl("http://policy.example/privacy_policy.html");// loading
			// webpage
		} else {
			// The dialog is shown on this branch too, because the asset page also ends in
			// onPageFinished, which dismisses it.
			pd.show();
			web.loadUrl("file:///android_asset/Privacypolicy.html");// loading
			// webpage
			Toast.makeText(getApplicationContext(),
					"Please connect to internet! ",
					Toast.LENGTH_LONG).show();
		}

	}
}
