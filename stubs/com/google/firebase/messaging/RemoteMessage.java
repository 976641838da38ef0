package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging's received message: it carries a notification body.
 */
public final class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(String body) {
        notification = new Notification(body);
    }

    /**
     * Never null in this stub, unlike Firebase, whose getNotification gives null for a message
     * that has no notification payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
