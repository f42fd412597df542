/*
 * Points the inherited frame adapter at the thumb subfolder, so each cell decodes
 * assets/<folder>/thumb/<name>.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Context;

import java.util.ArrayList;

/**
 * GridActivity's cells: the thumbnail <folder>/thumb/<name>.
 */
public class GridAdapter extends CustomeFrameAdapter {

	public GridAdapter(Context context, ArrayList<String> names, String folder) {
		super(context, names, folder + "/thumb");
	}
}
