package androidx.constraintlayout.core.state;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's merged lambda class (not an AndroidX class). Only kind 12 is created, by the main
 * screen's manage-consent entry: a consent form that fails to load is logged.
 */
public final class f_2 implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.w("MAIN_TAG", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
