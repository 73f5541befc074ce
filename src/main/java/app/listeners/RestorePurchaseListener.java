/*
 * Click listener for the shop screen that asks ActivityShop to restore earlier purchases, calling
 * restorePurchase on every click.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityShop;

public final class RestorePurchaseListener implements View.OnClickListener {
   public final ActivityShop shop;

   public RestorePurchaseListener(ActivityShop shop) {
      this.shop = shop;
   }

   @Override
   public final void onClick(View view) {
      int initialPage = ActivityShop.INITIAL_PAGE;
      this.shop.restorePurchase();
   }
}
