package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * GridActivity's font cells: a sample in the font fontfile/<name>, in the colour of
 * Utils.colorcode at the same position, since a tap picks both.
 */
public class CustomeFontAdapter extends CustomeFrameAdapter {

	public CustomeFontAdapter(Context context, ArrayList<String> fontFiles) {
		super(context, fontFiles, "fontfile");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView sample = new TextView(context);
		sample.setText("Abc");
		sample.setTextSize(28);
		sample.setGravity(Gravity.CENTER);
		sample.setTextColor(Utils.colorcode[position]);
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(), folder + "/" + names.get(position)));
		return cell(sample, 96);
	}
}
