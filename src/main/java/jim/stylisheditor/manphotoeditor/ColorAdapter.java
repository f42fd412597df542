/*
 * Turns each colour string into a plain view filled with that colour, sized by the inherited
 * square-cell helper.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One swatch per "#rrggbb" colour.
 */
public class ColorAdapter extends CustomeFrameAdapter {

	public ColorAdapter(Context context, ArrayList<String> colours) {
		super(context, colours, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View swatch = new View(context);
		// Color.parseColor throws IllegalArgumentException on a string it cannot read, so each
		// entry must be a valid colour.
		swatch.setBackgroundColor(Color.parseColor(names.get(position)));
		// A 40 dp square, which is 80 px at density 2.
		return cell(swatch, 40);
	}
}
