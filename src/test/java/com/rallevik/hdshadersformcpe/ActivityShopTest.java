/*
 * Opens the shop from the drawer's remove-ads item and checks the purchase paths. Start-trial and
 * restore with nothing bought leave the user unpaid and the shop open. After d_2.registerPurchase
 * is called with "annual_sub", only the annual plan makes the user premium, and the shop then
 * closes itself.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.subscription.BillingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import f.d_2;

@RunWith(RobolectricTestRunner.class)
public class ActivityShopTest {

    @After
    public void tearDown() {
        FromDrawer.forgetLiveScreens();
    }

    private ActivityShop openShop() {
        return new FromDrawer().open(R.id.nav_menu_remove_ads, ActivityShop.class);
    }

    @Test
    public void startTrialAndRestoreLeaveTheUserUnpaid() {
        ActivityShop shop = openShop();
        // The plan labels show each price and its period.
        assertEquals("Weekly: $1.99 / week", ((TextView) shop.findViewById(R.id.plan_weekly)).getText().toString());
        assertEquals("Annual: $29.99 / year", ((TextView) shop.findViewById(R.id.plan_annual)).getText().toString());

        shop.findViewById(R.id.btn_start_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase Cancelled...", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(shop));

        shop.findViewById(R.id.btn_restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Subscription not found", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(shop));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void theAnnualPlanBuysTheAnnualSubscriptionAndClosesTheShop() {
        ActivityShop shop = openShop();
        // The weekly plan still fails with "annual_sub" registered. Only after selecting the
        // annual plan does start-trial make the user premium and finish the shop.
        d_2.registerPurchase(shop, "annual_sub", false, false);
        shop.findViewById(R.id.plan_weekly).performClick();
        shop.findViewById(R.id.btn_start_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingUtils.isPremiumUser(shop));

        shop.findViewById(R.id.plan_annual).performClick();
        shop.findViewById(R.id.btn_start_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingUtils.isPremiumUser(shop));
        assertTrue(shop.isFinishing());
    }
}
