// Stand-in for Firebase Cloud Messaging's service base (not served here): an Android Service. An
// Intent started on it hands on a new token (action NEW_TOKEN, extra "token"), which becomes the
// install's token that FirebaseMessaging.getToken() answers, to e(String), and
// anything else as a message built from its extras to d(RemoteMessage). The code calls these two
// under the shrunk names e and d, and the message types as k3.u_2 and k3.q_2.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import k3.u_2;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    /** onNewToken */
    public void e(String token) {
    }

    /** onMessageReceived */
    public void d(u_2 remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                getSharedPreferences(FirebaseMessaging.PREFERENCES, MODE_PRIVATE).edit()
                        .putString(FirebaseMessaging.KEY_TOKEN, token).apply();
                e(token);
            } else {
                Bundle extras = intent.getExtras();
                d(new u_2(extras == null ? new Bundle() : extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
