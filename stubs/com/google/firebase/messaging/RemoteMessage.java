// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here). A message is built from
// a data map and an optional title and body, kept in the Bundle the way a push arrives: data as
// plain extras, title and body as "gcm.n.title" / "gcm.n.body". The notification part is filled on
// demand from the Bundle (the code does that itself).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public RemoteMessage(Map<String, String> data, String title, String body) {
        this(new Bundle());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (title != null) {
            bundle.putString(NotificationParams.TITLE, title);
        }
        if (body != null) {
            bundle.putString(NotificationParams.BODY, body);
        }
    }

    /** The extras that are not the notification's or the transport's own. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part of a message. */
    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(NotificationParams params) {
            this.title = params.bundle.getString(NotificationParams.TITLE);
            this.body = params.bundle.getString(NotificationParams.BODY);
        }
    }
}
