/*
 * Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: an empty view
 * that the layouts hold, as small as its content; no ad loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
