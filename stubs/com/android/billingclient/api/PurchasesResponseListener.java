package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchasesResponseListener (not served here). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(a_2 billingResult, List<Purchase> purchases);
}
