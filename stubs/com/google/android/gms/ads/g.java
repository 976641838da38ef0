package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.jn;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad. No ad is ever served: a request tells
 * the listener, on the main thread, that it failed with error code 3 (no fill).
 */
public final class g {

    private String adUnitId;
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Whether an ad is loading: never, the answer comes at once. */
    public boolean b() {
        return false;
    }

    public void a(c_2 request) {
        jn.b("No ad for " + adUnitId, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    public void c() {
    }
}
