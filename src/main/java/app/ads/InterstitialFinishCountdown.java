/*
 * Countdown used with InterstitialFinishLoader, where the current activity is closed after the ad.
 * It waits 2.5 seconds while updating the HUD, then publishes the ad in AdHelper.interstitialAd
 * and shows it. When the ad is dismissed or fails to show, the intent is started for result with
 * request code 0. The activity then finishes with its transition, the HUD is dismissed and the
 * shared field cleared.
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

public final class InterstitialFinishCountdown extends CountDownTimer {
    public final InterstitialFinishLoader loader;
    public final InterstitialAd ad;

    public InterstitialFinishCountdown(InterstitialFinishLoader loader, InterstitialAd ad) {
        super(2500, 1000);
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        InterstitialFinishLoader instance = this.loader;
        // Truncated whole seconds, so 1999 ms left shows "1".
        instance.progressDialog.setDetailsLabel(String.valueOf(millisUntilFinished / 1000) + " " + instance.activity.getResources().getString(R.string.seconds_left));
    }

    @Override
    public final void onFinish() {
        AdHelper.interstitialAd = this.ad;
        AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                InterstitialFinishLoader instance = loader;
                Activity activity = instance.activity;
                startAdActivityForResult(activity, instance.intent, 0);
                // The launch is issued before finishAfterTransition, from the same activity. A
                // null intent skips the launch, but the activity still finishes.
                activity.finishAfterTransition();
                // A second dismissal, after the ad closes; onFinish already dismissed the HUD when
                // the show was requested.
                AdHelper.dismissDialog(activity, instance.progressDialog);
                AdHelper.interstitialAd = null;
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                InterstitialFinishLoader instance = loader;
                Activity activity = instance.activity;
                startAdActivityForResult(activity, instance.intent, 0);
                activity.finishAfterTransition();
                AdHelper.dismissDialog(activity, instance.progressDialog);
                AdHelper.interstitialAd = null;
            }
        });
        SpecialsBridge.interstitialAdShow(AdHelper.interstitialAd, loader.activity);
        // Dismissed right after the show is requested, while the ad is still on screen.
        AdHelper.dismissDialog(loader.activity, loader.progressDialog);
    }

    // Logs the call for SafeDK and reports the intent as an ad click before starting it; a null intent is ignored.
    private static void startAdActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivityForResult(intent, requestCode);
    }
}
