/*
 * Adapts the billing client's purchases callback to the static handler in PlayBillingHelper.
 */
package com.rallevik.hdshadersformcpe.subscription;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/** Hands the answer to a purchases query on to PlayBillingHelper, with whether it is a restore. */
public final class QueryPurchasesListener implements PurchasesResponseListener {
    private final PlayBillingHelper helper;
    /**
     * Fixed at construction, so one listener serves one query, and a restore and a normal check
     * need separate instances.
     */
    private final boolean isRestore;

    public QueryPurchasesListener(PlayBillingHelper helper, boolean isRestore) {
        this.helper = helper;
        this.isRestore = isRestore;
    }

    @Override
    public void onQueryPurchasesResponse(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        // Passes the helper, the flag, the result and the list on unchanged; nothing here inspects
        // them.
        PlayBillingHelper.deliverQueriedPurchases(helper, isRestore, billingResult, purchases);
    }
}
