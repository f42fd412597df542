/*
 * Lets the user place image stickers and text over the bitmap in Utils.bits and save the result as
 * a JPEG. Picking a category in the top strip records an asset folder and opens GridActivity;
 * onActivityResult then either opens a text dialog (the "font" category) or decodes the chosen
 * image into a new StickerView added to frm_img. Whichever sticker is in edit is the one the color
 * strip recolors. Next runs SaveTask, which takes stickers out of edit, captures frm_img on the UI
 * thread, writes the file off it, adds it to MediaStore and leaves the screen. State crosses
 * screens through Utils statics: bits, SelectedTattooName, color, file_no, count and
 * stickerViewlist.
 */
package jim.stylisheditor.manphotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.FutureTask;

public class MyStickerActivity extends AppCompatActivity{

	DraggableImageView img_galary;
	ImageButton btn_next,btn_delete,btnback,btn_close;
	public Typeface TEXT_BITMAP_FONT;
	private int mCurrentTextColor;
	HorizontalListView hlv;
	private StickerView mCurrentView;
	/**
	 * Request code for GridActivity; onActivityResult acts only on results carrying it.
	 */
	final int TATTOO_CODE=5656;
	/**
	 * Size of img_galary, read 500 ms after onCreate; each new StickerView is laid out at this
	 * size, and it is 0×0 before the delay has run.
	 */
	int width,height;
	File file;
	/**
	 * Asset folder of the last picked category, read in onActivityResult; positions above 7 leave
	 * the earlier value in place.
	 */
	String folder;
	HorizontalListView hlvSimpleList;
	Bitmap icon;

	int pos;
	int stickerid = 0;
	private Bitmap mRawBitmap;
	/**
	 * Stickers in stacking order: onTop moves one to the end and onDeleteClick removes it.
	 */
	private ArrayList<View> mViews;

	RelativeLayout frm_img,rl_img;
	public int getCurrentTextColor ()
	{
		return mCurrentTextColor;
	}
	public void setCurrentTextColor(int color){
		mCurrentTextColor = color;
	}
	String[] imagename,cap_image;
	Bitmap bmp,bitmaporiginal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_my_sticker);

		img_galary = (DraggableImageView) findViewById(R.id.img_gallary);
		hlvSimpleList = (HorizontalListView) findViewById(R.id.hlvSimpleList);

		// Utils.bits must be set before this activity starts, since it is both shown and kept as
		// the raw bitmap.
		bitmaporiginal = Utils.bits;
		getImageView().setImageBitmap(bitmaporiginal);
		setRawBitmap(bitmaporiginal);

		mViews=new ArrayList<View>();
		// A fresh list on each create, so the background tap and SaveTask only reach stickers made
		// on this screen.
		Utils.stickerViewlist=new ArrayList<StickerView>();
		frm_img = (RelativeLayout) findViewById(R.id.frm_img);
		btn_next = (ImageButton) findViewById(R.id.btn_next);
		btnback = (ImageButton) findViewById(R.id.btnback);
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		rl_img = (RelativeLayout) findViewById(R.id.rl_img);
		try {
			imagename = getImage("items");
		} catch (IOException e) {
			e.printStackTrace();
		}
		hlv = (HorizontalListView) findViewById(R.id.hlvSimpleList1);
		CustomeFrameAdapter adpt= new CustomeFrameAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(imagename)),"items");
		hlvSimpleList.setAdapter(adpt);

		hlvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Any category pick also reveals the color strip.
				hlv.setVisibility(View.VISIBLE);
				// The position picks the asset folder, e.g. position 5 gives "goggles", and the
				// chosen image is later read from "goggles/image/<name>".
				switch(position)
				{
					case 0:
						folder="font";
						break;
					case 1:
						folder="cap";
						break;
					case 2:
						folder="punjabi";
						break;
					case 3:
						folder="rajsthani";
						break;
					case 4:
						folder="wedding";
						break;
					case 5:
						folder="goggles";
						break;
					case 6:
						folder="mustache";
						break;
					case 7:
						folder="hair";
						break;
					default:
						break;
				}

				// GridActivity gets the position; the chosen name comes back through
				// Utils.SelectedTattooName, not through the result Intent.
				Intent tattooIntent= new Intent(getApplicationContext(), GridActivity.class);
				tattooIntent.putExtra("pos", position);
				startActivityForResult(tattooIntent, TATTOO_CODE);
			}
		});
		ColorAdapter clr_adpt= new ColorAdapter(this,
				new ArrayList<String>(Arrays.asList(OlvinaUtils.hair_color)));
		hlv.setAdapter(clr_adpt);
		hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// With no sticker in edit the tap does nothing; "#ff8000" parses to an opaque ARGB
				// int.
				if (mCurrentView != null) {
					mCurrentView.setColor(Color.parseColor(OlvinaUtils.hair_color[position]));
				}
			}
		});

		rl_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the background takes every listed sticker out of edit mode.
				for (int i = 0; i < Utils.stickerViewlist.size(); i++) {
					Utils.stickerViewlist.get(i).setInEdit(false);

				}

			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// executeOnExecutor exists from API 11 on, so older devices fall back to execute.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
				{
					(new SaveTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
				}
				else
				{
					(new SaveTask()).execute("load");
				}

			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the overlay that DraggableImageView holds as active; the button hides
				// once Utils.count is 0.
				getImageView().deleteActiveBitmap();
				getImageView().invalidate();

				if (Utils.count == 0) {
					btn_delete.setVisibility(View.GONE);
				}
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Views are not measured yet in onCreate, so the size is read after 500 ms and copied to
		// Utils.height and Utils.width.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// after 500 miliseconds get height and width
				height = img_galary.getHeight();
				width = img_galary.getWidth();

				Utils.height = height;
				Utils.width = width;
			}
		}, 500);

	}
	public void setRawBitmap(Bitmap bmp) {
		mRawBitmap = bmp;
	}
	public DraggableImageView getImageView() {
		return img_galary;
	}
	Utils.popupTextEditListener addtextListener=new Utils.popupTextEditListener() {

		@Override
		public void onOkClick(String addText) {

			// Empty text is dropped. Otherwise Utils.file_no picks the font, e.g. file_no 9 loads
			// "fontfile/a1.ttf".
			if (addText.length()!=0) {

				TEXT_BITMAP_FONT = Typeface.createFromAsset(getAssets(), "fontfile/" + Utils.name[Utils.file_no]);
				Utils.addTextToBitmap(addText,getCurrentTextColor(),TEXT_BITMAP_FONT,MyStickerActivity.this);
				btn_delete.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onCancelClick() {

		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	/**
	 * Scales so the longer side equals maxSize, keeping the ratio: 800×400 with maxSize 200 has
	 * ratio 2, giving 200×100; a square takes the else branch, so 500×500 gives 200×200.
	 */
	public Bitmap getResizedBitmapp(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / (float) height;
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
	private String[] getImage(String foldername) throws IOException {

		AssetManager assetManager = getAssets();
		String[] files = assetManager.list(foldername);
		return files;

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Final so the listener callbacks below can refer to this sticker.
		final StickerView stickerView;

		if (resultCode == RESULT_OK) {

				if (requestCode == TATTOO_CODE) {
					// The text color comes from Utils.color, and Ok in the dialog reaches
					// addtextListener.
					if (folder.equals("font")) {
						setCurrentTextColor(Utils.color);
						Utils.popupTextEdit(addtextListener, MyStickerActivity.this);
					} else {
						stickerView = new StickerView(getApplicationContext(), stickerid);
						// Added before loading, so it joins the list and the frame even with no
						// chosen name or an unreadable asset, then with no bitmap and no listener.
						Utils.stickerViewlist.add(stickerView);
						try {
							if (Utils.SelectedTattooName != null && Utils.SelectedTattooName.length() > 0) {

								AssetManager am = getAssets();
								InputStream in = am
										.open(folder + "/image/"
												+ Utils.SelectedTattooName);
								bmp = BitmapFactory.decodeStream(in);
								in.close();
								stickerView.setBitmap(bmp);

								stickerView
										.setOperationListener(new StickerView.OperationListener() {

											@Override
											public void onDeleteClick() {
												// Leaves the sticker in Utils.stickerViewlist.
												mViews.remove(stickerView);
												frm_img.removeView(stickerView);

											}

											@Override
											public void onEdit(
													StickerView stickerView) {
												// mCurrentView is already set here, because
												// setCurrentEdit ran when this sticker was added.
												mCurrentView.setInEdit(false);
												mCurrentView = stickerView;
												mCurrentView.setInEdit(true);
											}

											@Override
											public void onTop(
													StickerView stickerView) {
												// With [a,b,c], onTop(a) gives [b,c,a]; a sticker
												// already last is left alone.
												int position = mViews
														.indexOf(stickerView);
												if (position == mViews.size() - 1) {
													return;
												}

												StickerView stickerTemp = (StickerView) mViews
														.remove(position);
												mViews.add(mViews.size(),
														stickerTemp);
											}
										});
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

						FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
								width, height);
						frm_img.addView(stickerView, lp1);

						mViews.add(stickerView);

						// The new sticker becomes the one in edit, and the previous one leaves
						// edit.
						setCurrentEdit(stickerView);
					}
				}
			}

		super.onActivityResult(requestCode, resultCode, data);

	}

	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}

	private class SaveTask extends AsyncTask<String, String, String> {
		/**
		 * doInBackground returns this value unchanged.
		 */
		private String resp = "load";
		ProgressDialog pd;
		ArrayList<String> list;


		@Override
		protected String doInBackground(String... params) {
			save();

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after save: dismisses the dialog, adds the file to the gallery
			// (errors are swallowed) and leaves the screen whatever the outcome.
			pd.dismiss();

			try {
				if(file!=null)
                {
                    addImageGallery(file);

                }

			} catch (Exception e) {
			}

			onBackPressed();


		}

		@Override
		protected void onPreExecute() {

			// Done before the capture, so no sticker is in edit mode when frm_img is drawn.
			try {
				for (int i = 0; i < Utils.stickerViewlist.size(); i++) {
					Utils.stickerViewlist.get(i).setInEdit(false);
				}

			} catch (Exception e) {
			}


			pd = new ProgressDialog(MyStickerActivity.this,
					ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			pd.setMessage("Saving...");
			pd.show();
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	/**
	 * Writes the drawing of frm_img to <external storage>/<app_name>/Image-n.jpg. It runs from
	 * doInBackground and waits while the UI thread captures the drawing.
	 */
	private void save() {
		// The folder is named by the app_name string under the external storage root.
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/"
				+ getResources().getString(R.string.app_name));
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		Random generator = new Random();
		int n = 10000;
		// nextInt(10000) gives 0 to 9999, so names can repeat; a name that an earlier save holds
		// moves on to the next free number, and no earlier image is replaced.
		n = generator.nextInt(n);
		String fname = "Image-" + n + ".jpg";
		file = new File(myDir, fname);

		while (file.exists())
			file = new File(myDir, "Image-" + (++n) + ".jpg");
		try {
			// Frees the bitmap from an earlier capture before a new one is made.
			if (icon != null) {
				icon.recycle();
				icon = null;
			}
			// Views are drawn on the UI thread, so the capture runs there.
			FutureTask<Void> capture = new FutureTask<Void>(new Runnable() {
				@Override
				public void run() {
					frm_img.setDrawingCacheEnabled(true);
					frm_img.refreshDrawableState();
					frm_img.buildDrawingCache();
					// This RGB_565 bitmap is replaced at once by the copy made from the drawing
					// cache.
					icon = Bitmap.createBitmap(frm_img.getWidth(), frm_img.getHeight(),
							Bitmap.Config.RGB_565);
					icon = Bitmap.createBitmap(frm_img.getDrawingCache());

					frm_img.setDrawingCacheEnabled(false);
				}
			}, null);
			runOnUiThread(capture);
			// Blocks the background thread until the UI thread has run the capture; an error
			// thrown there comes back as an ExecutionException and is caught below.
			capture.get();

			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the highest JPEG setting; the toast is posted once compress
				// returns, before flush and close.
				icon.compress(Bitmap.CompressFormat.JPEG, 100, out);

				// runs on a background thread, so the toast is posted to the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG)
								.show();
					}
				});

				out.flush();
			} finally {
				// Closed when the write fails too.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds a MediaStore row with the file path and MIME type so gallery apps list the image; any
	 * failure is ignored.
	 */
	private void addImageGallery(File file) {

		try {

			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		} catch (Exception e) {

		}
	}


}
