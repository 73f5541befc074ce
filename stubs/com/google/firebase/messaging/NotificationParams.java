// Stand-in for Firebase Cloud Messaging's NotificationParams (not served here): the notification
// part of a message's Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    static final String TITLE = "gcm.n.title";
    static final String BODY = "gcm.n.body";

    final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The Bundle carries a title or a body. */
    public static boolean isNotification(Bundle bundle) {
        return bundle.containsKey(TITLE) || bundle.containsKey(BODY);
    }
}
