package jim.stylisheditor.manphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

/**
 * Home screen: takes a photo from the gallery or the camera and hands it to MyCropActivity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request codes that let onActivityResult tell the two sources apart.
	 */
	final int GALLERY_CODE = 1, CAMERA_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_privacy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_CODE);
			break;
		case R.id.btn_camera:
			// The camera writes the photo into this file, which MyCropActivity reads.
			Utils.mFileTemp = new File(Environment.getExternalStorageDirectory(), Utils.TEMP_FILE_NAME);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Utils.mFileTemp));
			startActivityForResult(camera, CAMERA_CODE);
			break;
		default:
			startActivity(new Intent(this, AnimalPrivacyPolicyActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent in = new Intent(this, MyCropActivity.class);
		if (requestCode == GALLERY_CODE) {
			Utils.selectedImageUri = data.getData();
			in.putExtra("camera", "gallery");
		} else {
			// An earlier gallery pick must not be decoded for a camera photo.
			Utils.selectedImageUri = null;
			in.putExtra("camera", "cameraimage");
		}
		in.putExtra("isFromMain", true);
		startActivity(in);
	}

	@Override
	public void onBackPressed() {
		// The promoted-apps screen closes the app on its own back.
		startActivity(new Intent(this, Gridview.class));
	}
}
