/*
 * Receives purchase updates for a target chosen by an action code. Only code 4 is handled; it
 * forwards the result object and the purchase list to PlayBillingHelper unchanged.
 */
package com.applovin.exoplayer2.a;

import com.android.billingclient.api.Purchase;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import java.util.List;

import f.i_2;

/** Merged listener: action picks the job; 4 hands purchase updates on to PlayBillingHelper. */
public final class f0_2 implements i_2 {
    public final int action;
    public final Object target;

    public f0_2(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        // Any other code drops the update without touching target.
        switch (this.action) {
            case 4:
                PlayBillingHelper.deliverPurchasesUpdate((PlayBillingHelper) this.target, billingResult, purchases);
                return;
        }
    }
}
