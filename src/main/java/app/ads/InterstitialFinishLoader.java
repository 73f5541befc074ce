/*
 * Load callback for an interstitial that precedes leaving ActivityContentDetails. A loaded ad goes
 * to InterstitialFinishCountdown, which shows it, then starts the intent and finishes the
 * activity. On load failure the same exit runs at once: the shared ad field is cleared, the HUD
 * dismissed, the intent started for result with request code 0, and the activity finished.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class InterstitialFinishLoader extends InterstitialAdLoadCallback {
    public final com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    public final Activity activity;
    public final Intent intent;

    /**
     * Takes ActivityContentDetails but keeps it as a plain Activity, which is all the countdown
     * and the start helper use.
     */
    public InterstitialFinishLoader(ActivityContentDetails activityContentDetails, Intent intent, com.kaopiz.kprogresshud.KProgressHUD dialog) {
        this.progressDialog = dialog;
        activity = activityContentDetails;
        this.intent = intent;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        InterstitialFinishCountdown countDownTimer = new InterstitialFinishCountdown(this, interstitialAd);
        countDownTimer.start();
        Log.i("REWARD_TAG", "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        Log.d("REWARD_TAG", adError.toString());
        AdHelper.interstitialAd = null;
        Activity currentActivity = activity;
        com.kaopiz.kprogresshud.KProgressHUD dialog = progressDialog;
        AdHelper.dismissDialog(currentActivity, dialog);
        // The launch comes before finishAfterTransition. With a null intent nothing starts, but
        // the activity still finishes.
        startAdActivityForResult(currentActivity, intent, 0);
        currentActivity.finishAfterTransition();
        AdHelper.dismissDialog(currentActivity, dialog);
    }

    // Logs the call for SafeDK and reports the intent as an ad click before starting it; a null intent is ignored.
    public static void startAdActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivityForResult(intent, requestCode);
    }
}
