// Stand-in for the AdMob SDK's rewarded ad (not served here): a load succeeds; show reports shown,
// impression, the reward, then dismissed, on the main looper. Nothing is drawn.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * AdMob reports dismissal only when the user closes the ad; here every event follows at once.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback content = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (content != null) {
                content.onAdShowedFullScreenContent();
                content.onAdImpression();
            }
            rewardListener.onUserEarnedReward(new RewardItem());
            if (content != null) {
                content.onAdDismissedFullScreenContent();
            }
        });
    }
}
