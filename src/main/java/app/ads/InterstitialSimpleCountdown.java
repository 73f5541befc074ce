/*
 * Over 2.5 seconds it writes the seconds left into the loader's HUD, then publishes the ad in
 * AdHelper.interstitialAd, shows it and dismisses the HUD. No full-screen callback is attached
 * here, so nothing is launched and the shared field is not cleared when the ad closes.
 */
package app.ads;

import android.os.CountDownTimer;

import com.rallevik.hdshadersformcpe.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

public final class InterstitialSimpleCountdown extends CountDownTimer {
    public final InterstitialLoadCallback loader;
    public final InterstitialAd ad;

    public InterstitialSimpleCountdown(InterstitialLoadCallback loader, InterstitialAd ad) {
        super(2500, 1000);
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        InterstitialLoadCallback instance = this.loader;
        instance.progressHud.setDetailsLabel(String.valueOf(millisUntilFinished / 1000) + " " + instance.activity.getResources().getString(R.string.seconds_left));
    }

    @Override
    public final void onFinish() {
        AdHelper.interstitialAd = this.ad;
        SpecialsBridge.interstitialAdShow(AdHelper.interstitialAd, loader.activity);
        AdHelper.dismissDialog(loader.activity, loader.progressHud);
    }
}
