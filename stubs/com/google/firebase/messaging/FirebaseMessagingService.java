// Stand-in for Firebase Cloud Messaging's service base (not served here): an Android Service. An
// Intent started on it hands on a new token (action NEW_TOKEN, extra "token"), which becomes the
// install's token that FirebaseMessaging.getToken() answers, to onNewToken, and anything else as a
// message built from its extras to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                getSharedPreferences(FirebaseMessaging.PREFERENCES, MODE_PRIVATE).edit()
                        .putString(FirebaseMessaging.KEY_TOKEN, token).apply();
                onNewToken(token);
            } else {
                Bundle extras = intent.getExtras();
                // Every other intent reaches onMessageReceived here; the real service shows a
                // background notification message itself instead.
                onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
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
