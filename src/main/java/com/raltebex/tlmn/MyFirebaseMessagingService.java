/*
 * Receives Firebase Cloud Messaging messages and passes each to the base class's handling, adding
 * nothing of its own.
 */
package com.raltebex.tlmn;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
