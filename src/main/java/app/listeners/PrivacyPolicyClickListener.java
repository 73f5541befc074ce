/*
 * Opens the fixed privacy policy address through AppUtils.openUrl on click, with the shop activity
 * as the context. The clicked view plays no part.
 */
package app.listeners;

import android.view.View;

import app.ads.AppUtils;
import com.rallevik.hdshadersformcpe.ActivityShop;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final ActivityShop shop;

    public PrivacyPolicyClickListener(ActivityShop activityShop) {
        this.shop = activityShop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.openUrl(this.shop, "https://policy.example/privacy_policy.html");
    }
}
