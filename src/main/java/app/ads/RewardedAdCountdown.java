/*
 * Counts down 3.5 seconds on the loader's HUD, then shows the rewarded ad held in
 * AdHelper.rewardedAd. The ad gets an ActivityFullScreenCallback and a RewardGrantListener for the
 * activity. Only non-premium users see the ad; for premium users the HUD is simply dismissed. If
 * the shared ad is null by then, a retry toast is shown instead.
 */
package app.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.safedk.android.internal.special.SpecialsBridge;

public final class RewardedAdCountdown extends CountDownTimer {
    public final RewardedAdLoader loader;

    public RewardedAdCountdown(RewardedAdLoader loader) {
        super(3500, 1000);
        this.loader = loader;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RewardedAdLoader instance = this.loader;
        // 3500 ms left truncates to 3, so the label reads "3 " followed by the seconds_left
        // string.
        instance.progressDialog.setDetailsLabel(String.valueOf(millisUntilFinished / 1000) + " " + instance.activity.getResources().getString(R.string.seconds_left));
    }

    @Override
    public final void onFinish() {
        RewardedAdLoader instance = this.loader;
        Activity context = instance.activity;
        AdHelper.dismissDialog(context, instance.progressDialog);
        if (!BillingUtils.isPremiumUser(context)) {
            if (AdHelper.rewardedAd != null) {
                AdHelper.rewardedAd.setFullScreenContentCallback(new ActivityFullScreenCallback(context));
                SpecialsBridge.rewardedAdShow(AdHelper.rewardedAd, context, new RewardGrantListener(context));
            } else {
                Toast.makeText(context, "Ad was not loaded. Try again!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
