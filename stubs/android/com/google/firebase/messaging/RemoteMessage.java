/* Stand-in for Firebase Cloud Messaging (not served by the registries here): a message reaches the service as an intent with the MESSAGING_EVENT action and its data as extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
