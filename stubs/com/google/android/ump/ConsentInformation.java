// Stand-in for the User Messaging Platform's consent information (not served here): the status is
// kept in the app's default preferences. An info update succeeds and asks for consent (REQUIRED)
// until it is given.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    private static final String KEY = "ump_consent_status";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY, ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        preferences.edit().putInt(KEY, status).apply();
    }

    /**
     * The activity, parameters and failure listener are never used here; the real update asks a
     * server, can fail, and may answer NOT_REQUIRED.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        if (getConsentStatus() != ConsentStatus.OBTAINED) {
            setConsentStatus(ConsentStatus.REQUIRED);
        }
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
