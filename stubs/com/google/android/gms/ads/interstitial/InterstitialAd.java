// Stand-in for the AdMob SDK's interstitial ad (not served here): a load succeeds; show reports
// shown, impression, then dismissed, on the main looper. Nothing is drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * AdMob reports dismissal only when the user closes the ad; here it follows at once.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback content = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (content != null) {
                content.onAdShowedFullScreenContent();
                content.onAdImpression();
                content.onAdDismissedFullScreenContent();
            }
        });
    }
}
