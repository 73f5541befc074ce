/*
 * Runs when the consent form closes. It reads the status from the static
 * ActivitySplash.consentInformation, which must already be set before any dismissal. It then
 * builds a new SplashConsentFormLoadListener from the same splash and activity pair, so that pair
 * is carried unchanged through every load and dismiss round.
 */
package app.listeners;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rallevik.hdshadersformcpe.ActivitySplash;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After the consent form closes, logs any error and the consent status (storing the answer that
 * AdGate reads once consent is obtained), then loads the form again.
 */
public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final ActivitySplash splash;

    public ConsentDismissedListener(ActivitySplash activitySplash, Activity activity) {
        this.splash = activitySplash;
        this.activity = activity;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        ActivitySplash activitySplash = this.splash;
        // On a normal dismissal formError is null. An error is only logged, and the status check
        // and reload still run.
        if (formError != null) {
            Log.e("SPLASH_TAG", "Consent form error: " + formError.getErrorCode() + " " + formError.getMessage());
        }
        if (ActivitySplash.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            // The splash activity serves as the Context for default preferences. The value is
            // written again on every dismissal that finds OBTAINED, and apply() saves it in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(activitySplash).edit().putString("GDPR_Consent", "consentGiven").apply();
            Log.e("SPLASH_TAG", "Consent obtained");
        }
        Activity activity = this.activity;
        UserMessagingPlatform.loadConsentForm(activity, new SplashConsentFormLoadListener(activitySplash, activity),
                new SplashConsentFormFailureListener());
    }
}
