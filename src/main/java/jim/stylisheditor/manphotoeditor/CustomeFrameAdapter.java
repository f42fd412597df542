/*
 * Supplies an adapter view with one square image per name, decoding each name as a file under the
 * given folder in the app's assets. The caller's list is held, not copied, so its size and order
 * are what the view sees. Each getView call builds a new ImageView, decodes the file into it and
 * sizes it to 64 dp through cell. A read that fails leaves that cell blank but still sized.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One image per name, read from assets <folder>/<name>.
 */
public class CustomeFrameAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> names;
	String folder;

	public CustomeFrameAdapter(Context context, ArrayList<String> names, String folder) {
		this.context = context;
		this.names = names;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A square cell of the given size in dp.
	 */
	View cell(View view, int dp) {
		// Converts dp to pixels by screen density and truncates toward zero; at density 2.0, 64 dp
		// gives 128 px, and at 1.5 it gives 96.
		int size = (int) (dp * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = new ImageView(context);
		try {
			// The asset path is folder, a slash, then the name, so names must include any file
			// extension.
			InputStream in = context.getAssets().open(folder + "/" + names.get(position));
			img.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cell(img, 64);
	}
}
