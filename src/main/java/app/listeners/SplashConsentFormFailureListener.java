/*
 * Logs a consent-form load failure under SPLASH_TAG with its code and message. Nothing is retried,
 * and the splash is not told.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The splash's consent flow: a consent form that fails to load is logged.
 */
public final class SplashConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("SPLASH_TAG", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
