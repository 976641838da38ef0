package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.jn;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: a plain grey placeholder, no ad is served.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDDDDD);
    }

    /**
     * Only logs here; the SDK would request and show an ad.
     */
    public void loadAd(AdRequest request) {
        jn.b("No banner ad", null);
    }
}
