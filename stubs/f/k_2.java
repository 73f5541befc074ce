package f;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;

/** Stand-in for Play Billing's timeout answer to a purchases query (not served here). */
public final class k_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public k_2(d_2 client, PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(new com.android.billingclient.api.a_2(-3, "Timeout"), new ArrayList<>());
    }
}
