package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.jn;

/**
 * Stand-in for the Google Mobile Ads SDK's start call; it only logs.
 */
public final class MobileAds {

    public static void initialize(Context context, String appId) {
        jn.b("Ads started for " + appId, null);
    }
}
