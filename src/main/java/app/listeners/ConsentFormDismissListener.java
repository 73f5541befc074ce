/*
 * Handles the consent form closing: it logs any form error, then records consent in the default
 * preferences only if the status is now OBTAINED, so a dismissal that leaves consent pending or
 * refused writes nothing.
 */
package app.listeners;

import android.util.Log;

import com.rallevik.hdshadersformcpe.ActivityMain;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ActivityMain main;

    public ConsentFormDismissListener(ActivityMain main) {
        this.main = main;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        main.getClass();
        // A non-null error is only logged; the status check still runs after it.
        if (formError != null) {
            Log.e("MAIN_TAG", "Consent form error: " + formError.getErrorCode() + " " + formError.getMessage());
        }
        if (ActivityMain.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            main.helper.defaultPreferences.edit().putString("GDPR_Consent", "consentGiven").apply();
            Log.e("MAIN_TAG", "Consent obtained");
        }
    }
}
