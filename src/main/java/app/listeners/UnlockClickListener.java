/*
 * On click, shows an interstitial ad, then calls the static
 * ActivityContentDetails.showAddonLayout, then records unlockNumber as 1 in the prefUnlock
 * preferences.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class UnlockClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;

    public UnlockClickListener(ActivityContentDetails activityContentDetails) {
        this.details = activityContentDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityContentDetails activityContentDetails = this.details;
        activityContentDetails.showInterstitialAd();
        ActivityContentDetails.showAddonLayout();
        // Mode 0 is MODE_PRIVATE. Every click writes the same value 1, which apply() saves in the
        // background.
        activityContentDetails.getSharedPreferences("prefUnlock", 0).edit().putInt("unlockNumber", 1).apply();
    }
}
