/*
 * Load callback for rewarded ads that stores a successful result in AdHelper.rewardedAd, the only
 * assignment of a non-null ad to that slot, and clears the slot on failure so callers see null
 * rather than an old ad.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        Log.d("REWARD_TAG", "onAdLoaded: ");
        AdHelper.rewardedAd = rewardedAd;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("REWARD_TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
        AdHelper.rewardedAd = null;
    }
}
