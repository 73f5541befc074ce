package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.rallevik.hdshadersformcpe.ActivityMain;

import app.listeners.ConsentFormDismissListener;

/**
 * The app's merged lambda class (not an AppLovin class). Only kind 3 is created, by the main
 * screen's manage-consent entry: the loaded consent form is shown, and its dismissal is logged.
 */
public final class y_2 implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int kind;
    public final ActivityMain main;
    public final Activity activity;

    public y_2(int kind, ActivityMain main, Activity activity) {
        this.kind = kind;
        this.main = main;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, new ConsentFormDismissListener(main));
    }
}
