package androidx.constraintlayout.core.state;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's merged lambda class (not an AndroidX class). Only kind 8 is created, by the splash's
 * consent flow: a consent form that fails to load is logged.
 */
public final class g_2 implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("SPLASH_TAG", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
