/*
 * Logs a consent-form load failure under MAIN_TAG as the error code followed by the message.
 * Nothing is retried or shown to the user.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The main screen's manage-consent entry: a consent form that fails to load is logged.
 */
public final class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("MAIN_TAG", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
