/*
 * Load callback for an interstitial shown before navigating to an intent. On success it hands the
 * ad to an InterstitialAdCountdown, which shows it and starts the intent once the ad closes. On
 * failure it clears AdHelper.interstitialAd, dismisses the HUD and starts the intent right away,
 * so navigation happens whether or not an ad loads.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class InterstitialAdLoader extends InterstitialAdLoadCallback {
    /**
     * The countdown writes its seconds-left text here, and AdHelper.dismissDialog closes it.
     */
    public final com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    public final Activity activity;
    /**
     * Launched after the ad, or at once if loading fails; when null, nothing is started.
     */
    public final Intent intent;


    public InterstitialAdLoader(FragmentActivity fragmentActivity, Intent intent, com.kaopiz.kprogresshud.KProgressHUD dialog) {
        this.progressDialog = dialog;
        activity = fragmentActivity;
        this.intent = intent;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        InterstitialAdCountdown countDownTimer = new InterstitialAdCountdown(this, interstitialAd);
        countDownTimer.start();
        Log.i("REWARD_TAG", "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        Log.d("REWARD_TAG", adError.toString());
        AdHelper.interstitialAd = null;
        Activity currentActivity = activity;
        AdHelper.dismissDialog(currentActivity, progressDialog);
        startAdActivity(currentActivity, intent);

    }

    // Logs the call for SafeDK and reports the intent as an ad click before starting it; a null intent is ignored.
    public static void startAdActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivity(intent);
    }

}
