// Stand-in for the AdMob SDK's full-screen ad callback (not served here). The stand-in's ads call
// onAdShowedFullScreenContent, onAdImpression, then onAdDismissedFullScreenContent.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
