/*
 * Logs a btn_sub_click analytics event tagged start_trial_btn, then starts the purchase flow. It
 * uses weekly_sub when the shop's weeklyProductId is WEEKLY and annual_sub for any other value.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityShop;

public final class StartTrialClickListener implements View.OnClickListener {
    public final ActivityShop shop;

    public StartTrialClickListener(ActivityShop activityShop) {
        this.shop = activityShop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("btn_sub_shop", "start_trial_btn");
        ActivityShop activityShop = this.shop;
        activityShop.analytics.logEvent("btn_sub_click", bundle);
        // The comparison is case-sensitive, so a lower-case weekly chooses the annual product.
        if (activityShop.weeklyProductId.equals("WEEKLY")) {
            activityShop.launchInAppPurchaseFlow("weekly_sub");
        } else {
            activityShop.launchInAppPurchaseFlow("annual_sub");
        }
    }
}
