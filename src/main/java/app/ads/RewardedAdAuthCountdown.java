/*
 * Waits 3.5 seconds after a rewarded ad loads, counting down on the HUD, then shows the ad from
 * ActivityContentDetails. The ad is read from AdHelper.rewardedAd, which RewardedAdAuthLoader sets
 * before starting this timer. The reward goes to a RewardFirestoreListener built with the loader's
 * DownloadCountUpdater and FirebaseAuth.
 */
package app.ads;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.safedk.android.internal.special.SpecialsBridge;

public final class RewardedAdAuthCountdown extends CountDownTimer {
    public final RewardedAdAuthLoader loader;

    public RewardedAdAuthCountdown(RewardedAdAuthLoader loader) {
        super(3500, 1000);
        this.loader = loader;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RewardedAdAuthLoader instance = this.loader;
        instance.progressDialog.setDetailsLabel(String.valueOf(millisUntilFinished / 1000) + " " + instance.details.getResources().getString(R.string.seconds_left));
    }

    @Override
    public final void onFinish() {
        RewardedAdAuthLoader instance = this.loader;
        ActivityContentDetails context = instance.details;
        AdHelper.dismissDialog(context, instance.progressDialog);
        if (!BillingUtils.isPremiumUser(context)) {
            if (AdHelper.rewardedAd != null) {
                AdHelper.rewardedAd.setFullScreenContentCallback(new DetailsFullScreenCallback(context));
                SpecialsBridge.rewardedAdShow(AdHelper.rewardedAd, context, new RewardFirestoreListener(context, instance.callback, instance.auth));
            } else {
                Toast.makeText(context, "Ad was not loaded. Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
