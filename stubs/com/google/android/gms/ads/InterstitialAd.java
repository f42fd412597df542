/*
 * Stand-in for the Google Mobile Ads SDK's interstitial, which no registry here serves: with no ad
 * server nothing loads, so isLoaded stays false and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
