package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.jn;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad. No ad is ever served: a request tells
 * the listener, on the main thread, that it failed with error code 3 (no fill).
 */
public final class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Never: no ad is served. */
    public boolean isLoaded() {
        return false;
    }

    /** Never: the answer comes at once. */
    public boolean isLoading() {
        return false;
    }

    /**
     * Unlike the SDK, nothing is fetched: every load fails with code 3.
     */
    public void loadAd(AdRequest request) {
        jn.b("No ad for " + adUnitId, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public void show() {
    }
}
