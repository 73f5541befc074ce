/*
 * Tracks which shop page is visible: each time the ViewPager selects a page, its index is stored
 * in shop.currentSlide. Scroll events are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.rallevik.hdshadersformcpe.ActivityShop;

public final class ShopPageListener implements ViewPager.OnPageChangeListener {
   public final ActivityShop shop;

   public ShopPageListener(ActivityShop shop) {
      this.shop = shop;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      this.shop.currentSlide = position;
   }
}
