/*
 * Completion listener passed to MobileAds.initialize in MyApplication.onCreate; when ad SDK setup
 * finishes it only writes a debug log entry and does not inspect the status it receives.
 */
package com.rallevik.hdshadersformcpe.data;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
        Log.d("APP_OPEN_AD_TAG", "onInitializationComplete: ");
    }
}
