/*
 * Plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not served here
 * at a version that fits beside play-services 8.4.0. A subclass receives each delivered
 * RemoteMessage in onMessageReceived; nothing binds to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
