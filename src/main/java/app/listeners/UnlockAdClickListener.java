/*
 * Handles a click on the unlock action in ActivityContentDetails. When the stored unlock count is
 * 1 and the user is not premium, it shows a cancelable loading indicator and starts loading a
 * rewarded ad. The indicator goes to RewardedAdLoader, which receives the load result. In every
 * other case the click does nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.RewardedAdLoader;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class UnlockAdClickListener implements View.OnClickListener {
   public final ActivityContentDetails activity;

   public UnlockAdClickListener(ActivityContentDetails activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ActivityContentDetails activity = this.activity;
      // Mode 0 is MODE_PRIVATE. A missing key reads as 0, so the ad path runs only after something
      // has stored 1.
      SharedPreferences prefs = activity.getSharedPreferences("prefUnlock", 0);
      int unlockNumber = prefs.getInt("unlockNumber", 0);
      if (unlockNumber == 1 && !BillingUtils.isPremiumUser(activity)) {
         KProgressHUD hud = new KProgressHUD(activity);
         hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
         Resources resources = activity.getResources();
         String label = resources.getString(R.string.loading_ads);
         hud.setLabel(label);
         Dialog hudDialog = hud.mProgressDialog;
         // The indicator can be cancelled, but no cancel listener is set, so cancelling it does
         // not stop the ad load.
         hudDialog.setCancelable(true);
         hudDialog.setOnCancelListener(null);
         hud.mAnimateSpeed = 2;
         hud.mDimAmount = 0.5F;
         hud.show();
         AdRequest request = (new AdRequest.Builder()).build();
         Resources adResources = activity.getResources();
         // The ad unit id is read from a string resource.
         String adUnitId = adResources.getString(R.string.rewardID_admob);
         RewardedAdLoader loadCallback = new RewardedAdLoader(activity, hud);
         RewardedAd.load(activity, adUnitId, request, loadCallback);
      }

      RelativeLayout addonLayout = ActivityContentDetails.addonLayout;
   }
}
