// Stand-in for the User Messaging Platform's consent form (not served here): showing it records
// consent as obtained and reports the form dismissed, on the main looper. Nothing is drawn.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /**
     * The activity is ignored here and nothing appears, while the real show draws the form over
     * it.
     */
    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
