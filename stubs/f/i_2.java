package f;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener (not served here). */
public interface i_2 {
    void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases);
}
