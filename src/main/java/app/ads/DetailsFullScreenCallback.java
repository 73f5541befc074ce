/*
 * Handles full-screen events of the shared rewarded ad for the content details screen and logs
 * each one under REWARD_TAG. Dismissal clears AdHelper.rewardedAd and immediately requests a
 * replacement through AdHelper.loadRewardedAd with the stored screen. A failure to show only
 * clears the slot, without reloading. Its behaviour matches ActivityFullScreenCallback; only the
 * type of the stored screen differs.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class DetailsFullScreenCallback extends FullScreenContentCallback {
    public final ActivityContentDetails details;

    public DetailsFullScreenCallback(ActivityContentDetails details) {
        this.details = details;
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
        // Clearing first means no code picks up the already-shown ad while the replacement load is
        // still pending.
        AdHelper.rewardedAd = null;
        AdHelper.loadRewardedAd(this.details);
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
