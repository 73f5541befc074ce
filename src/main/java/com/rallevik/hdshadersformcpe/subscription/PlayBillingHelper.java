/*
 * Runs Google Play subscription billing for an activity base class. onCreate builds billingClient
 * around purchasesUpdatedListener and connects, and a successful setup queries product details for
 * the weekly and annual subscriptions into mSkuDetailsMap and queries owned subscriptions.
 * Purchase and query results reach the private handlers through the static entry points at the
 * end. Those handlers set or clear the IS_PREMIUM preference through BillingUtils, acknowledge
 * purchases, log Firebase Analytics events and show toasts. Subclasses implement refresh() to
 * react to entitlement changes, and getProductPrice and getBillingPeriod return defaults until the
 * details query has filled the map.
 */
package com.rallevik.hdshadersformcpe.subscription;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.q_2;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.f0_2;
import com.applovin.exoplayer2.a.v_2;
import com.rallevik.hdshadersformcpe.R;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkb;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzky;
import com.google.android.gms.internal.play_billing.zzlb;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import f.b_2;
import f.c_2;
import f.d_2;
import f.e0_2;
import f.e_2;
import f.f_2;
import f.g0_2;
import f.h0_2;
import f.h_2;
import f.i_2;
import f.j_2;
import f.k_2;

import app.listeners.BaseActivity;
import app.listeners.DeferredTaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PlayBillingHelper extends BaseActivity {

    /**
     * Preference key for the premium flag: grantEntitlementAfterPurchase sets it to true and
     * removeEntitlements sets it to false, while BillingUtils.isPremiumUser reads the current
     * state.
     */
    public static final String IS_PREMIUM = "IS_PREMIUM_USER";

    /**
     * Holds the same product id as SKU_SUB_WEEKLY.
     */
    public static final String SKU_SUB = "weekly_sub";

    public static final String SKU_SUB_ANNUAL = "annual_sub";

    public static final String SKU_SUB_WEEKLY = "weekly_sub";

    /**
     * Caps how many times onBillingServiceDisconnected reconnects. retryAttempts is only ever
     * incremented, so the three reconnects are shared across the whole life of the activity.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;

    private static final String TAG = "PlayBillingHelper";

    /**
     * Tokens already logged by trackPurchaseEvent, so each purchase is logged once per instance
     * even though entitlement is granted again on every purchase query. The synchronized wrapper
     * keeps lookups and adds from different threads consistent.
     */
    private final Set<String> reportedPurchaseTokens = Collections.synchronizedSet(new HashSet<>());
    /**
     * Written with postValue, which works from any thread but applies later. Until the first post
     * the value is null, which isBillingConnected reports as false.
     */
    MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
    private c_2 billingClient;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Product details keyed by the value processSkuDetails reads from each entry. All lookups use
     * the product id constants, so those keys must match them.
     */
    private final Map<String, h_2> mSkuDetailsMap = new HashMap<>();
    private int retryAttempts = 0;
    private final b_2 acknowledgePurchaseResponseListener = new androidx.constraintlayout.core.state.a_2(this);
    /**
     * Assigned in a field initializer, so the field is already set when onCreate runs its null
     * check.
     */
    private final i_2 purchasesUpdatedListener = new f0_2(this, 4);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create a new BillingClient in onCreate().
        com.akexorcist.roundcornerprogressbar.b_2 builder = new com.akexorcist.roundcornerprogressbar.b_2();


        final i_2 listener = purchasesUpdatedListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for" + " purchases updates.");
        }

        // Reads an optional boolean from the manifest meta-data. A missing metaData bundle or any
        // other exception is logged, and the value stays false.
        boolean enableBillingOverrides = false;
        try {
            enableBillingOverrides =
                    getPackageManager()
                            .getApplicationInfo(
                                    getPackageName(), PackageManager.GET_META_DATA)
                            .metaData.getBoolean(
                                    "com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            zze.zzm("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
        }
        // Both client types get the same builder, activity and listener. The later casts to d_2 in
        // queryPurchasesAsync and querySkuDetails assume the chosen instance is a d_2.
        if (enableBillingOverrides) {
            billingClient = new e0_2(builder, this, listener);
        } else {
            // Set the context and build the billing client instance
            billingClient = new d_2(builder, this, listener);
        }
        // Assigned before connecting because handleAcknowledgeResult logs through
        // mFirebaseAnalytics once purchases start arriving.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        connectToGooglePlayBilling();

    }

    /**
     * Reads product ids from the purchase JSON, preferring the "productIds" array and falling back
     * to a single "productId", and acts only on the first id. A purchase with neither key leaves
     * skus empty, and get(0) then throws IndexOutOfBoundsException. Example:
     * {"productIds":["annual_sub"]} sets the flag, logs purchase_annual_sub and refreshes only if
     * the user was not premium before.
     */
    private void grantEntitlementAfterPurchase(Purchase purchase) {
        List<String> skus = new ArrayList<>();
        JSONObject purchaseJson = purchase.c;
        if (purchaseJson.has("productIds")) {
            JSONArray productIds = purchaseJson.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    skus.add(productIds.optString(i));
                }
            }
        } else if (purchaseJson.has("productId")) {
            skus.add(purchaseJson.optString("productId"));
        }
        String sku = skus.get(0);
        // refresh() recreates a screen for a premium user, and each new screen queries the
        // purchases again: refresh only when premium is new, or a subscriber's screen never settles.
        boolean wasPremium = BillingUtils.isPremiumUser(this);
        // Both known ids take the same steps and differ only in the event trackPurchaseEvent logs.
        // Any other id is logged and leaves the flag unchanged.
        switch (sku) {
            case SKU_SUB_ANNUAL:
                BillingUtils.setBooleanPreferenceValue(this,IS_PREMIUM,true);
                trackPurchaseEvent(sku,purchase);
                Log.d(TAG, "grantEntitlementAfterPurchase: isSubscriber " + BillingUtils.isPremiumUser(this));
                if (!wasPremium) {
                    refresh();
                }
                break;
            case SKU_SUB_WEEKLY:
                BillingUtils.setBooleanPreferenceValue(this,IS_PREMIUM,true);
                trackPurchaseEvent(sku,purchase);
                Log.d(TAG, "grantEntitlementAfterPurchase: isSubscriber " + BillingUtils.isPremiumUser(this));
                if (!wasPremium) {
                    refresh();
                }
                break;
            default:
                Log.d(TAG, "Unrecognized SKU: " + sku);

        }
    }

    /**
     * Only a raw state of 4 maps to the pending branch. Any other value, including a missing key
     * (default 1), counts as purchased, so entitlement is granted before any acknowledgement
     * result is known.
     */
    private void handlePurchase(Purchase purchase) {
        // A raw purchase state of 4 means the purchase is pending.
        int purchaseState = 1;
        if (purchase.c.optInt("purchaseState", 1) == 4) {
            purchaseState = 2;
        }
        if (purchaseState == 1) {
            // Grant entitlement to the user.
            grantEntitlementAfterPurchase(purchase);
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // Reads the token from "token" and falls back to "purchaseToken" when that key is
                // missing.
                String str = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (str == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                f.a_2 acknowledgePurchaseParams =
                        new f.a_2();
                acknowledgePurchaseParams.c = str;


                // The outcome goes to acknowledgePurchaseResponseListener.
                // handleAcknowledgeResult, reached through deliverAcknowledgeResult, logs it as a
                // success or failure event.
                billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else if (purchaseState == 2) {
            // Posted to the main looper so the pending toast is shown from the main thread,
            // whatever thread delivered the update.
            new Handler(Looper.getMainLooper()).post(new q_2(this,3));
            Log.d(TAG, "Pending purchase...");
        } else {
            Log.d(TAG, "Other Errors");

        }
    }

    /**
     * Every call creates a fresh listener and hands it to billingClient.f. Successful setup
     * queries purchases with isRestore false, so no restore toasts appear on a normal start.
     */
    private void connectToGooglePlayBilling() {
        final e_2 listener = new e_2() {
            @Override
            public void onBillingSetupFinished(@NonNull com.android.billingclient.api.a_2 billingResult) {
                if (billingResult.a == 0) {
                    isBillingClientConnected.postValue(true);
                    querySkuDetails();
                    queryPurchasesAsync(false);
                    Log.d(TAG, "Getting Product Details...");

                } else {
                    isBillingClientConnected.postValue(false);
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Example: on the first three disconnects retryAttempts goes from 0 to 1, 2 and 3,
                // and each time the connection is retried. From the fourth disconnect on, only
                // false is posted.
                if (retryAttempts < MAX_RETRY_ATTEMPTS) {
                    retryAttempts++;
                    connectToGooglePlayBilling();
                } else {
                    isBillingClientConnected.postValue(false);
                }

            }
        };
        billingClient.f(listener);

    }

    /**
     * Result code 0 means success. The first log reads productDetails.get(0), so an empty list
     * with code 0 throws. Each entry replaces any earlier one with the same key, and the follow-up
     * runnable is posted to the main looper.
     */
    private void processSkuDetails(com.android.billingclient.api.a_2 billingResult, List<h_2> productDetails) {
        if (billingResult.a == 0) {
            Log.d(TAG, "onProductDetailsResponse: " + productDetails.get(0));
            Log.d(TAG, "List SIZE " + productDetails.size());
            for (h_2 productDetail : productDetails) {
                Log.d(TAG, "SkuDetails: " + productDetail.c + " " + productDetail.e + " ");
                mSkuDetailsMap.put(productDetail.c, productDetail);
            }
            Log.d(TAG, "mSkuMap: " + mSkuDetailsMap.size());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new androidx.core.app.a_2(this,3));

        } else {
            Log.d(TAG, "Error: " + billingResult.b);
        }
        Log.d(TAG, "queryProductDetailsAsync: " + billingResult.b);

    }

    /**
     * Code 0 logs sub_status with sub_successfully, and any other code logs sub_problem, so every
     * acknowledgement produces exactly one event.
     */
    private void handleAcknowledgeResult(com.android.billingclient.api.a_2 billingResult) {
        if (billingResult.a == 0) {
            Log.d(TAG, "Purchased:  " + billingResult.b);
            Bundle bundle = new Bundle();
            bundle.putString("sub_track", "sub_successfully");
            mFirebaseAnalytics.logEvent("sub_status", bundle);
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("sub_track", "sub_problem");
            mFirebaseAnalytics.logEvent("sub_status", bundle);

            Log.d(TAG, "Error " + billingResult.b);
        }
    }

    private void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult,
                                    List<Purchase> purchases) {
        // Results that arrive while billingClient is unassigned are dropped.
        if (billingClient == null) {
            return;
        }
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        // Code 0 with a null list is not treated as a success and falls through to the error
        // Snackbar below.
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
                Log.d(TAG, "Verify Purchases...");
            }
            Log.d(TAG, "onPurchaseUpdated" + responseCode + debugMessage);
        } else if (responseCode == 1) {
            // Code 1 is handled as a cancellation: the cancelled toast is posted to the main
            // looper and nothing is granted.
            new Handler(Looper.getMainLooper()).post(new androidx.core.widget.a_2(this,4));
            Log.d(TAG, "Purchase cancelled....");
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Error purchasing: " + responseCode, Snackbar.LENGTH_SHORT).show();
            Log.d(TAG, "Error Purchase Updated: " + debugMessage + responseCode);
        }
    }

    private String getProductTitle(String productId) {
        h_2 skuDetails = mSkuDetailsMap.get(productId);
        Objects.requireNonNull(skuDetails);
        String productTitle = skuDetails.e.replace("(YOUR APP NAME)", "");
        return productTitle;
    }

    /**
     * Empty map returns the year string. Otherwise the id must be in the map, or requireNonNull
     * throws NullPointerException. The method takes the first element of productDetails.h and its
     * nested list b.a, uses index 1 when that list has two or more entries and index 0 otherwise,
     * and converts that entry's c through equivalentBillingPeriod. Example: a nested list of size
     * 2 reads entry 1, and size 1 reads entry 0.
     */
    public String getBillingPeriod(String productId) {
        if (!mSkuDetailsMap.isEmpty()) {
            h_2 productDetails = mSkuDetailsMap.get(productId);
            Objects.requireNonNull(productDetails);
            List<h_2.d_2> pricingPhasesList = productDetails.h;

            Objects.requireNonNull(pricingPhasesList);
            // The repeated map lookups in both branches return the same object fetched above, so
            // only the chosen index differs.
            if (pricingPhasesList.get(0).b.a.size() >= 2) {
                h_2 productDetails2 = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails2);
                List<h_2.d_2> pricingPhasesList2 = productDetails2.h;

                Objects.requireNonNull(pricingPhasesList2);
                return equivalentBillingPeriod(pricingPhasesList2.get(0).b.a.get(1).c);

            } else {
                h_2 productDetails2 = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails2);
                List<h_2.d_2> pricingPhasesList2 = productDetails2.h;

                Objects.requireNonNull(pricingPhasesList2);
                return equivalentBillingPeriod(pricingPhasesList2.get(0).b.a.get(0).c);
            }
        }
        return getResources().getString(R.string.year);

    }

    /**
     * Matches ISO 8601 duration strings exactly. Any other value, such as "P2W", returns an empty
     * string rather than throwing.
     */
    private String equivalentBillingPeriod(String billingPeriod) {
        switch (billingPeriod) {
            case "P1W":
                return getResources().getString(R.string.week);
            case "P1M":
                return getResources().getString(R.string.one_month);
            case "P3M":
                return getResources().getString(R.string.three_month);
            case "P6M":
                return getResources().getString(R.string.six_month);
            case "P1Y":
                return getResources().getString(R.string.year);
        }
        return "";
    }

    /**
     * purchases must be non-null, because isEmpty is called on it directly. A purchase grants
     * entitlement only when it is not pending and is acknowledged (a missing flag counts as
     * acknowledged). A non-empty list with only pending or unacknowledged purchases leaves the
     * premium flag as it was.
     */
    private void processQueriedPurchases(boolean isRestore, com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        Log.d(TAG, "queryPurchasesAsync" + purchases);
        if (!purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                // A raw purchase state of 4 means the purchase is pending.
                int purchaseState = 1;
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    purchaseState = 2;
                }
                if (purchaseState == 1 && purchase.c.optBoolean("acknowledged", true)) {
                    grantEntitlementAfterPurchase(purchase);
                    // During a restore, the UI-thread runnable is queued once for each purchase
                    // that granted entitlement.
                    if (isRestore) {
                        runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(this,3));
                    }
                }
                purchase.c.optBoolean("autoRenewing");
            }
        } else {
            // An empty result clears the flag and triggers refresh. During a restore it also
            // queues a separate UI-thread runnable.
            Log.d(TAG, "Empty queryPurchasesAsync" + ": Removing entitlements");
            removeEntitlements();
            if (isRestore) {
                runOnUiThread(new DeferredTaskRunnable(this,1));
            }
        }
    }

    /**
     * When the asynchronous query is started (the call returns non-null), the method returns, and
     * the listener delivers results later. Otherwise the failure is passed to clientImpl.v with an
     * error code and the billing result, and processQueriedPurchases runs at once on this thread
     * with the list from zzco.zzl().
     */
    private void queryPurchasesAsync(boolean isRestore) {
        QueryPurchasesListener listener = new QueryPurchasesListener(this, isRestore);
        d_2 clientImpl = (d_2) billingClient;
        com.android.billingclient.api.a_2 billingResult;
        int errorCode;
        // Example: when clientImpl.c() is false, the result is b_2.k with error code 2, and both
        // go through the failure path below.
        if (!clientImpl.c()) {
            billingResult = com.android.billingclient.api.b_2.k;
            errorCode = 2;
        } else if (TextUtils.isEmpty("subs")) {
            zze.zzl("BillingClient", "Please provide a valid product type.");
            billingResult = com.android.billingclient.api.b_2.f;
            errorCode = 50;
        } else {
            // The query runs asynchronously and reports to the listener itself.
            if (d_2.g(new f.q_2(clientImpl, "subs", listener, 0), 30000L, new k_2(clientImpl, listener), clientImpl.t(), clientImpl.k()) != null) {
                return;
            }
            billingResult = clientImpl.h();
            errorCode = 25;
        }
        clientImpl.v(errorCode, 9, billingResult);
        deliverQueriedPurchases(this, isRestore, billingResult, zzco.zzl());
    }

    /**
     * Builds a request for the two fixed subscription ids, both with type "subs". Then it checks
     * and logs feature support, and only on a zero result does it request details with a v_2
     * callback.
     */
    private void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(SKU_SUB_WEEKLY);
        skuList.add(SKU_SUB_ANNUAL);
        ArrayList<j_2.b_2> productList = new ArrayList<>();
        for (String productId : skuList) {
            j_2.b_2.a_2 product =
                    new j_2.b_2.a_2();
            product.a = productId;
            product.b = "subs";
            if (product.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new j_2.b_2(product));
        }

        j_2.a_2 params =
                new j_2.a_2();
        // These checks cannot fail with the two fixed products. They matter if the product list is
        // changed.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // All products except Play Pass ones must share one product type.
        HashSet<String> productTypes = new HashSet<>();
        for (j_2.b_2 product : productList) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        params.a = zzco.zzk(productList);
        if (params.a == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        j_2 queryProductDetailsParams = new j_2(params);

        // Check whether product details are supported and log the outcome.
        d_2 clientImpl = (d_2) billingClient;
        com.android.billingclient.api.a_2 featureResult;
        // When clientImpl.c() is false, featureResult comes from b_2.k, and its code decides
        // whether a failure or a success is logged.
        if (!clientImpl.c()) {
            featureResult = com.android.billingclient.api.b_2.k;
            if (featureResult.a != 0) {
                clientImpl.v(2, 5, featureResult);
            } else {
                clientImpl.x(5);
            }
        } else {
            com.android.billingclient.api.a_2 defaultResult = com.android.billingclient.api.b_2.a;
            // When the client is connected, clientImpl.q alone chooses which predefined result is
            // used. That result both selects the log payload and decides whether the details
            // request is sent.
            if (clientImpl.q) {
                featureResult = com.android.billingclient.api.b_2.j;
            } else {
                featureResult = com.android.billingclient.api.b_2.p;
            }
            zzjz failureLog = null;
            zzkd successLog = null;
            // If building the payload throws, the exception is logged and a null payload is passed
            // on, so logging problems never stop the query.
            if (featureResult.a != 0) {
                int loggerState = h0_2.a;
                try {
                    zzjx failureBuilder = zzjz.zzc();
                    zzke resultBuilder = zzki.zzc();
                    resultBuilder.zzn(featureResult.a);
                    resultBuilder.zzm(featureResult.b);
                    resultBuilder.zzo(20);
                    failureBuilder.zza(resultBuilder);
                    failureBuilder.zzn(5);
                    zzky metadataBuilder = zzlb.zzc();
                    metadataBuilder.zza(10);
                    failureBuilder.zzm((zzlb) metadataBuilder.zzf());
                    failureLog = (zzjz) failureBuilder.zzf();
                } catch (Exception e) {
                    zze.zzm("BillingLogger", "Unable to create logging payload", e);
                }
                clientImpl.l(failureLog);
            } else {
                int loggerState = h0_2.a;
                try {
                    zzkb successBuilder = zzkd.zzc();
                    successBuilder.zzn(5);
                    zzky metadataBuilder = zzlb.zzc();
                    metadataBuilder.zza(10);
                    successBuilder.zza((zzlb) metadataBuilder.zzf());
                    successLog = (zzkd) successBuilder.zzf();
                } catch (Exception e) {
                    zze.zzm("BillingLogger", "Unable to create logging payload", e);
                }
                clientImpl.m(successLog);
            }
        }
        int responseCode = featureResult.a;
        // A non-zero code sends no request. mSkuDetailsMap then stays empty, the price getters
        // return their defaults and launchInAppPurchaseFlow finds no product to buy.
        if (responseCode == 0) {
            Log.d(TAG, "PRODUCT_DETAILS: Supported");
            billingClient.e(queryProductDetailsParams,
                    new v_2(this));
            Log.d(TAG, "querySkuDetails: ");
        } else {
            Log.d(TAG, "PRODUCT_DETAILS: NOT Supported");
        }
    }

    /**
     * Start a purchase flow.
     */
    private void startPurchase(h_2 productDetails) {
        // The readiness check happens first, so an unconnected client only shows a toast and never
        // reaches the parameter building, which throws.
        if (!billingClient.c()) {
            Toast.makeText(this, "Billing Client not ready", Toast.LENGTH_SHORT).show();

            return;
        }
        String offerToken = "";
        if (productDetails.h != null) {

            // Keeps the first non-empty offer token from productDetails.h. Example: entries with
            // tokens "" and "abc" yield "abc". A null or all-empty list leaves "" and causes the
            // IllegalArgumentException below.
            for (int i = 0; i < productDetails.h.size(); i++) {
                offerToken = productDetails.h.get(i).a;
                if (!offerToken.isEmpty()) {
                    break;
                }
            }

        }

        f_2.a_2.a_3 productDetailsBuilder =
                new f_2.a_2.a_3();
        productDetailsBuilder.a = productDetails;
        if (productDetails.a() != null) {
            String offerId = productDetails.a().a;
            if (offerId != null) {
                productDetailsBuilder.b = offerId;
            }
        }

        // This throw escapes startPurchase and launchInAppPurchaseFlow uncaught, so products
        // without an offer token crash the caller.
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productDetailsBuilder.b = offerToken;
        zzbe.zzc(productDetailsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        if (productDetailsBuilder.a.h != null) {
            zzbe.zzc(productDetailsBuilder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        List<f_2.a_2> productDetailsParamsList =
                Collections.singletonList(new f_2.a_2(productDetailsBuilder));
        ArrayList<f_2.a_2> productList = new ArrayList<>(productDetailsParamsList);
        boolean isOfferPersonalized = !productList.isEmpty();
        if (!isOfferPersonalized) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        productList.forEach(new g0_2());
        f_2 billingFlowParams =
                new f_2();
        boolean hasPackageName = !productList.get(0).a.b.optString("packageName").isEmpty();
        billingFlowParams.a = hasPackageName;
        String externalTransactionId = null;
        billingFlowParams.b = null;
        billingFlowParams.c = null;

        String purchaseToken = null;
        String oldSkuPurchaseToken = null;
        boolean hasOldSkuInfo = true;
        if (TextUtils.isEmpty(oldSkuPurchaseToken) && TextUtils.isEmpty(purchaseToken)) {
            hasOldSkuInfo = false;
        }
        boolean hasExternalTransactionId = !TextUtils.isEmpty(externalTransactionId);
        if (hasOldSkuInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external"
                            + " transaction id, not both.");
        }


        f_2.b_2 subscriptionUpdateParams =
                new f_2.b_2();
        subscriptionUpdateParams.a = null;
        subscriptionUpdateParams.c = 0;
        subscriptionUpdateParams.b = null;
        billingFlowParams.d = subscriptionUpdateParams;
        billingFlowParams.f = new ArrayList<>();
        billingFlowParams.g = false;
        billingFlowParams.e = zzco.zzk(productList);

        // Launch the billing flow
        int responseCode = billingClient.d(this, billingFlowParams).a;
        if (responseCode != 0) {
            Toast.makeText(this, "Error Launching Billing flow: " + responseCode, Toast.LENGTH_LONG).show();
        }
        Log.d(TAG, "RESPONSE CODE: " + responseCode);


    }

    /**
     * Clean all required resources
     */
    @Override
    public void onDestroy() {
        // billingClient is assigned in onCreate, so it is non-null here. Each new activity
        // instance creates its own client.
        super.onDestroy();
        billingClient.b();
        Log.d(TAG, "onDestroy");

    }

    /**
     * Revoke all entitlements (prefs) and refresh.
     */
    public void removeEntitlements() {
        // refresh is called whatever the previous flag value was, unlike
        // grantEntitlementAfterPurchase, which refreshes only when premium is newly gained.
        BillingUtils.setBooleanPreferenceValue(this,IS_PREMIUM,false);
        Log.d(TAG, "removeEntitlements");
        refresh();
    }

    /**
     * Called from the main-thread paths above after the premium flag is granted for the first time
     * or cleared.
     */
    public abstract void refresh();

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Empty here. updatePrices passes the filled mSkuDetailsMap to it, so an override receives
     * product details once they have loaded.
     */
    public void updateSubPrices(Map<String, h_2> skuDetailsMap) {
    }

    /**
     * When disconnected, this only reconnects, and that setup queries with isRestore false. So a
     * restore requested while disconnected shows neither the restored nor the not-found feedback,
     * and the user has to try again.
     */
    public void restorePurchase() {
        if (billingClient != null && billingClient.c()) {
            queryPurchasesAsync(true);
        } else {
            connectToGooglePlayBilling();
        }

        Log.d(TAG, "attempting to restore ");
    }

    /**
     * Boolean.TRUE.equals treats both null (never posted) and false as disconnected.
     */
    public boolean isBillingConnected() {
        return Boolean.TRUE.equals(isBillingClientConnected.getValue());
    }

    /**
     * Example: when the same annual purchase is granted twice, the second call finds the token in
     * the set and returns early. Unknown products are only logged, their tokens are not recorded,
     * and no event is sent.
     */
    private void trackPurchaseEvent(String product, Purchase purchase) {
        String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (reportedPurchaseTokens.contains(purchaseToken)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, product);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "subscription");
        switch (product) {
            case SKU_SUB_ANNUAL:
                FirebaseAnalytics.getInstance(this).logEvent("purchase_annual_sub", params);
                reportedPurchaseTokens.add(purchaseToken);
                break;

            case SKU_SUB_WEEKLY:
                FirebaseAnalytics.getInstance(this).logEvent("purchase_weekly_sub", params);
                reportedPurchaseTokens.add(purchaseToken);
                break;
            default:
                Log.d(TAG, "Purchase completed for an unspecified product");
                break;
        }
    }


    /**
     * Uses the same index rule as getBillingPeriod, index 1 when the nested list has at least two
     * entries and 0 otherwise, and returns that entry's a. An empty map gives "", and an id
     * missing from a non-empty map throws NullPointerException.
     */
    public String getProductPrice(String skuProduct) {
        if (!mSkuDetailsMap.isEmpty()) {
            h_2 productDetails = mSkuDetailsMap.get(skuProduct);
            Objects.requireNonNull(productDetails);
            List<h_2.d_2> pricingPhasesList = productDetails.h;
            Objects.requireNonNull(pricingPhasesList);
            h_2.b_2 pricingPhase;
            if (pricingPhasesList.get(0).b.a.size() >= 2) {
                h_2 productDetails2 = mSkuDetailsMap.get(skuProduct);
                Objects.requireNonNull(productDetails2);
                List<h_2.d_2> pricingPhasesList2 = productDetails2.h;
                Objects.requireNonNull(pricingPhasesList2);

                pricingPhase = pricingPhasesList2.get(0).b.a.get(1);
            } else {
                h_2 productDetails2 = mSkuDetailsMap.get(skuProduct);
                Objects.requireNonNull(productDetails2);
                List<h_2.d_2> pricingPhasesList2 = productDetails2.h;
                Objects.requireNonNull(pricingPhasesList2);

                pricingPhase = pricingPhasesList2.get(0).b.a.get(0);
            }
            return pricingPhase.a;
        }

        return "";
    }

    /**
     * When disconnected, this only starts a reconnect and does not queue the purchase, so the
     * caller must call again. A null, empty or unloaded product id is silently ignored.
     */
    public void launchInAppPurchaseFlow(String skuProduct) {
        if (billingClient == null || !billingClient.c()) {
            Log.d(TAG, "billingClient is null " + skuProduct);
            connectToGooglePlayBilling();
        } else if (skuProduct != null && !skuProduct.isEmpty()) {
            h_2 productDetails = mSkuDetailsMap.get(skuProduct);
            if (productDetails != null) {
                startPurchase(productDetails);
            }
        }
        Log.d(TAG, "attempting to purchase " + skuProduct);
    }
    /**
     * These toast helpers must run on the main thread. The callers above post to the main looper
     * or use runOnUiThread before showing them.
     */
    private void showPendingToast() {
        Toast.makeText(this, "Purchase is pending, check again later.", Toast.LENGTH_LONG).show();
    }
    private void showCancelledToast() {
        Toast.makeText(this, "Purchase Cancelled...", Toast.LENGTH_SHORT).show();
    }
    private void showRestoredToast() {
        Toast.makeText(this, "Subscription restored", Toast.LENGTH_LONG).show();
    }
    private void showNotFoundToast() {
        Toast.makeText(this, "Subscription not found", Toast.LENGTH_LONG).show();
    }
    /**
     * The override hook runs only once details have loaded, and an empty map only logs its size.
     */
    private void updatePrices() {
        if (!mSkuDetailsMap.isEmpty()) {
            updateSubPrices(mSkuDetailsMap);
            Log.d(TAG, "SKU_MAP " + mSkuDetailsMap.size() + " Prices updated!");

        }
        Log.d(TAG, "SKU_MAP Size " + mSkuDetailsMap.size());
    }

    // Entry points used by the listener and runnable classes created for this helper.

    public static void notifyPurchasePending(PlayBillingHelper helper) {
        // Each entry point just forwards to the named private instance method on helper, so helper
        // must be non-null.
        helper.showPendingToast();
    }

    public static void deliverPurchasesUpdate(PlayBillingHelper helper, com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        helper.onPurchasesUpdated(billingResult, purchases);
    }

    public static void deliverAcknowledgeResult(PlayBillingHelper helper, com.android.billingclient.api.a_2 billingResult) {
        helper.handleAcknowledgeResult(billingResult);
    }

    public static void notifyPurchaseCancelled(PlayBillingHelper helper) {
        helper.showCancelledToast();
    }

    /**
     * Also called directly by queryPurchasesAsync on its failure path, so processQueriedPurchases
     * may run on the calling thread rather than in a callback.
     */
    public static void deliverQueriedPurchases(PlayBillingHelper helper, boolean isRestore, com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        helper.processQueriedPurchases(isRestore, billingResult, purchases);
    }

    public static void triggerPriceUpdate(PlayBillingHelper helper) {
        helper.updatePrices();
    }

    public static void deliverSkuDetails(PlayBillingHelper helper, com.android.billingclient.api.a_2 billingResult, List<h_2> productDetails) {
        helper.processSkuDetails(billingResult, productDetails);
    }

    public static void notifySubscriptionRestored(PlayBillingHelper helper) {
        helper.showRestoredToast();
    }

    public static void showSubscriptionNotFoundToast(PlayBillingHelper helper) {
        helper.showNotFoundToast();
    }

}
