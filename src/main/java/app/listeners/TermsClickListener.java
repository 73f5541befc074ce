/*
 * Opens the terms and conditions page from the shop screen through AppUtils.openUrl on each click,
 * using a fixed address.
 */
package app.listeners;

import android.view.View;

import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.ActivityShop;

public final class TermsClickListener implements View.OnClickListener {
   public final ActivityShop shop;

   public TermsClickListener(ActivityShop shop) {
      this.shop = shop;
   }

   @Override
   public final void onClick(View view) {
      AppUtils.openUrl(this.shop, "https://app-site.example/terms_conditions.html");
   }
}
