package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request, made by its builder a_2.
 */
public final class c_2 {

    public static final class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
