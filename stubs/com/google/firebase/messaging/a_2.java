package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase Messaging's topic subscription: a subscription is only logged.
 */
public final class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
