/*
 * Reacts to full-screen events of the shared rewarded ad in AdHelper and logs each one under
 * REWARD_TAG. On dismissal it clears AdHelper.rewardedAd and asks AdHelper.loadRewardedAd for a
 * new one using the stored activity, so the next show has a fresh ad. On a failure to show it only
 * clears the slot and does not reload.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ActivityFullScreenCallback extends FullScreenContentCallback {
    /**
     * Context for the reload after dismissal; loadRewardedAd also uses it for its premium check
     * and for resources.
     */
    public final Activity activity;

    public ActivityFullScreenCallback(Activity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        super.onAdClicked();
        Log.d("REWARD_TAG", "onAdClicked: ");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Log.d("REWARD_TAG", "onAdDismissedFullScreenContent: ");
        // Cleared before the reload so that nothing reuses the ad that was just shown while the
        // new request, which RewardedLoadCallback fills asynchronously, is still pending.
        AdHelper.rewardedAd = null;
        AdHelper.loadRewardedAd(this.activity);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.d("REWARD_TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        AdHelper.rewardedAd = null;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
        super.onAdImpression();
        Log.d("REWARD_TAG", "onAdImpression: ");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Log.d("REWARD_TAG", "onAdShowedFullScreenContent: ");
    }
}
