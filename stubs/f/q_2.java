package f;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's purchases query task (not served here): answers the listener. */
public final class q_2 implements Callable<Void> {
    private final d_2 client;
    private final String productType;
    private final PurchasesResponseListener listener;

    public q_2(d_2 client, String productType, PurchasesResponseListener listener, int attempt) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        if (client.c()) {
            listener.onQueryPurchasesResponse(b_2.a, client.queryPurchases(productType));
        } else {
            listener.onQueryPurchasesResponse(b_2.k, new ArrayList<>());
        }
        return null;
    }
}
