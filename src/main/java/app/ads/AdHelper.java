/*
 * Central point for the app's AdMob flows: two static slots hold the current interstitial and
 * rewarded ads, and the load and full-screen callbacks in this package fill and clear them. For
 * premium users, showInterstitialThenStart starts the target activity at once. For everyone else
 * it shows a spinner while an interstitial loads and hands activity, intent and spinner to
 * InterstitialAdLoader. dismissDialog closes that spinner only while its activity is still alive.
 * loadRewardedAd requests the rewarded ad that RewardedLoadCallback stores.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.safedk.android.utils.Logger;

public final class AdHelper {

    /**
     * InterstitialLoadCallback nulls this when a load fails.
     */
    public static InterstitialAd interstitialAd;

    /**
     * RewardedLoadCallback sets this on a successful load; it is nulled on load failure, show
     * failure and dismissal.
     */
    public static RewardedAd rewardedAd;

    public static void dismissDialog(final Activity activity, KProgressHUD progressHud) {
        // Returns without doing anything for a null, finishing or destroyed activity or a null
        // HUD, so a late load callback never reaches a dead window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || progressHud == null) {
            return;
        }
        Dialog dialog = progressHud.mProgressDialog;
        boolean showing = dialog != null && dialog.isShowing();
        if (showing) {
            try {
                progressHud.getClass();
                Context context = progressHud.mContext;
                // The HUD's own context is cast to Activity, so the HUD must have been built from
                // one; the dialog's showing state is checked again just before dismissing.
                if (context != null && !((Activity) context).isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                Log.e("REWARD_TAG", "Dialog dismiss error: " + e.getMessage());
            }
        }
    }

    public static void showInterstitialThenStart(final FragmentActivity activity, final Intent intent) {
        if (BillingUtils.isPremiumUser(activity)) {
            startActivitySafely(activity, intent);
            return;
        }
        try {
            final KProgressHUD progressHud = new KProgressHUD(activity);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(activity.getResources().getString(R.string.loading_ads));
            Dialog dialog = progressHud.mProgressDialog;
            // Back press or an outside tap can cancel the spinner; with no cancel listener,
            // cancelling only hides it and the ad load below still goes ahead.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            progressHud.mAnimateSpeed = 2;
            progressHud.mDimAmount = 0.5F;
            progressHud.show();
            InterstitialAd.load(activity, activity.getResources().getString(R.string.intersID_admob), new AdRequest.Builder().build(), new InterstitialAdLoader(activity, intent, progressHud));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRewardedAd(Activity activity) {
        if (BillingUtils.isPremiumUser(activity)) {
            return;
        }
        AdRequest build = new AdRequest.Builder().build();
        RewardedAd.load(activity, activity.getResources().getString(R.string.rewardID_admob), build, new RewardedLoadCallback());
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
