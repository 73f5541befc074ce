// Stand-in for Firebase Auth (not served here): anonymous sign-in succeeds with one id, kept for the
// install in the app's storage. getInstance takes no Context, so the stand-in uses the running
// application's.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAuth {
    private static final String KEY_UID = "uid";

    private final SharedPreferences preferences;

    private FirebaseAuth(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(ActivityThread.currentApplication()
                .getSharedPreferences("firebase_auth", Context.MODE_PRIVATE));
    }

    public FirebaseUser getCurrentUser() {
        String uid = getUid();
        return uid == null ? null : new FirebaseUser(uid);
    }

    public String getUid() {
        return preferences.getString(KEY_UID, null);
    }

    /**
     * The task returned here is already complete and never fails; the real call asks the server,
     * completes later and can fail.
     */
    public Task<AuthResult> signInAnonymously() {
        if (getUid() == null) {
            preferences.edit().putString(KEY_UID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return Tasks.forResult(new AuthResult());
    }
}
