/*
 * Load callback for the plain rewarded flow. A loaded ad is stored in AdHelper.rewardedAd, and a
 * RewardedAdCountdown shows it after 3.5 seconds. A failed load clears the shared field, dismisses
 * the HUD and shows a retry toast.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoader extends RewardedAdLoadCallback {
    public final com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    public final Activity activity;

    public RewardedAdLoader(ActivityContentDetails activityContentDetails, com.kaopiz.kprogresshud.KProgressHUD dialog) {
        this.progressDialog = dialog;
        // Kept as a plain Activity; the countdown uses only its resources and context.
        this.activity = activityContentDetails;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.d("REWARD_TAG", "onAdFailedToLoad: " + adError.getMessage());
        AdHelper.rewardedAd = null;
        Activity activity = this.activity;
        AdHelper.dismissDialog(activity, progressDialog);
        Toast.makeText(activity, "Ad was not loaded. Try again!", Toast.LENGTH_LONG).show();
    }


    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        Log.d("REWARD_TAG", "onAdLoaded: " );
        // Must be set before the timer starts, since RewardedAdCountdown.onFinish reads the shared
        // field.
        AdHelper.rewardedAd = rewardedAd;
        //Countdown to open rewarded ad
        RewardedAdCountdown countDownTimer = new RewardedAdCountdown(this);
        countDownTimer.start();
    }
}
