/*
 * Load callback for a rewarded ad on ActivityContentDetails that carries Firebase auth and a
 * download-count updater through to the reward listener. On success it stores the ad in
 * AdHelper.rewardedAd and starts RewardedAdAuthCountdown, which shows it. On failure it clears the
 * shared field, dismisses the HUD and shows a retry toast.
 */
package app.ads;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;

import app.download.DownloadCountUpdater;

public final class RewardedAdAuthLoader extends RewardedAdLoadCallback {
    public final com.kaopiz.kprogresshud.KProgressHUD progressDialog;
    public final ActivityContentDetails details;
    public final FirebaseAuth auth;
    /**
     * Passed unchanged, with auth, to RewardFirestoreListener when the countdown shows the ad.
     */
    public final DownloadCountUpdater callback;

    public RewardedAdAuthLoader(com.kaopiz.kprogresshud.KProgressHUD progressDialog, ActivityContentDetails details, FirebaseAuth firebaseAuth, DownloadCountUpdater downloadCountUpdater) {
        this.progressDialog = progressDialog;
        this.details = details;
        this.auth = firebaseAuth;
        this.callback = downloadCountUpdater;
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        Log.d("REWARD_TAG", "onAdLoaded: ");
        // Stored before the timer starts, because onFinish reads this shared field and not the
        // parameter.
        AdHelper.rewardedAd = rewardedAd;
        //Countdown to open rewarded ad
        RewardedAdAuthCountdown countDownTimer = new RewardedAdAuthCountdown(this);
        countDownTimer.start();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.d("REWARD_TAG", "onAdFailedToLoad: " + adError.getMessage());
        AdHelper.rewardedAd = null;
        ActivityContentDetails details = this.details;
        AdHelper.dismissDialog(details, progressDialog);
        Toast.makeText(details, "Ad was not loaded. Try again!", Toast.LENGTH_LONG).show();
    }
}
