/*
 * Lists asset items for one category chosen by the "pos" extra and hands the chosen item back to
 * the caller through static fields on Utils plus RESULT_OK. onCreate finds the views, loads a
 * banner and an interstitial ad, reads the asset lists, then switches on pos. Position 0 is the
 * font category, whose grid lists the "fontfile" asset folder; positions 1 to 7 list the "thumb"
 * subfolder of a category folder. A tap writes the selection into Utils and closes the screen, and
 * onBackPressed shows the interstitial if it has loaded.
 */
package jim.stylisheditor.manphotoeditor;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GridActivity extends AppCompatActivity {

    GridView tattooGrid;
    ImageButton back;
    String[] tattooName,fontname;
    TextView txt_title;
    String folder;
    AdRequest adRequest;
    int pos;
    Boolean isFont;

    /**
     * Loads the interstitial that onBackPressed later shows; any exception is swallowed, so the
     * screen still opens without ads.
     */
    private void CallAd() {
        try {
            iad = new InterstitialAd(this);
            iad.setAdUnitId(getString(R.string.boy_full));
            AdRequest adRequest = new AdRequest.Builder().build();
            iad.loadAd(adRequest);
        } catch (Exception e) {
        }

    }

    /**
     * Stays null if construction in CallAd throws; the try block in onBackPressed absorbs the
     * resulting exception.
     */
    private InterstitialAd iad;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tattoo_grid);
        // Defaults to 0, the font category, when the extra is missing.
        pos = getIntent().getIntExtra("pos", 0);
        // Must run before the switch, which writes to txt_title.
        FindViews();
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
        CallAd();

        try {
            // The font list is read for every category, but only the font branch uses it.
            fontname=getImagefont("fontfile");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // Each case sets the flag that picks the adapter, the asset folder and the title; for
            // example, case 4 lists the "wedding" folder under the title "Beard".
            switch (pos) {
                case 0:
                    isFont=true;
                    folder = "font";
                    txt_title.setText("Font");
                    tattooName = getImage(folder);
                    break;

                case 1:
                    isFont=false;
                    folder = "cap";
                    txt_title.setText("Cap");
                    tattooName = getImage(folder);
                    break;
                case 2:
                    isFont=false;
                    folder = "punjabi";
                    txt_title.setText("Punjabi");
                    tattooName = getImage(folder);
                    break;
                case 3:
                    isFont=false;
                    folder = "rajsthani";
                    txt_title.setText("Rajasthani");
                    tattooName = getImage(folder);
                    break;
                case 4:
                    isFont=false;
                    folder = "wedding";
                    txt_title.setText("Beard");
                    tattooName = getImage(folder);
                    break;
                case 5:
                    isFont=false;
                    folder = "goggles";
                    txt_title.setText("Goggles");
                    tattooName = getImage(folder);
                    break;
                case 6:
                    isFont=false;
                    folder = "mustache";
                    txt_title.setText("Mustache");
                    tattooName = getImage(folder);
                    break;
                case 7:
                    isFont=false;
                    folder = "hair";
                    txt_title.setText("Hair");
                    tattooName = getImage(folder);
                    break;


                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    // The font grid is built from fontname. A tap stores the index in Utils.file_no and the colour
    // at the same index of Utils.colorcode, so colorcode needs at least as many entries as the
    // fontfile folder has files.
    if (isFont) {
        CustomeFontAdapter adpt = new CustomeFontAdapter(getApplicationContext(),
                new ArrayList<String>(Arrays.asList(fontname)));
        tattooGrid.setAdapter(adpt);


        tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Utils.file_no = position;
                Utils.color = Utils.colorcode[position];
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
else {
        // folder is passed along with the names because tattooName holds only bare file names from
        // folder/thumb, not paths.
        GridAdapter adpt = new GridAdapter(getApplicationContext(),
                new ArrayList<String>(Arrays.asList(tattooName)), folder);
        tattooGrid.setAdapter(adpt);


        tattooGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Utils.SelectedTattooName = tattooName[position];
                Utils.file_no = position;
                setResult(Activity.RESULT_OK);
                // Positions 0, 3, 6 and so on leave through onBackPressed, which shows the
                // interstitial if it has loaded; other positions finish without an ad. RESULT_OK
                // is already set on both paths.
                if (position % 3 == 0) {
                    onBackPressed();
                } else {
                    finish();
                }
            }
        });

    }
    }

    private void FindViews() {

        tattooGrid = (GridView) findViewById(R.id.tattooGrid);
        back = (ImageButton) findViewById(R.id.btnBack);
        txt_title = (TextView) findViewById(R.id.txt_title);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {

        try {
            if (iad.isLoaded()) {
                iad.show();
            }
        } catch (Exception e) {
        }
        // Runs even when the ad is shown, so the activity closes behind the ad.
        super.onBackPressed();
    }
    /**
     * Lists the file names directly inside the given asset folder, with no "thumb" suffix, unlike
     * getImage.
     */
    private String[] getImagefont(String folderName) throws IOException {
        AssetManager assetManager = getAssets();

        String[] files = assetManager.list(folderName);

        return files;
    }

    private String[] getImage(String folderName) throws IOException {
        AssetManager assetManager = getAssets();

        // For the folder "cap" this lists "cap/thumb" and returns names only, not full paths.
        String[] files = assetManager.list(folderName + "/thumb");

        return files;
    }

}
