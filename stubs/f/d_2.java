package f;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Play Billing's BillingClient implementation (not served here). It connects at once
 * and answers on the main looper, with product details from a small catalogue of two
 * subscriptions. The account's purchases are kept per install in the app's storage: there are none
 * unless a test registers one with registerPurchase, so a purchase flow reports "user cancelled"
 * and nothing is ever paid for.
 */
public class d_2 extends c_2 {
    private static final String TAG = "BillingClient";
    private static final String STORE = "billing_stand_in";
    private static final String[] CATALOGUE = {
            "{\"productId\":\"weekly_sub\",\"type\":\"subs\",\"title\":\"Weekly\",\"subscriptionOfferDetails\":"
                    + "[{\"offerToken\":\"weekly_sub-trial\",\"pricingPhases\":{\"pricingPhaseList\":"
                    + "[{\"formattedPrice\":\"Free\",\"billingPeriod\":\"P3D\"},"
                    + "{\"formattedPrice\":\"$1.99\",\"billingPeriod\":\"P1W\"}]}}]}",
            "{\"productId\":\"annual_sub\",\"type\":\"subs\",\"title\":\"Annual\",\"subscriptionOfferDetails\":"
                    + "[{\"offerToken\":\"annual_sub-base\",\"pricingPhases\":{\"pricingPhaseList\":"
                    + "[{\"formattedPrice\":\"$29.99\",\"billingPeriod\":\"P1Y\"}]}}]}"};

    private static final com.android.billingclient.api.a_2 OK = com.android.billingclient.api.b_2.a;
    private static final com.android.billingclient.api.a_2 DISCONNECTED = com.android.billingclient.api.b_2.k;

    /** Whether product details are supported: once connected. */
    public boolean q;
    private final Context context;
    private final i_2 purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public d_2(com.akexorcist.roundcornerprogressbar.b_2 builder, Context context, i_2 listener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
    }

    /**
     * For tests only: puts a purchase of productId on the account, as the store would after the
     * user paid (pending: payment not yet completed; acknowledged: the app already confirmed it).
     * A purchase flow for that product then reports it, and purchase queries return it.
     */
    public static void registerPurchase(Context context, String productId, boolean pending, boolean acknowledged) {
        JSONArray purchases = load(context);
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "GPA.stand-in-" + purchases.length());
            purchase.put("packageName", context.getPackageName());
            purchase.put("productId", productId);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", pending ? 4 : 0);
            purchase.put("purchaseToken", "token-" + productId + "-" + purchases.length());
            purchase.put("acknowledged", acknowledged);
            purchase.put("autoRenewing", true);
            purchases.put(purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        save(context, purchases);
    }

    private static JSONArray load(Context context) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        try {
            return new JSONArray(store.getString("purchases", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void save(Context context, JSONArray purchases) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString("purchases", purchases.toString()).apply();
    }

    private static h_2 product(String productId) {
        for (String json : CATALOGUE) {
            try {
                h_2 details = new h_2(json);
                if (details.c.equals(productId)) {
                    return details;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The account's purchases of products of the given type. */
    List<Purchase> queryPurchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        JSONArray purchases = load(context);
        for (int i = 0; i < purchases.length(); i++) {
            JSONObject purchase = purchases.optJSONObject(i);
            // Purchases of products outside the catalogue are never returned, since their type
            // comes from the catalogue; Play Billing returns every owned purchase of the type.
            h_2 details = product(purchase.optString("productId"));
            if (details != null && details.d.equals(productType)) {
                try {
                    result.add(new Purchase(purchase.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        // Acknowledges whether or not the client is connected, where Play Billing answers
        // SERVICE_DISCONNECTED when it is not ready.
        JSONArray purchases = load(context);
        for (int i = 0; i < purchases.length(); i++) {
            JSONObject purchase = purchases.optJSONObject(i);
            if (purchase.optString("purchaseToken").equals(params.c)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                save(context, purchases);
                handler.post(() -> listener.onAcknowledgePurchaseResponse(OK));
                return;
            }
        }
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new com.android.billingclient.api.a_2(8, "Item not owned")));
    }

    @Override
    public void b() {
        connected = false;
    }

    @Override
    public boolean c() {
        return connected;
    }

    @Override
    public com.android.billingclient.api.a_2 d(Activity activity, f_2 params) {
        if (!connected) {
            return DISCONNECTED;
        }
        // Only the first product is read, and the activity and offer token are ignored: no
        // purchase screen is shown, unlike Play Billing.
        String productId = params.e.get(0).a.c;
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : queryPurchases("subs")) {
            if (purchase.c.optString("productId").equals(productId)) {
                bought.add(purchase);
            }
        }
        if (bought.isEmpty()) {
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new com.android.billingclient.api.a_2(1, "User canceled"), null));
        } else {
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(OK, bought));
        }
        return OK;
    }

    @Override
    public void e(j_2 params, ProductDetailsResponseListener listener) {
        List<h_2> found = new ArrayList<>();
        for (j_2.b_2 wanted : params.products) {
            h_2 details = product(wanted.a);
            if (details != null && details.d.equals(wanted.b)) {
                found.add(details);
            }
        }
        com.android.billingclient.api.a_2 result = connected ? OK : DISCONNECTED;
        handler.post(() -> listener.onProductDetailsResponse(result, connected ? found : new ArrayList<>()));
    }

    @Override
    public void f(e_2 listener) {
        // Setup always succeeds and onBillingServiceDisconnected is never called, while Play
        // Billing's setup can fail or lose its service.
        handler.post(() -> {
            connected = true;
            q = true;
            listener.onBillingSetupFinished(OK);
        });
    }

    /**
     * Runs a task for the client. The stand-in has no background executor: the task runs on the
     * handler's looper, which also delivers its answer, so it cannot outlast the timeout.
     */
    public static Future<?> g(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        // The timeout, onTimeout and executor are ignored; the task runs only when the handler's
        // looper reaches it, not on Play Billing's background executor.
        FutureTask<?> future = new FutureTask<>(task);
        handler.post(future);
        return future;
    }

    /** The handler that delivers answers. */
    public Handler t() {
        return handler;
    }

    /** The background executor: none in the stand-in. */
    public ExecutorService k() {
        return null;
    }

    /** The result when a task could not be started. */
    public com.android.billingclient.api.a_2 h() {
        return DISCONNECTED;
    }

    public void v(int errorCode, int operation, com.android.billingclient.api.a_2 result) {
        Log.d(TAG, "operation " + operation + " failed (" + errorCode + "): " + result.a + " " + result.b);
    }

    public void x(int operation) {
        Log.d(TAG, "operation " + operation + " succeeded");
    }

    public void l(zzjz failure) {
        Log.d(TAG, String.valueOf(failure));
    }

    public void m(zzkd success) {
        Log.d(TAG, String.valueOf(success));
    }
}
