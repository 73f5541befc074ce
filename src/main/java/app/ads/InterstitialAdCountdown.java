/*
 * Runs a 2.5-second countdown on the loading HUD after an interstitial loads, then shows the ad.
 * InterstitialAdLoader starts it from onAdLoaded. onTick rewrites the HUD text. onFinish publishes
 * the ad in AdHelper.interstitialAd, attaches a callback, shows the ad and dismisses the HUD.
 * Whether the ad is dismissed or fails to show, the loader's intent is then started and the shared
 * field cleared, so the navigation happens either way.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.rallevik.hdshadersformcpe.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

public final class InterstitialAdCountdown extends CountDownTimer {
    public final InterstitialAdLoader loader;
    public final InterstitialAd ad;

    public InterstitialAdCountdown(InterstitialAdLoader loader, InterstitialAd ad) {
        // 2500 ms in total, with a tick every 1000 ms.
        super(2500, 1000);
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        InterstitialAdLoader instance = this.loader;
        // Whole seconds left, truncated, so 2500 ms remaining shows "2".
        instance.progressDialog.setDetailsLabel(String.valueOf(millisUntilFinished / 1000) + " " + instance.activity.getResources().getString(R.string.seconds_left));
    }

    @Override
    public final void onFinish() {
        // Set first because the next two statements go through this shared field; both callbacks
        // set it back to null.
        AdHelper.interstitialAd = this.ad;
        AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                InterstitialAdLoader instance = loader;
                startAdActivity(instance.activity, instance.intent);
                AdHelper.interstitialAd = null;
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                InterstitialAdLoader instance = loader;
                startAdActivity(instance.activity, instance.intent);
                AdHelper.interstitialAd = null;
            }
        });
        SpecialsBridge.interstitialAdShow(AdHelper.interstitialAd, loader.activity);
        AdHelper.dismissDialog(loader.activity, loader.progressDialog);
    }

    // Logs the call for SafeDK and reports the intent as an ad click before starting it; a null intent is ignored.
    private static void startAdActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivity(intent);
    }
}
