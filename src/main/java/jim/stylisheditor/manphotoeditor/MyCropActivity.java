/*
 * Lets the user crop a picked image before moving on to the sticker screen. onCreate loads a
 * banner and an interstitial ad and reads the screen size and the intent extras. It builds a
 * mutable bitmap from the gallery URI in Utils.selectedImageUri or, when "camera" is
 * "cameraimage", from Utils.mFileTemp, and shows it in a free-aspect crop view. Next stores the
 * cropped bitmap in Utils.bits and starts MyStickerActivity; back shows the interstitial if it has
 * loaded and closes the screen.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MyCropActivity extends AppCompatActivity implements View.OnClickListener {
	ImageButton btnnext, btnback;
	AdRequest adRequest;
	private InterstitialAd iad;
	/**
	 * Filled from the display metrics and passed to the decoding calls below as target sizes.
	 */
	int screenWidth, screenHeight;
	String ImagePath;
	CropImageView cropview;

	Bitmap bmp;
	Uri selected;
	Boolean ismain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_crop);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		findViewById();
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		try {
			iad = new InterstitialAd(this);
			iad.setAdUnitId(getString(R.string.boy_full));
			AdRequest adRequest = new AdRequest.Builder().build();
			iad.loadAd(adRequest);

		} catch (Exception e) {
		}
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ismain = getIntent().getBooleanExtra("isFromMain", false);
		// The "camera" extra must be present, because it is dereferenced below without a null
		// check.
		Utils.camera=getIntent().getStringExtra("camera");
		// The gallery path runs first; if the camera check below also matches, its bitmap replaces
		// this one.
		if (Utils.selectedImageUri != null) {
			selected = Utils.selectedImageUri;
			
			try {
				bmp = Bitsadjuster.getCorrectlyOrientedImage(
						getApplicationContext(), selected, screenHeight);
				// Copying with mutable set to true gives an ARGB_8888 bitmap that can be drawn on.
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				
			} catch (IOException e) {
				e.printStackTrace();
				// Nothing to crop: back to the picker.
				Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		if (Utils.camera.equals("cameraimage")) {
			bmp = Bitsadjuster.decodeFile(Utils.mFileTemp, screenHeight, screenWidth);
			bmp = Bitsadjuster.adjustImageOrientation(Utils.mFileTemp, bmp);
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		cropview.setImageBitmap(bmp);
		btnback.setOnClickListener(this);
		btnnext.setOnClickListener(this);
	}


	/**
	 * Takes no arguments, so it overloads rather than overrides the framework method; it only
	 * calls the one-argument findViewById.
	 */
	private void findViewById() {
		btnback = (ImageButton) findViewById(R.id.btnback);
		btnnext = (ImageButton) findViewById(R.id.btn_next);

		cropview = (CropImageView) findViewById(R.id.cropImageView);
		// A free aspect ratio lets the crop box be any rectangle.
		cropview.setFixedAspectRatio(false);
	}

	@Override
	public void onBackPressed() {
		try {
			if (iad.isLoaded()) {
				iad.show();
			}
		} catch (Exception e) {
		}
		// Finishes directly instead of calling super.onBackPressed, which still closes this
		// screen.
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnback:


			onBackPressed();

			break;

		case R.id.btn_next:

			// Utils.bits is how the cropped image reaches MyStickerActivity, which is started
			// without extras.
			Utils.bits = cropview.getCroppedImage();
			finish();
			Intent in = new Intent(MyCropActivity.this,
					MyStickerActivity.class);
			startActivity(in);
			// Runs after finish and startActivity, so a loaded interstitial shows over the move to
			// the sticker screen, and finish is called again inside it.
			onBackPressed();


			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag added in onCreate before the window goes away.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
}
