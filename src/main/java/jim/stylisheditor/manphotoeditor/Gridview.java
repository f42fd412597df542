/*
 * Home grid of other apps. It loads a banner, preloads an interstitial and fills the grid through
 * CustomAdapter from the two static parallel arrays below. Back closes this activity and every
 * activity beneath it in the task.
 */
package jim.stylisheditor.manphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Gridview extends Activity {

    private GridView gridview;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        try
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        }catch (Exception e){

        }
        CallAd();
        this.gridview = (GridView) findViewById(R.id.gv);
        // The adapter reads names, images and its own link table by the same position, so all
        // three must stay in the same order.
        this.gridview.setAdapter(new CustomAdapter(this, prgmNameList, prgmImages));
    }

    private InterstitialAd iad;
    private void CallAd() {
        try {
            iad = new InterstitialAd(this);
            iad.setAdUnitId(getString(R.string.boy_full));
            AdRequest adRequest = new AdRequest.Builder().build();
            iad.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // finishAffinity ends the whole task stack instead of returning to an earlier screen. The
        // preloaded interstitial is not shown on this path.
        finishAffinity();
    }

    public static String[] prgmNameList = new String[]{"Man Hairstyles 2017", "Pixel Effect Photo Editor", "Calligraphy Name", "Boys Photo Editor 2017", "Superimpos Pictures", "Pip College Maker", "Text Photo Collage Editor"};
    public static int[] prgmImages = new int[]{R.drawable.image, R.drawable.images1, R.drawable.images3, R.drawable.images2, R.drawable.images4, R.drawable.images5, R.drawable.images6};
}
