/*
 * Plain stand-in for Firebase Cloud Messaging's RemoteMessage, which is not served here at a
 * version that fits beside play-services 8.4.0: a message with its notification text.
 */
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
