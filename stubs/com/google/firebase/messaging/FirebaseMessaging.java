// Stand-in for Firebase Cloud Messaging (not served here): a token kept for the install in the
// app's storage (a refreshed token that the service hands on replaces it); topic subscription
// succeeds. getInstance takes no Context, so the stand-in uses the running application's.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    static final String PREFERENCES = "firebase_messaging";
    static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    private FirebaseMessaging(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE));
    }

    public Task<String> getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }

    /**
     * The topic is ignored and nothing is registered here; the real call subscribes the install on
     * the server and can fail.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
