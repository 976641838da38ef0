package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's log.
 */
public final class jn {

    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
