/*
 * Shows the consent form on the given activity as soon as it loads, whatever the consent status.
 * The main screen is passed on to the dismiss listener.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.hdshadersformcpe.ActivityMain;

/**
 * The main screen's manage-consent entry: the loaded consent form is shown, and its dismissal is
 * logged.
 */
public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    /**
     * Passed only to ConsentFormDismissListener; the form itself is shown on activity.
     */
    public final ActivityMain main;
    public final Activity activity;

    public ConsentFormLoadListener(ActivityMain main, Activity activity) {
        this.main = main;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, new ConsentFormDismissListener(main));
    }
}
