package f;

/** Stand-in for Play Billing's BillingClientStateListener (not served here). */
public interface e_2 {
    void onBillingSetupFinished(com.android.billingclient.api.a_2 billingResult);

    void onBillingServiceDisconnected();
}
