/*
 * Shows the loaded consent form on the given activity only while the splash's shared
 * consentInformation still reports consent as required. Otherwise the form is dropped without
 * being shown.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.hdshadersformcpe.ActivitySplash;

/**
 * The splash's consent form, once loaded, is shown only while consent is required.
 * ConsentDismissedListener loads it again after each dismissal, so the status check ends the loop.
 */
public final class SplashConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ActivitySplash splash;
    public final Activity activity;

    public SplashConsentFormLoadListener(ActivitySplash splash, Activity activity) {
        this.splash = splash;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Reads a static field, so consentInformation must be set on ActivitySplash before any
        // form finishes loading.
        if (ActivitySplash.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // Both splash and activity are handed on so the dismiss listener can act on them.
            consentForm.show(activity, new ConsentDismissedListener(splash, activity));
        }
    }
}
