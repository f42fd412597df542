/*
 * Shows the splash screen for five seconds while an interstitial ad loads, then starts
 * MainActivity, shows the ad if it has loaded and finishes. Back cancels the pending launch and
 * ends the process, and onDestroy cancels it too. The keep-screen-on flag is cleared in onStop and
 * onDestroy.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    Handler hl;
    private InterstitialAd iad;
    /**
     * Delay in milliseconds before the launch runnable runs.
     */
    private static int SPLASH_TIME_OUT=5000;

    AdRequest adRequest;
    Runnable rbl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ad setup errors are swallowed; if iad stays null, the isLoaded call throws inside its
        // own try, and the launch goes on without an ad.
        try{
            iad = new InterstitialAd(this);
            iad.setAdUnitId(getString(R.string.boy_full));
            AdRequest adRequest = new AdRequest.Builder().build();
            iad.loadAd(adRequest);
        }catch(Exception e){}
        hl=new Handler();
        rbl=new Runnable() {
            @Override
            public void run() {
                Intent i=new Intent(SplashActivity.this,MainActivity.class);
                // MainActivity starts first, and the ad, if loaded, is shown over it.
                startActivity(i);
                try{
                    if(iad.isLoaded()){
                        iad.show();
                    }

                }catch(Exception e){}
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        };
        hl.postDelayed(rbl,SPLASH_TIME_OUT);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        try{
            hl.removeCallbacks(rbl);
        }catch(Exception e){}
        // System.exit ends the whole process after finish, not just this activity.
        finish();
        System.exit(0);
    }
    @Override
    protected void onDestroy() {
        // A rotated splash is recreated and posts its own launch, so this one's is dropped.
        hl.removeCallbacks(rbl);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
