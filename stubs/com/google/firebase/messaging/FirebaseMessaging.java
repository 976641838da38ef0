package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase Messaging's topic subscription: a subscription is only logged.
 */
public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only logs, unlike Firebase, which subscribes.
     */
    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
