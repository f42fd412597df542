/*
 * Backs a grid of promoted apps. Each cell shows a name and an image from two parallel arrays
 * passed to the constructor, and a tap opens the matching entry of the static Link array through
 * an ACTION_VIEW intent. The three arrays are matched by position: the names array sets the count,
 * so the image and link arrays must be at least as long. The inflater is static and is replaced by
 * each new adapter.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

class CustomAdapter extends BaseAdapter {
    String[] result;
    Context context;
    int[] imageId;
    /**
     * Static, so every instance uses the inflater obtained by the most recent constructor call.
     */
    private static LayoutInflater inflater = null;

    public CustomAdapter(Gridview mainActivity, String[] prgmNameList, int[] prgmImages) {
        result = prgmNameList;
        context = mainActivity;
        imageId = prgmImages;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so the Holder
        // only groups the two views of this one row.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.grid_item, null);
        holder.tv = (TextView) rowView.findViewById(R.id.textView1);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

        holder.tv.setText(result[position]);
        holder.img.setImageResource(imageId[position]);

        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {
                    // Indexed by the cell position, so the cell at position 2 opens the third
                    // link. ACTION_VIEW lets whichever app handles the URL open it; if no app can,
                    // the catch shows a toast instead of crashing.
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(Link[position])));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rowView;
    }

    /**
     * Seven store links, matched to grid cells by index.
     */
    public static String[] Link = {
            "https://play.google.com/store/apps/details?id=com.grow.apps.MainHairStyles",
            "https://play.google.com/store/apps/details?id=com.grow.apps.PixelEffectsPhotoEditor",
            "https://play.google.com/store/apps/details?id=com.grow.apps.CalligraphyName",
            "https://play.google.com/store/apps/details?id=com.photo.art.BoysPhotoEditor",
            "https://play.google.com/store/apps/details?id=com.photo.art.SuperimposePictures",
            "https://play.google.com/store/apps/details?id=com.photo.art.PipCollegeMaker",
            "https://play.google.com/store/apps/details?id=com.photo.art.TextPhotoColleges",};
}
