/*
 * Receives the result of an interstitial load for the content details screen. A failure logs the
 * error, empties AdHelper.interstitialAd and closes the loading spinner through
 * AdHelper.dismissDialog. A success passes this callback and the ad to a new
 * InterstitialSimpleCountdown and starts it; the spinner is not touched here in that case.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Stored as a plain Activity so that AdHelper.dismissDialog can check its lifecycle before
     * closing the spinner.
     */
    public final Activity activity;
    public final KProgressHUD progressHud;

    public InterstitialLoadCallback(ActivityContentDetails details, KProgressHUD progressHud) {
        this.progressHud = progressHud;
        this.activity = details;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("REWARD_TAG", loadAdError.toString());
        AdHelper.interstitialAd = null;
        AdHelper.dismissDialog(this.activity, this.progressHud);
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        new InterstitialSimpleCountdown(this, interstitialAd).start();
        Log.i("REWARD_TAG", "onAdLoaded");
    }
}
